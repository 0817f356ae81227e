/*
 * Source-side stream built on SavedToFileInputStream. Readers call its read methods to pull from
 * the source; when an expected SHA-1 is given, each pulled byte also feeds a running checksum.
 * When the source reports fully read, each read or skip closes the underlying stream. Closing
 * takes two steps: closeInProgress must come first, then close drains any unread source and
 * chooses between moving the temp file to the destination and only touching an existing file.
 */
package org.jalrenor.storage.binstore.multi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nullable;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.NullOutputStream;
import org.jalrenor.storage.StorageException;
import org.jalrenor.storage.binstore.providers.SavedToFileInputStream;
import org.jalrenor.storage.binstore.utils.Checksum;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class ConcurrentReadWhileWriteStreamWriter extends SavedToFileInputStream {
    private final static Logger log = LoggerFactory.getLogger(ConcurrentReadWhileWriteStreamWriter.class);

    private File destinationFile;


    private final ClosedAction closedAction;
    private FileAccessedAction fileAccessedAction;
    private Checksum sha1Sum = Checksum.sha1();
    private boolean closeInProgress = false;
    private String expectedSha1;
    /**
     * True only when an expected checksum was supplied; without one, no SHA-1 is computed and
     * myAfterClose skips validation.
     */
    private boolean validateChecksum;

    ConcurrentReadWhileWriteStreamWriter(InputStream in, File tempFile, File destinationFile, FileAccessedAction fileAccessedAction,
            ClosedAction closedAction, @Nullable String expectedSha1) throws IOException {
        super(in, tempFile);

        this.fileAccessedAction = fileAccessedAction;
        this.destinationFile = destinationFile;
        this.closedAction = closedAction;
        this.expectedSha1 = expectedSha1;
        this.validateChecksum = expectedSha1 != null;
    }

    @Override
    public int read() throws IOException {
        int read = super.read();
        if (validateChecksum && read != -1) {
            sha1Sum.update(new byte[]{(byte) read}, 0, 1);
        }
        closeWriterIfNeeded();
        return read;
    }

    @Override
    public int read(byte[] b) throws IOException {
        int read = super.read(b);
        if (validateChecksum && read != -1) {
            sha1Sum.update(b, 0, read);
        }
        closeWriterIfNeeded();
        return read;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int read = super.read(b, off, len);
        // Only the bytes actually read, from off to off+read, enter the checksum; end of stream
        // adds nothing.
        if (validateChecksum && read != -1) {
            sha1Sum.update(b, off, read);
        }
        closeWriterIfNeeded();
        return read;
    }

    @Override
    public long skip(long n) throws IOException {
        long skip = super.skip(n);
        closeWriterIfNeeded();
        return skip;
    }

    /**
     * Called after every read and skip. Once the source is fully read, the stream is closed; a
     * close that fails, for instance one repeated on each later call, is only logged.
     */
    private void closeWriterIfNeeded() {
        if (super.getFullyRead()) {
            try {
                super.close();
            } catch (Exception e) {
                log.debug("Failed to close stream for path: {}", destinationFile, e);
            }
        }
    }


    /**
     * Returns a constant false in place of the inherited post-close hook; temp-file handling is
     * done instead by myAfterClose, which close calls itself.
     */
    @Override
    protected boolean afterClose() {
        return false;
    }

    /**
     * Every branch returns true, so close always goes on to verifyTempDeleted. The branches differ
     * only in whether the temp file is first moved to the destination; an error, a partial read or
     * a checksum mismatch leaves the destination untouched.
     */
    private boolean myAfterClose() throws IOException {
        if (somethingWrong != null) {
            log.error("Something went wrong saving the cached file! for path {}", destinationFile, somethingWrong);
            return true;
        }
        if (!fullyRead) {
            log.debug("Did not fully read entry {}. Not using temp file.", destinationFile);
            return true;
        }

        if (validateChecksum) {
            sha1Sum.calc();
            if (!sha1Sum.getChecksum().equals(expectedSha1)) {
                log.warn("Calculated wrong sha1 from stream. Expected: {}, Calculated: {}. The file will not be populated to cache",
                        expectedSha1, sha1Sum.getChecksum());
                return true;
            }
        }

        File cachedFile = destinationFile;
        // When the destination already exists, the temp file is never moved. A length mismatch is
        // logged as an error; otherwise the existing file is reported as accessed.
        if (cachedFile.exists()) {
            if (tempFile.exists() && cachedFile.length() != tempFile.length()) {
                log.error("After read, found a cached file: '{}' but length is {} not {}",
                        destinationFile, cachedFile.length(), tempFile.length());
                return true;
            }

            fileAccessedAction.fileAccessed(cachedFile);
            return true;
        }

        moveTempFileTo(cachedFile);
        return true;
    }

    private void consumeStreamFully() {
        if (isClosed()) {
            return;
        }
        try {
            // consume the whole input stream
            IOUtils.copyLarge(this, new NullOutputStream());
        } catch (IOException e) {
            log.info("Could not consume stream fully for destination: {}", destinationFile);
            log.debug("Could not consume stream fully for destination: {}", destinationFile, e);
        }
    }

    @Override
    protected void moveTempFileTo(File cachedFile) throws IOException {
        super.moveTempFileTo(cachedFile);
        if (cachedFile.exists()) {
            fileAccessedAction.fileAccessed(cachedFile);
        }
    }

    @Override
    public void close() {
        log.trace("Closing writer for path: {}", destinationFile);
        // Precondition: closeInProgress must have been called first, which in this package happens
        // under the readers lock in the last reader's close.
        if (!closeInProgress) {
            throw new StorageException("Invalid state expected closeInProgress = true for path: " + destinationFile);
        }
        // Draining is skipped once an error has been recorded, since myAfterClose rejects the temp
        // file in that case anyway.
        if (somethingWrong == null) {
            log.debug("Consuming stream fully before closing for path: {}", destinationFile);
            consumeStreamFully();
        }

        try {
            super.close();
        } catch (Exception e) {
            log.debug("Failed to close stream, might be closed earlier by the readers. For path: {}", destinationFile);
        }

        try {
            // Runs after the stream is closed so the temp file is complete. Exceptions from moving
            // or checking the file are only logged at debug level, so close itself does not throw
            // for them.
            boolean deleteFile = myAfterClose();
            if (deleteFile) {
                super.verifyTempDeleted();
            }
        } catch (Exception e) {
            log.debug("Failed to close stream, might be closed earlier by the readers. For path: {}", destinationFile);
        }
    }

    public void closeInProgress() {
        log.debug("marking close in progress for path: {}", destinationFile);
        // The callback runs before the flag is set, so it sees the writer still marked as not
        // closing.
        closedAction.closed();
        closeInProgress = true;
    }

    public boolean isCloseInProgress() {
        return closeInProgress;
    }
}
