/*
 * Lets several readers consume one source stream while it is still being copied to a temp file.
 * The constructor builds a single writer that pulls from the source. Each call to getStream opens
 * a new FileInputStream on the writer's temp file and registers a reader under its id. Readers
 * drive the writer forward as they need bytes. The last reader to close marks the writer
 * close-in-progress and closes it; from then on getStream returns null instead of a reader.
 */
package org.jalrenor.storage.binstore.multi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConcurrentReadWhileWriteStream {
    private static final Logger log = LoggerFactory.getLogger(ConcurrentReadWhileWriteStream.class);

    private Map<String, ConcurrentReadWhileWriteStreamReader> readers;
    private final ConcurrentReadWhileWriteStreamWriter writer;
    /**
     * Guards reader registration against reader removal: a reader's close holds this same lock
     * while it removes itself and decides whether to close the writer.
     */
    private final Object readersMonitor = new Object();

    public ConcurrentReadWhileWriteStream(InputStream in, File tempFile, File destinationFile,
            FileAccessedAction fileAccessedAction, ClosedAction closedAction, String expectedSha1) throws IOException {
        this.readers = new ConcurrentHashMap<>();

        try {
            writer = new ConcurrentReadWhileWriteStreamWriter(in, tempFile, destinationFile, fileAccessedAction, closedAction,
                    expectedSha1);
        } catch (IOException e) {
            // The failure is logged with the destination path and rethrown unchanged, so the
            // caller still sees the IOException.
            log.error("An error has occurred while creating stream, destination path: {}", destinationFile, e);
            throw e;
        }
    }

    /**
     * The unlocked check is a fast path. The second check, under readersMonitor, is the one that
     * matters: it keeps a reader from being added after the last one has begun closing the writer,
     * which would leave that new reader over a closing writer.
     */
    public InputStream getStream() throws FileNotFoundException {
        if (writer.isCloseInProgress()) {
            log.debug("Writer is closed, reader not added");
            return null;
        }

        synchronized (readersMonitor) {
            if (writer.isCloseInProgress()) {
                log.debug("Writer is closed, reader not added");
                return null;
            }
            FileInputStream fileInputStream = new FileInputStream(writer.getTempFile());
            ConcurrentReadWhileWriteStreamReader concurrentReadWhileWriteStreamReader = new ConcurrentReadWhileWriteStreamReader(fileInputStream, this);
            readers.put(concurrentReadWhileWriteStreamReader.getId(), concurrentReadWhileWriteStreamReader);
            log.trace("added reader to ConcurrentReadWhileWriteStream {}", writer.getTempFile());
            return concurrentReadWhileWriteStreamReader;
        }
    }

    public void removeReader(String id) {
        readers.remove(id);
    }

    public boolean readersExists() {
        return !readers.isEmpty();
    }

    ConcurrentReadWhileWriteStreamWriter getWriter() {
        return writer;
    }

    Object getReadersMonitor() {
        return readersMonitor;
    }
}
