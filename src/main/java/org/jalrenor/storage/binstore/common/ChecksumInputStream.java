package org.jalrenor.storage.binstore.common;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.jalrenor.storage.binstore.utils.Checksum;

/**
 * Feeds every byte read into the given checksums and counts them; the checksums are calculated
 * when the stream is closed.
 */
public class ChecksumInputStream extends FilterInputStream {

    private final Checksum[] checksums;
    private long totalBytesRead;

    public ChecksumInputStream(InputStream in, Checksum... checksums) {
        super(in);
        this.checksums = checksums;
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        if (b != -1) {
            update(new byte[]{(byte) b}, 0, 1);
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int read = in.read(b, off, len);
        if (read > 0) {
            update(b, off, read);
        }
        return read;
    }

    /**
     * Skipped bytes are read, so that they count in the checksums.
     */
    @Override
    public long skip(long n) throws IOException {
        return IOUtils.skip(this, n);
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void close() throws IOException {
        super.close();
        for (Checksum checksum : checksums) {
            checksum.calc();
        }
    }

    public long getTotalBytesRead() {
        return totalBytesRead;
    }

    private void update(byte[] b, int off, int len) {
        totalBytesRead += len;
        for (Checksum checksum : checksums) {
            checksum.update(b, off, len);
        }
    }
}
