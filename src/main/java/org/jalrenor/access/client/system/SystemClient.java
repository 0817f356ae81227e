package org.jalrenor.access.client.system;

import java.io.IOException;
import java.util.Optional;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.AccessClientBase;
import org.jalrenor.access.client.system.federation.FederationClient;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.common.platform.SystemServiceInfo;

/**
 * System resource client. Intended for getting information about the context of this access server.
 *
 *
 */
public interface SystemClient extends AccessClientBase<SystemClient> {
    /**
     * Exports access data.
     */
    void exportAccessServer() throws IOException;

    /**
     * Import previously exported data into this Access server.
     */
    void importAccessServer() throws IOException;

    /**
     * Returns the access server name.
     */
    String getAccessServerName() throws IOException;

    /**
     * @return A general information about this access server.
     *
     * @throws IOException HTTP request failed.
     */
    SystemInfo getInfo() throws IOException;

    /**
     * Fetches the service information of the current platform.
     */
    SystemServiceInfo getServiceInfo() throws IOException;

    /**
     * Gets this access server's service id.
     */
    ServiceId getAccessServiceId() throws IOException;

    /**
     * @return the {@link FederationClient} client
     */
    @Nonnull
    FederationClient federation();

    /**
     * @return the created support bundle content, if the request succeeded
     */
    Optional<byte[]> createSupportBundle(String supportBundleInfo, String nodeId, String serviceId, int clientTimeout);

    /**
     * Get the number of retries for pinging at startup.
     *
     * @return the number of retries.
     */
    int getStartupPingRetries();
}
