/*
 * Serves cache misses so that concurrent requests for the same binary share one download. A Guava
 * loading cache maps each MissHandlerCacheKey to a ConcurrentReadWhileWriteStream, and each caller
 * asks that holder for its own reader stream. When the holder completes, its callback removes its
 * own cache entry. Entries also expire after the download window or when garbage-collected. Loader
 * failures are unwrapped and rethrown as runtime exceptions.
 */
package org.jalrenor.storage.binstore.providers.cache.fs;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.jalrenor.storage.StorageException;
import org.jalrenor.storage.binstore.exceptions.BinaryNotFoundException;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementRequest;
import org.jalrenor.storage.binstore.multi.ConcurrentReadWhileWriteStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConcurrentReadCacheMissHandler implements CacheMissHandler {

    private static final Logger log = LoggerFactory.getLogger(ConcurrentReadCacheMissHandler.class);

    /**
     * Keyed by sha1 plus the local-only flag, so two requests that differ only in that header load
     * separate holders.
     */
    private LoadingCache<MissHandlerCacheKey, ConcurrentReadWhileWriteStream> concurrentReaderWriteHolder;

    public ConcurrentReadCacheMissHandler(long parallelDownloadWindowInMillis, FileCacheProvider binaryProvider, boolean validateChecksum) {
        // Weak values let the collector drop holders nobody references. expireAfterWrite limits
        // how long a holder is reused: with a 5000 ms window, a request 6 seconds after the load
        // builds a new holder.
        concurrentReaderWriteHolder = CacheBuilder.newBuilder()
                .weakValues() //so that weak values will be cleared based on GC
                .expireAfterWrite(parallelDownloadWindowInMillis, TimeUnit.MILLISECONDS)
                .build(
                        new CacheLoader<MissHandlerCacheKey, ConcurrentReadWhileWriteStream>() {
                            @Override
                            public ConcurrentReadWhileWriteStream load(@Nonnull final MissHandlerCacheKey key) throws Exception {
                                // Runs when the key has no live entry. The holder gets the next
                                // provider's stream for the request, a fresh temp file, the sha1's
                                // cache file and entryAccessed. It gets the sha1 for checksum
                                // checking only when validateChecksum is set.
                                return new ConcurrentReadWhileWriteStream(binaryProvider.next().getStream(key.getRequest()),
                                        binaryProvider.createTempFile(),
                                        binaryProvider.getFile(key.getSha1()),
                                        binaryProvider::entryAccessed,
                                        () -> {
                                            // Invalidating the key makes the next miss for this
                                            // binary load a new holder instead of reusing this
                                            // one.
                                            log.debug("removing from holder: {}", key.getSha1());
                                            concurrentReaderWriteHolder.invalidate(key);
                                        },
                                        validateChecksum ? key.getSha1() : null
                                );
                            }
                        }
                );
    }

    @Override
    public InputStream handleCacheMiss(BinaryElementRequest request) throws IOException {
        String sha1 = request.getSha1();
        InputStream stream = null;
        try {
            // A null from getStream makes the loop fetch the holder again. Once the old entry has
            // been invalidated or has expired, that fetch loads a new holder.
            while (stream == null) {
                ConcurrentReadWhileWriteStream concurrentReadWhileWriteStream = concurrentReaderWriteHolder.get(new MissHandlerCacheKey(request));
                log.debug("Trying to add reader for {}", sha1);
                stream = concurrentReadWhileWriteStream.getStream();
            }
            return stream;
        } catch (UncheckedExecutionException | ExecutionException e) {
            return handleExecutionException(e, sha1);
        }
    }

    /**
     * Never returns normally, because every path throws; the InputStream return type only lets the
     * caller write return. A BinaryNotFoundException cause is logged at debug level and any other
     * cause at error level.
     */
    private InputStream handleExecutionException(Exception exceptionEntity, String sha1) {
        String errorMessage = "Exception was thrown while getting Concurrent stream from cache for checksum {}";
        if (exceptionEntity.getCause() instanceof BinaryNotFoundException) {
            log.debug(errorMessage, sha1, exceptionEntity);
        } else {
            log.error(errorMessage, sha1, exceptionEntity);
        }
        // With no cause there is nothing to unwrap, so the Guava wrapper itself goes into a
        // StorageException.
        if (exceptionEntity.getCause() == null) {
            throw new StorageException(errorMessage, exceptionEntity);
        }
        // Unchecked causes propagate as they are, so callers see the original exception type.
        // Checked causes are wrapped in StorageException.
        if (exceptionEntity.getCause() instanceof RuntimeException) {
            throw (RuntimeException) exceptionEntity.getCause();
        }
        throw new StorageException(exceptionEntity.getCause());
    }
}
