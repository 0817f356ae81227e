package org.jalrenor.storage.binstore.providers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.commons.io.IOUtils;
import org.jalrenor.storage.binstore.providers.utils.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copies every byte read from the source into a temp file. Bytes are written to the file before
 * {@link #getBytesRead()} counts them, so another thread may read the file up to that count.
 * When the stream is closed, {@link #afterClose()} decides what happens to the temp file.
 */
public abstract class SavedToFileInputStream extends FilterInputStream {

    private static final Logger log = LoggerFactory.getLogger(SavedToFileInputStream.class);

    protected final File tempFile;
    private final OutputStream out;
    private volatile long bytesRead;
    protected volatile boolean fullyRead;
    // The first failure reading the source or writing the temp file
    protected volatile Exception somethingWrong;
    private volatile boolean closed;

    protected SavedToFileInputStream(InputStream in, File tempFile) throws IOException {
        super(in);
        this.tempFile = tempFile;
        this.out = new FileOutputStream(tempFile);
    }

    @Override
    public int read() throws IOException {
        // Single-byte reads also go through saveRead, so they are saved and counted like any other
        // read.
        byte[] one = new byte[1];
        int read = saveRead(one, 0, 1);
        // The mask gives 0 to 255. Without it, byte 0xFF would come back as -1 and look like the
        // end of the stream.
        return read == -1 ? -1 : one[0] & 0xFF;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return saveRead(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return saveRead(b, off, len);
    }

    /**
     * Skipped bytes are read and saved too, so the temp file stays complete.
     */
    @Override
    public long skip(long n) throws IOException {
        return IOUtils.skip(this, n);
    }

    @Override
    public boolean markSupported() {
        // A reset would replay bytes that are already in the temp file and write them a second
        // time.
        return false;
    }

    private int saveRead(byte[] b, int off, int len) throws IOException {
        // Once the end has been seen, the source is not read again.
        if (fullyRead) {
            return -1;
        }
        int read;
        try {
            read = in.read(b, off, len);
            // A read of zero bytes, as with len 0, writes and counts nothing.
            if (read > 0) {
                // Swapping these two lines would let getBytesRead run ahead of the file's content.
                out.write(b, off, read);
                bytesRead += read;
            }
        } catch (IOException e) {
            if (somethingWrong == null) {
                somethingWrong = e;
            }
            throw e;
        }
        if (read == -1) {
            fullyRead = true;
        }
        return read;
    }

    /**
     * Closes the source and the temp file once; then, when {@link #afterClose()} says so, deletes
     * the temp file.
     */
    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        // This is set before anything can throw, so a second close returns at once, even after a
        // failed one.
        closed = true;
        try {
            super.close();
        } finally {
            // This runs even when closing the source throws. The exception then skips afterClose,
            // and the temp file stays.
            out.close();
        }
        if (afterClose()) {
            verifyTempDeleted();
        }
    }

    /**
     * @return true when the temp file is not needed any more and should be deleted
     */
    protected abstract boolean afterClose() throws IOException;

    /**
     * Moves the temp file to its final place, creating the parent folder.
     */
    protected void moveTempFileTo(File destination) throws IOException {
        File parent = destination.getParentFile();
        // A destination without a parent path has no folder to create.
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        try {
            // An atomic move is tried first. Where the file system can't do one, a plain move
            // replaces any existing destination.
            Files.move(tempFile.toPath(), destination.toPath(), StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException e) {
            Files.move(tempFile.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        log.debug("Moved {} to {}", tempFile, destination);
    }

    protected void verifyTempDeleted() {
        if (!FileUtils.removeFile(tempFile)) {
            log.error("Could not delete temp file {}", tempFile);
        }
    }

    public boolean getFullyRead() {
        return fullyRead;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public File getTempFile() {
        return tempFile;
    }

    public boolean isClosed() {
        return closed;
    }
}
