/*
 * Cache key for the miss handler. It identifies a download by sha1 and by whether the request
 * carries the local-only header, and it keeps the full request for the loader.
 */
package org.jalrenor.storage.binstore.providers.cache.fs;

import java.util.Map;
import java.util.Objects;

import org.jalrenor.storage.binstore.ifc.model.BinaryElementHeaders;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementRequest;

class MissHandlerCacheKey {

    private final BinaryElementRequest request;
    private final String actualKey;

    MissHandlerCacheKey(BinaryElementRequest request) {
        this.request = request;
        this.actualKey = createActualKey(request);
    }

    /**
     * Only the header's presence counts, not its value, and null headers count as false. For sha1
     * abc, a request with the header gives "trueabc" and one without it gives "falseabc".
     */
    private String createActualKey(BinaryElementRequest request) {
        Map<String, String> headers = request.getHeaders();
        boolean localOnly = headers != null && headers.containsKey(BinaryElementHeaders.LOCAL_ONLY.getHeaderName());
        return localOnly + request.getSha1();
    }


    /**
     * Compares only the derived key, so other request fields and headers never split entries.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MissHandlerCacheKey that = (MissHandlerCacheKey) o;
        return Objects.equals(actualKey, that.actualKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(actualKey);
    }

    public String getSha1() {
        return request.getSha1();
    }

    public BinaryElementRequest getRequest() {
        return request;
    }
}
