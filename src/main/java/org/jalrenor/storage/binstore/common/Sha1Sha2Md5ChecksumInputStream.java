package org.jalrenor.storage.binstore.common;

import java.io.InputStream;

import org.jalrenor.storage.binstore.utils.Checksum;

/**
 * Computes SHA-1, SHA-256 and MD5 of the content read; the values are there after close.
 */
public class Sha1Sha2Md5ChecksumInputStream extends ChecksumInputStream {

    private final Checksum sha1;
    private final Checksum sha2;
    private final Checksum md5;

    public Sha1Sha2Md5ChecksumInputStream(InputStream in) {
        this(in, Checksum.sha1(), new Checksum("SHA-256", 64), new Checksum("MD5", 32));
    }

    private Sha1Sha2Md5ChecksumInputStream(InputStream in, Checksum sha1, Checksum sha2, Checksum md5) {
        super(in, sha1, sha2, md5);
        this.sha1 = sha1;
        this.sha2 = sha2;
        this.md5 = md5;
    }

    public String getSha1() {
        return sha1.getChecksum();
    }

    public String getSha2() {
        return sha2.getChecksum();
    }

    public String getMd5() {
        return md5.getChecksum();
    }
}
