/*
 * Value holder for a binary's SHA-1, sha2 and MD5 checksums, its length and a header map, with
 * Lombok @Data generating getters, equals and hashCode from these fields. One constructor copies
 * another element, one builds an element with a fresh empty header map, and the Jackson one takes
 * an explicit map. The fields are final, but the header map stays mutable, so addHeader changes
 * what getHeaders returns.
 */
package org.jalrenor.storage.binstore.common;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Data;
import org.codehaus.jackson.annotate.JsonProperty;
import org.jalrenor.storage.binstore.ifc.model.BinaryElement;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementHeaders;

/**
 * This class contains the binary information of the current check or set operation
 *
 */
@Data
public class BinaryElementImpl implements BinaryElement {
    private final String sha1;
    private final String sha2;
    private final String md5;
    /**
     * Other classes in this package pass -1 here to mean the length is not known yet.
     */
    private final long length;
    private final Map<String, String> headers;

    public BinaryElementImpl(BinaryElement binaryElement) {
        this.sha1 = binaryElement.getSha1();
        this.sha2 = binaryElement.getSha2();
        this.md5 = binaryElement.getMd5();
        this.length = binaryElement.getLength();
        // Stores the map returned by getHeaders() without copying it here, so both elements may
        // refer to the same map.
        this.headers = binaryElement.getHeaders();
    }

    public BinaryElementImpl(String sha1, String sha2, String md5, long length) {
        this.sha1 = sha1;
        this.sha2 = sha2;
        this.md5 = md5;
        this.length = length;
        // A new mutable HashMap, so addHeader works on elements built without headers.
        this.headers = Maps.newHashMap();
    }

    public BinaryElementImpl(@JsonProperty(value = "sha1") String sha1, @JsonProperty(value = "sha2") String sha2,
                             @JsonProperty(value = "md5") String md5, @JsonProperty(value = "length") long length,
                             @JsonProperty(value = "headers") Map<String, String> headers) {
        this.sha1 = sha1;
        this.sha2 = sha2;
        this.md5 = md5;
        this.length = length;
        // Stored as given, not copied.
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void addHeader(BinaryElementHeaders header, String value) {
        // Keys the entry by the header's name string, so adding the same header twice replaces the
        // earlier value.
        headers.put(header.getHeaderName(), value);
    }

    @Override
    public String toString() {
        return "{sha1='" + sha1 + "', sha2='" + sha2 + "', md5='" + md5 + "', length=" + length + ", headers=" + headers
                + "}";
    }
}
