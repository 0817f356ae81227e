/*
 * Request element for a check or set operation: the checksum data of BinaryElementImpl plus its
 * own BinaryProvidersResponseMapImpl in which providers record their answers. The short
 * constructors fill unknown checksums with null and the length with -1.
 */
package org.jalrenor.storage.binstore.common;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;
import org.jalrenor.storage.binstore.ifc.model.BinaryElement;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementRequest;
import org.jalrenor.storage.binstore.ifc.model.BinaryProvidersResponseMap;

/**
 * This class contains the binary information of the current check or set operation
 *
 */
public class BinaryElementRequestImpl extends BinaryElementImpl implements BinaryElementRequest {

    /**
     * Created empty for each request. response() hands out this same instance so that callers add
     * provider results to it.
     */
    private final BinaryProvidersResponseMap response = new BinaryProvidersResponseMapImpl();

    public BinaryElementRequestImpl(BinaryElement binaryElement) {
        super(binaryElement);
    }

    /**
     * The md5 argument is bound to the JSON property "md5".
     */
    public BinaryElementRequestImpl(@JsonProperty(value = "sha1") String sha1, @JsonProperty(value = "sha2") String sha2,
                                    @JsonProperty(value = "md5") String md5, @JsonProperty(value = "length") long length) {
        super(sha1, sha2, md5, length);
    }

    public BinaryElementRequestImpl(String sha1) {
        // Only SHA-1 is known, so sha2 and MD5 are null, the length is -1 and the headers start as
        // a new empty map.
        super(sha1, null, null, -1);
    }

    public BinaryElementRequestImpl(String sha1, String sha2) {
        super(sha1, sha2, null, -1);
    }

    public BinaryElementRequestImpl(String sha1, Map<String, String> headers) {
        // The headers map is passed straight through and the length is -1.
        super(sha1, null, null, -1, headers);
    }

    public BinaryElementRequestImpl(String sha1, String sha2, Map<String, String> headers) {
        super(sha1, sha2, null, -1, headers);
    }

    @Override
    public BinaryProvidersResponseMap response() {
        return response;
    }
}
