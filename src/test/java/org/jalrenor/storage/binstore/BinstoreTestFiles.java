/*
 * Test helpers for folder-based binary providers. store lays content out under a folder named by
 * the first two characters of its sha1. init builds a one-provider XML config and parses it with
 * BinaryProviderConfigBuilder. It then initializes the given provider from the first parsed entry,
 * chained to next.
 */
package org.jalrenor.storage.binstore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.bind.JAXBException;

import org.apache.commons.codec.digest.DigestUtils;
import org.jalrenor.storage.binstore.config.BinaryProviderConfigBuilder;
import org.jalrenor.storage.binstore.config.model.ProviderMetaData;
import org.jalrenor.storage.binstore.ifc.provider.BinaryProvider;
import org.jalrenor.storage.binstore.providers.FileBinaryProviderReadOnlyBase;

/**
 * Binaries in sha1 folders and folder providers configured from binary store XML.
 */
public final class BinstoreTestFiles {

    private BinstoreTestFiles() {
    }

    /**
     * Stores the content as {@code <dir>/<sha1[0..2]>/<sha1>} and returns its sha1.
     */
    public static String store(Path dir, byte[] content) throws IOException {
        String sha1 = DigestUtils.sha1Hex(content);
        // For example, a sha1 starting with "ab" is stored as <dir>/ab/<sha1>.
        Path file = dir.resolve(sha1.substring(0, 2)).resolve(sha1);
        // Creates the prefix folder if it is absent; a second store of the same content overwrites
        // the same file.
        Files.createDirectories(file.getParent());
        Files.write(file, content);
        return sha1;
    }

    /**
     * Configures the provider as the XML {@code <provider id=".." type="external-file"><dir>..</dir>}.
     */
    public static <T extends FileBinaryProviderReadOnlyBase> T init(T provider, String id, File dir, BinaryProvider next)
            throws JAXBException {
        // The provider's id and folder come only from this XML, read back through the same parser
        // used for real configs.
        String xml = "<config><provider id='" + id + "' type='external-file'><dir>" + dir + "</dir></provider></config>";
        ProviderMetaData meta = BinaryProviderConfigBuilder.loadConfig(new ByteArrayInputStream(xml.getBytes()))
                .getProviderMetaDatas().get(0);
        // next may be null for the last provider of a chain, as the tests use it.
        provider.initialize(meta, next, null);
        return provider;
    }
}
