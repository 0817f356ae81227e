/*
 * Tests the handler that serves a cache miss by streaming from the cache's next provider while
 * filling the cache folder. The cache() helper chains a folder cache to a remote folder whose
 * getStream bumps remoteReads, and FolderCache records each entryAccessed call in accessed;
 * assertions read both fields. The first test opens a second stream for the same sha1 after the
 * first reader has taken 10 bytes. It expects both readers to get the full content from one remote
 * read, the finished file in the cache, and an empty "_pre" folder. The second test expects
 * content that doesn't match its sha1 to be served but not cached, and an unknown sha1 to throw
 * BinaryNotFoundException.
 */
package org.jalrenor.storage.binstore.providers.cache.fs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.jalrenor.storage.binstore.BinstoreTestFiles;
import org.jalrenor.storage.binstore.common.BinaryElementRequestImpl;
import org.jalrenor.storage.binstore.exceptions.BinaryNotFoundException;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementRequest;
import org.jalrenor.storage.binstore.providers.ExternalFileBinaryProviderImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConcurrentReadCacheMissHandlerTest {

    @TempDir
    Path remote;
    @TempDir
    Path cacheDir;

    /**
     * Counts getStream calls that reach the remote provider; JUnit 5 builds a new test instance
     * per method by default, so each test starts at zero.
     */
    private final AtomicInteger remoteReads = new AtomicInteger();
    /**
     * Files the cache reported through entryAccessed, in call order; the first test expects
     * exactly one entry, the second none.
     */
    private final List<File> accessed = new ArrayList<>();

    /**
     * The cache a caller hands in: a folder with the remote folder as its next provider.
     */
    private class FolderCache extends ExternalFileBinaryProviderImpl implements FileCacheProvider {
        @Override
        public void entryAccessed(File file) {
            accessed.add(file);
        }
    }

    private FolderCache cache() throws Exception {
        // An anonymous subclass counts every read that falls through the cache before delegating
        // to the normal folder read.
        ExternalFileBinaryProviderImpl next = new ExternalFileBinaryProviderImpl() {
            @Override
            public InputStream getStream(BinaryElementRequest request) {
                remoteReads.incrementAndGet();
                return super.getStream(request);
            }
        };
        // The remote gets null as its next provider, ending the chain, and the cache gets the
        // remote as its next provider, so a cache miss lands here.
        BinstoreTestFiles.init(next, "remote", remote.toFile(), null);
        return BinstoreTestFiles.init(new FolderCache(), "cache", cacheDir.toFile(), next);
    }

    @Test
    void twoReadersAreServedWhileOneWriterFillsTheCache() throws Exception {
        // 100 000 bytes from a fixed seed give the same content on every run, and are far more
        // than the 10-byte head read below.
        byte[] content = new byte[100_000];
        new Random(7).nextBytes(content);
        String sha1 = BinstoreTestFiles.store(remote, content);
        FolderCache cache = cache();
        ConcurrentReadCacheMissHandler handler = new ConcurrentReadCacheMissHandler(60_000, cache, true);

        InputStream first = handler.handleCacheMiss(new BinaryElementRequestImpl(sha1));
        byte[] head = first.readNBytes(10);
        // the writer has pulled only its first block, so the second reader joins the same download
        InputStream second = handler.handleCacheMiss(new BinaryElementRequestImpl(sha1));
        // Both remaining reads run at the same time on the common pool, so neither reader has to
        // finish before the other makes progress.
        CompletableFuture<byte[]> rest = CompletableFuture.supplyAsync(() -> readAll(first));
        CompletableFuture<byte[]> all = CompletableFuture.supplyAsync(() -> readAll(second));

        assertArrayEquals(content, all.get());
        // Rebuilds what the first reader saw: the 10 head bytes at offset 0, then the 99 990 bytes
        // of rest at offset 10.
        byte[] firstContent = new byte[content.length];
        System.arraycopy(head, 0, firstContent, 0, 10);
        System.arraycopy(rest.get(), 0, firstContent, 10, content.length - 10);
        assertArrayEquals(content, firstContent);
        // A single remote read shows the second reader shared the first download instead of
        // starting its own.
        assertEquals(1, remoteReads.get());

        File cached = cache.getFile(sha1);
        assertArrayEquals(content, Files.readAllBytes(cached.toPath()));
        assertEquals(List.of(cached), accessed);
        assertEquals(0, cacheDir.resolve("_pre").toFile().list().length);
    }

    @Test
    void contentNotMatchingItsSha1IsServedButNotCached() throws Exception {
        String sha1 = BinstoreTestFiles.store(remote, "right".getBytes());
        // Overwrites the stored file in the folder named by the first two characters of the sha1,
        // so its bytes no longer match the sha1.
        Files.write(remote.resolve(sha1.substring(0, 2)).resolve(sha1), "wrong".getBytes());
        FolderCache cache = cache();
        ConcurrentReadCacheMissHandler handler = new ConcurrentReadCacheMissHandler(60_000, cache, true);

        assertArrayEquals("wrong".getBytes(), readAll(handler.handleCacheMiss(new BinaryElementRequestImpl(sha1))));
        // The mismatching bytes still reach the reader, but no cache file is kept and no access is
        // reported.
        assertFalse(cache.getFile(sha1).exists());
        assertTrue(accessed.isEmpty());

        // A well-formed 40-character hex sha1 that was never stored in the remote folder.
        String missing = "0123456789abcdef0123456789abcdef01234567";
        assertThrows(BinaryNotFoundException.class, () -> handler.handleCacheMiss(new BinaryElementRequestImpl(missing)));
    }

    /**
     * Closes the stream through try-with-resources on an existing variable, and wraps checked
     * exceptions in IllegalStateException so it can serve as a supplyAsync Supplier.
     */
    private static byte[] readAll(InputStream in) {
        try (in) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
