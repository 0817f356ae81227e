package org.jalrenor.storage.binstore.ifc.model;

import java.util.Map;

/**
 * A map responding to data requests on artifacts
 */
public interface BinaryProvidersResponseMap {
    /**
     * Whether the element exists according to the collected provider answers.
     */
    boolean exists();

    BinaryProviderResponse fromProvider(String providerId);

    Map<String, BinaryProviderResponse> providersResponse();

    /**
     * Returns a map so calls can be chained while each provider adds its answer.
     */
    BinaryProvidersResponseMap addResponse(String providerId, BinaryElementState state, BinaryElement element);
}
