/*
 * One provider's answer about a binary: the provider id and the BinaryElementState it reported, on
 * top of the checksum fields inherited from BinaryElementImpl. BinaryProvidersResponseMapImpl
 * builds these through the copy constructor when a response is added, and exists() is answered by
 * the state.
 */
package org.jalrenor.storage.binstore.common;

import org.codehaus.jackson.annotate.JsonProperty;
import org.jalrenor.storage.binstore.ifc.model.BinaryElement;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementState;
import org.jalrenor.storage.binstore.ifc.model.BinaryProviderResponse;

/**
 * THis entity will save the given response from the binary provider with provider identifier.
 *
 */

public class BinaryProviderResponseImpl extends BinaryElementImpl implements BinaryProviderResponse {

    /**
     * The same JSON names are used on the fields and on the constructor parameters, so Jackson
     * reads and writes the same property names.
     */
    @JsonProperty(value = "providerId")
    private final String providerId;
    @JsonProperty(value = "state")
    private final BinaryElementState state;

    public BinaryProviderResponseImpl(@JsonProperty(value = "providerId") String providerId,
                                      @JsonProperty(value = "state") BinaryElementState state,
                                      @JsonProperty(value = "sha1") String sha1,
                                      @JsonProperty(value = "sha2") String sha2,
                                      @JsonProperty(value = "md5") String md5,
                                      @JsonProperty(value = "length") long length) {
        // On this path the header map is a fresh empty one, created by the four-value parent
        // constructor.
        super(sha1, sha2, md5, length);
        this.providerId = providerId;
        this.state = state;
    }

    public BinaryProviderResponseImpl(String providerId, BinaryElementState state, BinaryElement binaryElement) {
        super(binaryElement);
        this.providerId = providerId;
        this.state = state;
    }

    @Override
    public String providerId() {
        return providerId;
    }

    @Override
    public BinaryElementState state() {
        return state;
    }

    @Override
    public boolean exists() {
        // Needs a non-null state; the result is whatever the state reports.
        return state.exists();
    }
}
