/*
 * Binary stream backed by a file whose checksums and length are known before any read, either
 * given by the caller or computed in the constructor by reading the whole file once. Each
 * getStream call opens a new FileInputStream, so reads are independent and can be repeated.
 * close() does nothing, and the caller closes the streams it opened.
 */
package org.jalrenor.storage.binstore.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.annotation.Nonnull;

import org.jalrenor.storage.binstore.exceptions.BinaryStorageException;
import org.jalrenor.storage.binstore.ifc.BinaryStream;
import org.jalrenor.storage.binstore.ifc.ClientStream;
import org.jalrenor.storage.binstore.ifc.model.BinaryElement;
import org.jalrenor.storage.binstore.utils.Checksum;

public class PreProcessChecksumBinaryStream implements BinaryStream {

    private final BinaryElement binaryElement;
    private File file;

    public PreProcessChecksumBinaryStream(File file, String sha1, String sha2, String md5, long length) {
        this.file = file;
        // Takes the given values without reading the file, and the headers start as an empty map.
        this.binaryElement = new BinaryElementImpl(sha1, sha2, md5, length);
    }

    public PreProcessChecksumBinaryStream(File file) {
        try {
            this.file = file;
            Checksum sha1Checksum = new Checksum("SHA-1", 40);
            Checksum sha2Checksum = new Checksum("SHA-256", 64);
            Checksum md5Checksum = new Checksum("MD5", 32);

            // Reads the whole file so that the three checksums cover every byte before they are
            // read out below.
            calculate(new FileInputStream(file), sha1Checksum, sha2Checksum, md5Checksum);

            // The length comes from File.length(), not from a count of the bytes read.
            this.binaryElement = new BinaryElementImpl(sha1Checksum.getChecksum(), sha2Checksum.getChecksum(),
                    md5Checksum.getChecksum(), file.length());
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so the constructor declares no checked
            // exception.
            throw new RuntimeException("Failed to initialize the FileWrappingInputStream", e);
        }
    }

    private static void calculate(InputStream in, Checksum sha1Checksum, Checksum sha2Checksum, Checksum md5Checksum)
            throws IOException {
        try (ChecksumInputStream checksumsInputStream = new ChecksumInputStream(in, sha1Checksum, sha2Checksum,
                md5Checksum)) {
            byte[] bytes = new byte[1024];
            // The empty loop body is intended: each read feeds the checksums, and the 1024-byte
            // buffer only sets the chunk size.
            while (checksumsInputStream.read(bytes) != -1) { }
        }
    }

    @Override
    @Nonnull
    public String getSha1() {
        return binaryElement.getSha1();
    }

    @Override
    @Nonnull
    public String getSha2() {
        return binaryElement.getSha2();
    }

    @Override
    @Nonnull
    public String getMd5() {
        return binaryElement.getMd5();
    }

    @Override
    public BinaryElement getBinaryElement() {
        return this.binaryElement;
    }

    @Override
    public Map<String, String> getHeaders() {
        return binaryElement.getHeaders();
    }

    @Override
    public long getLength() {
        return binaryElement.getLength();
    }

    @Override
    public InputStream getStream() {
        try {
            // A new stream on each call, never reused.
            return new ClientStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            // A missing file surfaces as BinaryStorageException, which must be unchecked since
            // getStream declares no exception.
            throw new BinaryStorageException("File " + file.getAbsolutePath() + " does not exists!", e);
        }
    }

    /**
     * Nothing to release, because this object keeps no stream open.
     */
    @Override
    public void close() throws IOException {
    }

    public File getFile() {
        return file;
    }
}
