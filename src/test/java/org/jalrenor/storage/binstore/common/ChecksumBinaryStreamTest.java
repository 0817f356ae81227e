/*
 * Tests the two checksum streams. PostProcessChecksumBinaryStream digests data as it is read and
 * checks expected header values when it is closed. PreProcessChecksumBinaryStream digests a file
 * up front and reopens it for reading. Each SHA-1, SHA-256 and MD5 result is compared with a
 * commons-codec digest of the same bytes.
 */
package org.jalrenor.storage.binstore.common;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.jalrenor.storage.binstore.exceptions.BinaryRejectedException;
import org.jalrenor.storage.binstore.exceptions.BinaryStorageException;
import org.jalrenor.storage.binstore.ifc.model.BinaryElement;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementHeaders;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChecksumBinaryStreamTest {

    private static final byte[] CONTENT = "checksummed content".getBytes(UTF_8);

    @Test
    void streamMatchingItsExpectedChecksumsIsAcceptedWithAllThree() throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put(BinaryElementHeaders.CHECKSUM_SHA1.getHeaderName(), DigestUtils.sha1Hex(CONTENT));
        headers.put(BinaryElementHeaders.CHECKSUM_MD5.getHeaderName(), DigestUtils.md5Hex(CONTENT));
        PostProcessChecksumBinaryStream stream = new PostProcessChecksumBinaryStream(new ByteArrayInputStream(CONTENT), headers);
        // Resources close in reverse order: first in, then stream, whose close completes the
        // element.
        try (stream; InputStream in = stream.getStream()) {
            // Skipped bytes must still be digested: the checksums after skip plus read match the
            // whole content.
            assertEquals(1, in.skip(1));
            in.readAllBytes();
            // Length stays -1 while reading; it is set only once the stream is closed.
            assertEquals(-1, stream.getBinaryElement().getLength());
        }
        BinaryElement element = stream.getBinaryElement();
        assertEquals(DigestUtils.sha1Hex(CONTENT), element.getSha1());
        assertEquals(DigestUtils.sha256Hex(CONTENT), element.getSha2());
        assertEquals(DigestUtils.md5Hex(CONTENT), element.getMd5());
        assertEquals(CONTENT.length, element.getLength());
    }

    @Test
    void checksumMismatchIsRejectedOnClose() throws Exception {
        // Only a SHA-256 value is expected, and it is deliberately the digest of other bytes.
        Map<String, String> headers = Map.of(BinaryElementHeaders.CHECKSUM_SHA256.getHeaderName(), DigestUtils.sha256Hex("other"));
        PostProcessChecksumBinaryStream stream = new PostProcessChecksumBinaryStream(new ByteArrayInputStream(CONTENT), headers);
        // Reading all the data succeeds; the mismatch shows up only on close.
        stream.getStream().readAllBytes();
        BinaryRejectedException e = assertThrows(BinaryRejectedException.class, stream::close);
        // The message must name the algorithm and the digest that was actually computed.
        assertTrue(e.getMessage().contains("SHA-256") && e.getMessage().contains(DigestUtils.sha256Hex(CONTENT)), e.getMessage());
    }

    @Test
    void fileChecksumsAreComputedBeforeTheWrite(@TempDir Path dir) throws Exception {
        File file = Files.write(dir.resolve("bin"), CONTENT).toFile();
        PreProcessChecksumBinaryStream stream = new PreProcessChecksumBinaryStream(file);
        // The checksums are available before any stream is opened.
        assertEquals(DigestUtils.sha1Hex(CONTENT), stream.getSha1());
        assertEquals(DigestUtils.sha256Hex(CONTENT), stream.getSha2());
        assertEquals(DigestUtils.md5Hex(CONTENT), stream.getMd5());
        try (InputStream in = stream.getStream()) {
            assertEquals("checksummed content", new String(in.readAllBytes(), UTF_8));
        }
        // After the file is deleted, getStream must fail with BinaryStorageException, so the
        // content is not held in memory.
        Files.delete(file.toPath());
        assertThrows(BinaryStorageException.class, stream::getStream);
    }
}
