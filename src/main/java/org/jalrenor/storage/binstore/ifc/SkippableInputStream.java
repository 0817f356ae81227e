package org.jalrenor.storage.binstore.ifc;

/**
 * Mixing for InputStream that acknowledge the fact they can be skipped (common streams (http,ftp...) can not.
 */
public interface SkippableInputStream {
    /**
     * Indicates if the InputStream can be skipped or repositioned (used by download management functions).
     * @return True if stream can be skipped
     */
    boolean isSkippable();

}
