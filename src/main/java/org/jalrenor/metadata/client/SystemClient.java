package org.jalrenor.metadata.client;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.jalrenor.support.rest.model.SupportBundleConfig;

/**
 * Interface for the system API.
 */
public interface SystemClient extends MetadataClientBase<SystemClient> {

    /**
     * Check the ping status.
     * @return True if service is up.
     */
    boolean ping();

    /**
     * Return Service ID
     * @return A string representing the service ID.
     */
    String getServiceId();

    /**
     * Get the support bundle
     * @param bundleConfig support bundle configuration
     * @param socketTimeout socket timeout
     * @param requestHeaders request headers
     * @return Response object from the http request.
     */
    CloseableHttpResponse supportBundle(SupportBundleConfig bundleConfig, int socketTimeout, Map<String, String> requestHeaders) throws IOException;
}
