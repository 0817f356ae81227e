/*
 * Stream given to each caller of getStream. It reads the temp file but never past the number of
 * bytes the shared writer has pulled from the source. Before each read it makes the writer pull
 * more if the writer has not yet gone past this reader's position. On close it deregisters itself,
 * and if it was the last reader it closes the writer.
 */
package org.jalrenor.storage.binstore.multi;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.jalrenor.security.util.ULID;
import org.jalrenor.storage.binstore.ifc.SkippableInputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NotThreadSafe
class ConcurrentReadWhileWriteStreamReader extends FilterInputStream implements SkippableInputStream {
    private final static Logger log = LoggerFactory.getLogger(ConcurrentReadWhileWriteStreamReader.class);


    @SuppressWarnings("squid:S2065")
    private final ConcurrentReadWhileWriteStream multi;
    private final ConcurrentReadWhileWriteStreamWriter writer;

    /**
     * Bytes this reader has returned so far; it is compared with the writer's byte count to bound
     * every read.
     */
    private long count;
    String id = ULID.random();

    /**
     * Scratch buffer for making the writer advance; its contents are discarded, since the reader
     * takes its bytes from the temp file.
     */
    private byte[] buff = new byte[8192];
    private byte[] singleReadBuffer = new byte[1];

    ConcurrentReadWhileWriteStreamReader(FileInputStream fileInputStream, ConcurrentReadWhileWriteStream multi) {
        super(fileInputStream);
        this.writer = multi.getWriter();
        this.multi = multi;
    }

    @Override
    public int read() throws IOException {
        int read = read(singleReadBuffer);
        // Masking turns the signed byte into 0..255, so a byte of value 0xFF is not mistaken for
        // end of stream (-1).
        return (read >= 0) ? (singleReadBuffer[0] & 0xFF) : -1;

    }

    @Override
    public int read(@Nonnull byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(@Nonnull byte[] b, int off, int len) throws IOException {
        advanceWriterIfNeeded();

        // After advancing, either the writer has pulled beyond count or it has fully read the
        // source, so zero here means every source byte was returned. For example, with 100 bytes
        // pulled, count at 100 and the source exhausted, this returns -1.
        long bytesToRead = writer.getBytesRead() - count;
        if (bytesToRead == 0) {
            return -1;
        }

        // The request is capped at the bytes the writer has reached, so a reader never reads past
        // that point in the temp file. The inner min keeps the cast to int from overflowing.
        int result = super.read(b, off, Math.min(len, (int) Math.min(bytesToRead, Integer.MAX_VALUE)));
        if (result != -1) {
            count += result;
        }
        return result;
    }

    private void advanceWriterIfNeeded() throws IOException {
        // The check outside the lock avoids contention; it is repeated under the writer's monitor
        // so that only one reader at a time pulls from the source, and a reader that waited does
        // not pull again once another has already advanced far enough.
        while (writerIsBehind()) {
            synchronized (writer) {
                while (writerIsBehind()) {
                    writer.read(buff);
                }
            }
        }
    }

    private boolean writerIsBehind() {
        return !writer.getFullyRead() && writer.getBytesRead() <= count;
    }

    @Override
    public void close() throws IOException {
        log.debug("Closing inputstream");
        super.close();
        log.trace("removing reader input stream from multi object");

        // The decision is made under readersMonitor, and the flag records which reader made it, so
        // exactly one closing reader calls writer.close, and it does so outside the lock.
        boolean isClosedByMe = false;
        synchronized (multi.getReadersMonitor()) {
            multi.removeReader(this.id);
            if (!multi.readersExists() && !multi.getWriter().isCloseInProgress()) {
                writer.closeInProgress();
                isClosedByMe = true;
            }
        }

        if (isClosedByMe && writer.isCloseInProgress()) {
            log.debug("Readers map is empty, closing writer");
            writer.close();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConcurrentReadWhileWriteStreamReader that = (ConcurrentReadWhileWriteStreamReader) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Reads from this stream may have to wait for the writer, so it is not skippable.
     */
    @Override
    public boolean isSkippable() {
        return false;
    }

    public String getId() {
        return id;
    }
}
