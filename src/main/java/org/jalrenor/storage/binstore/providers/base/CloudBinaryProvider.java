/*
 * Base for cloud-backed binary providers. Subclasses must supply container existence checks and
 * container creation. Redirection and signed URLs are off unless overridden, and shared helpers
 * derive a trace id and a content length.
 */
package org.jalrenor.storage.binstore.providers.base;

import org.apache.commons.lang.StringUtils;
import org.jalrenor.storage.binstore.ifc.BinaryStream;
import org.jalrenor.storage.binstore.ifc.model.BinaryElement;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementRequest;

public abstract class CloudBinaryProvider extends BinaryProviderBase {

    public static final String TEMP_PREFIX = "_pre_";

    public abstract boolean doesContainerExist(String container);

    public abstract void createContainer(String container);

    public boolean canGenerateRedirection(BinaryElementRequest binaryElement) {
        return false;
    }

    public boolean supportsRedirection() {
        return false;
    }

    public String getSignedUrl(BinaryElement request) {
        return null;
    }

    /**
     * Keeps only the part before the first colon, so "abc:def" becomes "abc". A null or empty id
     * is returned unchanged.
     */
    public String getContextTracingId() {
        String traceId = getCallbackService().getTraceIdSupplier().get();
        if (StringUtils.isNotEmpty(traceId)) {
            traceId = traceId.split(":")[0];
        }

        return traceId;
    }

    /**
     * Any failure yields -1, such as a missing or non-numeric Content-Length header.
     */
    public long resolveContentLength(BinaryStream binaryStream) {
        long contentLength;
        try {
            contentLength = Long.parseLong(binaryStream.getHeaders().get("Content-Length"));
        } catch (Exception e) {
            contentLength = -1;
        }
        return contentLength;
    }

}
