/*
 * Tests the external-file provider. Two providers over separate temp folders form a chain, and
 * reads and existence checks fall through from the first to the second. File listings must name
 * the stored sha1 files with their lengths while skipping the _pre folder.
 * BinaryProviderClassScanner must resolve provider classes from META-INF/binarystore.properties,
 * found through the thread's context class loader.
 */
package org.jalrenor.storage.binstore.providers;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jalrenor.storage.binstore.common.BinaryElementRequestImpl;
import org.jalrenor.storage.binstore.exceptions.BinaryNotFoundException;
import org.jalrenor.storage.binstore.ifc.model.BinaryElement;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementRequest;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementState;
import org.jalrenor.storage.binstore.providers.collector.BinaryProviderFileListCollector;
import org.jalrenor.storage.binstore.providers.collector.FileProviderFileListCollector;
import org.jalrenor.storage.binstore.providers.tools.BinaryProviderClassScanner;
import org.jalrenor.storage.binstore.BinstoreTestFiles;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExternalFileBinaryProviderImplTest {

    @TempDir
    Path first;
    @TempDir
    Path second;

    @Test
    void readsBySha1FromItsFolderAndPassesMissingBinariesToTheNextProvider() throws Exception {
        String here = BinstoreTestFiles.store(first, "here".getBytes(UTF_8));
        String there = BinstoreTestFiles.store(second, "there".getBytes(UTF_8));
        // The end of the chain has no next provider; it is built first so that it can be passed to
        // the first provider.
        ExternalFileBinaryProviderImpl next = BinstoreTestFiles.init(new ExternalFileBinaryProviderImpl(), "second", second.toFile(), null);
        ExternalFileBinaryProviderImpl provider = BinstoreTestFiles.init(new ExternalFileBinaryProviderImpl(), "first", first.toFile(), next);

        assertEquals("here", read(provider.getStream(new BinaryElementRequestImpl(here))));
        // This binary is not in first's folder, so the read falls through to the next provider.
        assertEquals("there", read(provider.getStream(new BinaryElementRequestImpl(there))));

        BinaryElementRequest request = new BinaryElementRequestImpl(there);
        // The request records each provider's answer: first reports NOT_PRESENT, and second
        // reports the binary with its length, 5 bytes for "there".
        assertTrue(provider.exists(request).exists());
        assertEquals(BinaryElementState.NOT_PRESENT, request.response().fromProvider("first").state());
        assertEquals(5, request.response().fromProvider("second").getLength());

        // A sha1-shaped name that no folder holds.
        String nowhere = "0123456789abcdef0123456789abcdef01234567";
        assertFalse(provider.exists(new BinaryElementRequestImpl(nowhere)).exists());
        // When every provider misses, exists returns false while getStream throws.
        assertThrows(BinaryNotFoundException.class, () -> provider.getStream(new BinaryElementRequestImpl(nowhere)));
    }

    @Test
    void fileListsNameEveryBinaryOfTheChainButThePreFolder() throws Exception {
        String a = BinstoreTestFiles.store(first, "a".getBytes(UTF_8));
        String b = BinstoreTestFiles.store(first, "bb".getBytes(UTF_8));
        // The partial file under _pre must not appear in any listing.
        Files.createDirectories(first.resolve("_pre"));
        Files.write(first.resolve("_pre").resolve("partial"), new byte[3]);
        // This subclass routes collectFiles to a FileProviderFileListCollector over the provider's
        // own folder. It collects the whole tree when subDir is null, and otherwise only the given
        // prefix folder.
        ExternalFileBinaryProviderImpl listing = new ExternalFileBinaryProviderImpl() {
            @Override
            public void collectFiles(String subDir, Map<String, String> headers, ObjectOutputStream out) {
                FileProviderFileListCollector collector = new FileProviderFileListCollector(getId(), getBinariesDir(), out);
                if (subDir == null) {
                    collector.collect();
                } else {
                    collector.collectFilesUnder(subDir);
                }
            }
        };
        BinstoreTestFiles.init(listing, "first", first.toFile(), null);

        // Lengths are byte counts: "a" is 1 and "bb" is 2. The 3-byte _pre file is absent.
        assertEquals(Map.of(a, 1L, b, 2L), list(listing, null));
        // Limiting the listing to b's prefix folder must list only b.
        assertEquals(Map.of(b, 2L), list(listing, b.substring(0, 2)));
    }

    @Test
    void providerClassesAreFoundByTheirNativeName() throws Exception {
        // The default scan on the test class path finds only the external-file provider, keyed by
        // its type name.
        assertEquals(Map.of("external-file", ExternalFileBinaryProviderImpl.class), BinaryProviderClassScanner.loadProvidersMap());
        assertEquals(Map.of("external-file", ExternalFileBinaryProviderImpl.class),
                scan("classes=" + ExternalFileBinaryProviderImpl.class.getName() + ", ,"));
        // An unknown class name and a class that is not a provider must both fail.
        assertThrows(RuntimeException.class, () -> scan("classes=org.example.NoSuchProvider"));
        assertThrows(RuntimeException.class, () -> scan("classes=java.lang.String"));
    }

    private Map<String, Class> scan(String properties) throws Exception {
        // The properties file goes into second's folder, which the loader below puts on its class
        // path.
        Path props = second.resolve("META-INF/binarystore.properties");
        Files.createDirectories(props.getParent());
        Files.writeString(props, properties);
        Thread thread = Thread.currentThread();
        ClassLoader original = thread.getContextClassLoader();
        // This child of the current context loader adds second's folder as a class path root. The
        // finally block restores the original loader, so later code sees the original one.
        try (URLClassLoader loader = new URLClassLoader(new java.net.URL[]{second.toUri().toURL()}, original)) {
            thread.setContextClassLoader(loader);
            return BinaryProviderClassScanner.loadProvidersMap();
        } finally {
            thread.setContextClassLoader(original);
        }
    }

    private static Map<String, Long> list(ExternalFileBinaryProviderImpl provider, String subDir) throws Exception {
        // The output pipe is connected to in at construction, and getFileListStream receives both
        // ends, so the collector's elements reach the reader here.
        PipedInputStream in = new PipedInputStream();
        PipedOutputStream out = new PipedOutputStream(in);
        List<BinaryElement> elements = new ArrayList<>();
        try (ObjectInputStream list = BinaryProviderFileListCollector.getFileListStream(provider, subDir, null, in, out)) {
            // A null element marks the end of the list.
            for (Object element = list.readObject(); element != null; element = list.readObject()) {
                elements.add((BinaryElement) element);
            }
        }
        Map<String, Long> result = new java.util.HashMap<>();
        // Keyed by sha1, with each element's length as the value.
        elements.forEach(e -> result.put(e.getSha1(), e.getLength()));
        return result;
    }

    private static String read(InputStream in) throws Exception {
        // The provider's stream is closed once its bytes are read.
        try (in) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }
}
