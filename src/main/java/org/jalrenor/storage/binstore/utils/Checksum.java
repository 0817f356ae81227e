package org.jalrenor.storage.binstore.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.StringUtils;

/**
 * A running digest of one algorithm, given as lowercase hex of a fixed length once calculated.
 */
public class Checksum {

    private final MessageDigest digest;
    private final int hexLength;
    private String checksum;

    public Checksum(String algorithm, int hexLength) {
        try {
            this.digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("Unknown checksum algorithm: " + algorithm, e);
        }
        this.hexLength = hexLength;
    }

    public static Checksum sha1() {
        // SHA-1 gives 20 bytes, which is 40 hex characters.
        return new Checksum("SHA-1", 40);
    }

    public void update(byte[] bytes, int off, int length) {
        digest.update(bytes, off, length);
    }

    /**
     * Ends the digest; later calls keep the first result.
     */
    public void calc() {
        // digest() resets the MessageDigest, so updates after the first calc never change the
        // stored result.
        if (checksum == null) {
            // This pads with leading zeros up to hexLength; a longer hex string is kept whole.
            checksum = StringUtils.leftPad(Hex.encodeHexString(digest.digest()), hexLength, '0');
        }
    }

    /**
     * @return the hex checksum, or null before {@link #calc()}
     */
    public String getChecksum() {
        return checksum;
    }
}
