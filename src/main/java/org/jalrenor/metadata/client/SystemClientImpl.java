/*
 * Calls the system endpoints for a liveness ping and the service id. It also sends a support
 * bundle request whose raw HTTP response goes back to the caller.
 */
package org.jalrenor.metadata.client;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.jalrenor.metadata.client.http.MetadataHttpClient;
import org.jalrenor.support.rest.model.SupportBundleConfig;

/**
 * An implementation of the metadata system REST API.
 */
public class SystemClientImpl extends MetadataClientBaseImpl<SystemClient> implements SystemClient {

    private static final String SYSTEM = "system";

    public SystemClientImpl(MetadataHttpClient metadataHttpClient) {
        super(metadataHttpClient);
    }

    @Override
    public boolean ping() {
        get(SYSTEM + "/ping", Void.class, true);
        // Reached only after the get call returns, so this method never returns false.
        return true;
    }

    @Override
    public String getServiceId() {
        // An empty result becomes null.
        return getString(SYSTEM + "/service_id", true).orElse(null);
    }

    @Override
    public CloseableHttpResponse supportBundle(SupportBundleConfig bundleConfig, int socketTimeout,
                                               Map<String, String> requestHeaders) throws IOException {
        // The bundle id keys the request, and the given timeout and headers go with it; the open
        // response is handed to the caller instead of being closed here.
        return putWithoutClose(SYSTEM + "/support/bundle", bundleConfig.getId(), null, bundleConfig,
                socketTimeout, requestHeaders);
    }
}
