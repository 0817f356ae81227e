/*
 * Collects the per-provider responses for one request, keyed by provider id, and answers whether
 * any provider has the binary.
 */
package org.jalrenor.storage.binstore.common;

import java.util.HashMap;
import java.util.Map;

import org.jalrenor.storage.binstore.ifc.model.BinaryElement;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementState;
import org.jalrenor.storage.binstore.ifc.model.BinaryProviderResponse;
import org.jalrenor.storage.binstore.ifc.model.BinaryProvidersResponseMap;

public class BinaryProvidersResponseMapImpl implements BinaryProvidersResponseMap {

    /**
     * Initial capacity 2. A later addResponse with the same provider id replaces the earlier
     * entry.
     */
    private Map<String, BinaryProviderResponse> providersResponse = new HashMap<>(2);

    @Override
    public boolean exists() {
        // Returns true at the first response that exists, so an empty map yields false.
        for (BinaryProviderResponse response : providersResponse.values()) {
            if (response.exists()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public BinaryProviderResponse fromProvider(String providerId) {
        return providersResponse.get(providerId);
    }

    @Override
    public Map<String, BinaryProviderResponse> providersResponse() {
        // Returns the live map, so callers see the stored entries and can change them.
        return providersResponse;
    }

    @Override
    public BinaryProvidersResponseMap addResponse(String providerId, BinaryElementState state, BinaryElement binaryElement) {
        providersResponse.put(providerId, new BinaryProviderResponseImpl(providerId, state, binaryElement));
        // Returns this so that calls can be chained.
        return this;
    }

}
