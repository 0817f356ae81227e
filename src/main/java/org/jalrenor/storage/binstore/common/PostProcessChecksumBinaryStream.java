/*
 * Binary stream whose checksums are computed while the caller reads the data and then checked
 * against expected values taken from the headers. All reads go through one
 * Sha1Sha2Md5ChecksumInputStream. close() closes it, marks the results as final and runs
 * validate(). Before close, getBinaryElement returns placeholders and validate does nothing, and
 * the checksums and length only ever cover the bytes actually read.
 */
package org.jalrenor.storage.binstore.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.annotation.Nonnull;

import org.apache.commons.lang.StringUtils;
import org.jalrenor.storage.binstore.exceptions.BinaryRejectedException;
import org.jalrenor.storage.binstore.ifc.BinaryStream;
import org.jalrenor.storage.binstore.ifc.ClientStream;
import org.jalrenor.storage.binstore.ifc.model.BinaryElement;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementHeaders;

public class PostProcessChecksumBinaryStream implements BinaryStream {

    private final Sha1Sha2Md5ChecksumInputStream checksumInputStream;
    private final Map<String, String> headers;
    /**
     * Set only by close(). It gates both getBinaryElement and validate.
     */
    private boolean calculated;

    private static final String SHA1 = "SHA-1";
    private static final String SHA2 = "SHA-256";
    private static final String MD5 = "MD5";

    public PostProcessChecksumBinaryStream(InputStream in) {
        this.checksumInputStream = new Sha1Sha2Md5ChecksumInputStream(in);
        // Map.of() is empty and immutable, so no expected checksum is ever checked for streams
        // built this way.
        this.headers = Map.of();
    }

    public PostProcessChecksumBinaryStream(InputStream in, Map<String, String> headers) {
        this.checksumInputStream = new Sha1Sha2Md5ChecksumInputStream(in);
        this.headers = headers;
    }

    @Override
    @Nonnull
    public String getSha1() {
        return checksumInputStream.getSha1();
    }

    @Override
    @Nonnull
    public String getSha2() {
        return checksumInputStream.getSha2();
    }

    @Override
    @Nonnull
    public String getMd5() {
        return checksumInputStream.getMd5();
    }

    @Override
    public BinaryElement getBinaryElement() {
        if (calculated) {
            return new BinaryElementImpl(getSha1(), getSha2(), getMd5(), getLength(), getHeaders());
        }
        // Before close the checksums are not final, so empty strings and a length of -1 are
        // returned with the headers.
        return new BinaryElementImpl("", "", "", -1, getHeaders());
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public InputStream getStream() {
        // Each call wraps the same checksum stream, so every returned stream shares one read
        // position and one set of digests.
        return new ClientStream(checksumInputStream);
    }

    @Override
    public long getLength() {
        // Counts the bytes read so far, not the full size of the source.
        return checksumInputStream.getTotalBytesRead();
    }

    @Override
    public void close() throws IOException {
        checksumInputStream.close();
        // The flag is set before validation, so even when validate throws BinaryRejectedException
        // the stream counts as closed and calculated.
        this.calculated = true;
        validate();
    }

    public void validate() throws BinaryRejectedException {
        if (!calculated) {
            return;
        }
        // A missing or blank header skips that check. For example, with only a SHA-1 header
        // present, only SHA-1 is compared.
        String expectedSha1 = headers.get(BinaryElementHeaders.CHECKSUM_SHA1.getHeaderName());
        String expectedSha2 = headers.get(BinaryElementHeaders.CHECKSUM_SHA256.getHeaderName());
        String expectedMd5 = headers.get(BinaryElementHeaders.CHECKSUM_MD5.getHeaderName());

        String actualSha1 = getSha1();
        // Checks run in the order SHA-1, SHA-256, MD5, and the first mismatch throws. Comparison
        // is exact string equality, so letter case matters.
        if (StringUtils.isNotBlank(expectedSha1) && !expectedSha1.equals(actualSha1)) {
            throw new BinaryRejectedException(SHA1, expectedSha1, actualSha1);
        }
        String actualSha2 = getSha2();
        if (StringUtils.isNotBlank(expectedSha2) && !expectedSha2.equals(actualSha2)) {
            throw new BinaryRejectedException(SHA2, expectedSha2, actualSha2);
        }
        String actualMd5 = getMd5();
        if (StringUtils.isNotBlank(expectedMd5) && !expectedMd5.equals(actualMd5)) {
            throw new BinaryRejectedException(MD5, expectedMd5, actualMd5);
        }
    }
}
