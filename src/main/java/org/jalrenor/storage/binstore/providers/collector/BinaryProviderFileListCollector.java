package org.jalrenor.storage.binstore.providers.collector;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

import org.jalrenor.storage.binstore.providers.base.BinaryProviderBase;
import org.jalrenor.storage.binstore.providers.base.BinaryProviderCollector;
import org.jalrenor.storage.binstore.providers.base.BinaryProviderFileCollectionSupport;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collects all file names. In a separate thread writes the names to the OutputStream and releases it.
 */
public class BinaryProviderFileListCollector implements BinaryProviderCollector {

    private static final Logger log = LoggerFactory.getLogger(BinaryProviderFileListCollector.class);
    /**
     * One shared thread serves every call, so concurrent file-list requests run one after another;
     * a provider that blocks on a full pipe delays all later requests.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();

    private ObjectOutputStream outStream;
    private String subDir;
    private Map<String, String> requestHeaders;

    public BinaryProviderFileListCollector(@Nullable String subDir, @Nullable Map<String, String> requestHeaders, ObjectOutputStream outStream) {
        this.outStream = outStream;
        this.subDir = subDir;
        this.requestHeaders = requestHeaders;
    }

    /**
     * Fetch all providers' file lists and pass on. In a separate thread pass the file list from provider though OutputStream -> InputStream.
     *
     * @param targetProvider Provider to work on.
     * @param subDir         Files starting with. Null for everything.
     * @param requestHeaders Request headers.
     * @param in             Input stream to read the filelist from
     * @param out            Output stream to dump filelist
     * @return ObjectInputStream reading the file list from {@code in}.
     * @throws IOException Can't open the InputStream.
     */
    public static ObjectInputStream getFileListStream(BinaryProviderBase targetProvider, @Nullable String subDir, @Nullable Map<String, String> requestHeaders, InputStream in, OutputStream out)
            throws IOException {
        // The writer must start on another thread before the reader is built: the
        // ObjectInputStream constructor blocks until the stream header written by the
        // ObjectOutputStream arrives on the paired stream.
        executor.execute(() -> collectFileNames(targetProvider, subDir, requestHeaders, out));
        return new ObjectInputStream(in);
    }

    private static void collectFileNames(BinaryProviderBase targetProvider, @Nullable String subDir, @Nullable Map<String, String> requestHeaders, OutputStream out) {
        // Closing the object stream also closes out, which lets the reading side see end of stream
        // even when collection fails partway.
        try (ObjectOutputStream outputStream = new ObjectOutputStream(out)) {
            targetProvider.collect(new BinaryProviderFileListCollector(subDir, requestHeaders, outputStream));
            //Write null to filesList to terminate stream on the other side
            outputStream.writeObject(null);
            outputStream.flush();
        } catch (IOException e) {
            // Failures are only logged here, so the caller sees a truncated list or end of stream
            // rather than an exception.
            log.error("Failed to stream binaries list from provider {}: {}", targetProvider.getId(), e.getMessage());
            log.debug("Failed to stream binaries list from provider", e);
        }
    }

    @Override
    public void collect(BinaryProviderBase binaryProviderBase) {
        // Providers without file collection support are skipped silently and contribute no
        // entries.
        if (binaryProviderBase instanceof BinaryProviderFileCollectionSupport) {
            // Let the provider write its files to the stream.
            ((BinaryProviderFileCollectionSupport) binaryProviderBase).collectFiles(subDir, requestHeaders, outStream);
        }
    }
}
