package org.jalrenor.storage.binstore.ifc.model;

/**
 * Header names under which a binary element carries expected checksums and request flags.
 */
public enum BinaryElementHeaders {
    CHECKSUM_SHA1("X-Checksum-Sha1"),
    CHECKSUM_SHA256("X-Checksum-Sha256"),
    CHECKSUM_MD5("X-Checksum-Md5"),
    // Present when the binary must be served from local providers only
    LOCAL_ONLY("X-Local-Only");

    private final String headerName;

    BinaryElementHeaders(String headerName) {
        this.headerName = headerName;
    }

    public String getHeaderName() {
        return headerName;
    }
}
