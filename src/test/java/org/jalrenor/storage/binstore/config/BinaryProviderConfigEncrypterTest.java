/*
 * Tests BinaryProviderConfigEncrypter with a master key wrapper built from a hex key string.
 * encryptFile rewrites a binarystore XML so that the secret parameters of S3 providers are
 * encrypted, while other values and the structure are kept. A second run leaves the file
 * unchanged. decryptConfig restores the plain values in a loaded Config. A truncated XML must fail
 * as CryptoRuntimeException.
 */
package org.jalrenor.storage.binstore.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jalrenor.security.crypto.EncryptionWrapperFactory;
import org.jalrenor.security.crypto.JFrogMasterKeyEncrypter;
import org.jalrenor.security.crypto.exception.CryptoRuntimeException;
import org.jalrenor.storage.binstore.config.model.Config;
import org.jalrenor.storage.binstore.config.model.ProviderMetaData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BinaryProviderConfigEncrypterTest {

    /**
     * The S3 provider is nested inside cache-fs within a chain. A separate file-system provider
     * also has a credential, which exercises both nesting and the check on provider type.
     */
    private static final String XML = "<config version='2'>\n" +
            "  <chain template='x'>\n" +
            "    <provider id='cache-fs' type='cache-fs'>\n" +
            "      <provider id='s3' type='s3-storage-v3'>\n" +
            "        <identity>user</identity><credential>secret</credential>\n" +
            "      </provider>\n" +
            "    </provider>\n" +
            "  </chain>\n" +
            "  <provider id='file' type='file-system'><credential>plain</credential></provider>\n" +
            "</config>";

    @TempDir
    Path dir;
    private final JFrogMasterKeyEncrypter masterKey = new JFrogMasterKeyEncrypter(
            EncryptionWrapperFactory.aesKeyWrapperFromString("00112233445566778899aabbccddeeff"));

    @Test
    void secretParamsOfS3ProvidersAreEncryptedInTheFileAndDecryptedOnLoad() throws Exception {
        Path file = Files.writeString(dir.resolve("binarystore.xml"), XML);
        BinaryProviderConfigEncrypter encrypter = new BinaryProviderConfigEncrypter(masterKey);
        encrypter.encryptFile(file.toFile());

        Config config = load(file);
        // chain → cache-fs → s3: the second getProviderMetaData steps into the nested provider.
        ProviderMetaData s3 = config.getChains().get(0).getProviderMetaData().getProviderMetaData();
        String credential = s3.getParam("credential").getValue();
        assertNotEquals("secret", credential);
        // The stored credential must be recognised as output of this master key.
        assertTrue(masterKey.isEncryptedByMe(credential));
        // identity is kept in plain text; only credential changes here.
        assertEquals("user", s3.getParam("identity").getValue());
        // A credential outside an S3 provider is left as it was.
        assertEquals("plain", config.getProviderMetaDatas().get(0).getParam("credential").getValue());
        assertEquals("2", config.getVersion());

        String encrypted = Files.readString(file);
        // The rewrite keeps the chain element and its attribute, with attribute quotes written as
        // double quotes.
        assertTrue(encrypted.contains("<chain template=\"x\">"), encrypted);
        // Encrypting again must leave the file unchanged, so values that are already encrypted are
        // not wrapped a second time.
        encrypter.encryptFile(file.toFile());
        assertEquals(encrypted, Files.readString(file));

        // Decrypts in place inside the loaded Config, so the s3 reference taken above now sees the
        // plain value.
        encrypter.decryptConfig(config);
        assertEquals("secret", s3.getParam("credential").getValue());
    }

    @Test
    void unreadableConfigFailsAsCryptoError() throws Exception {
        // XML cut off inside a tag.
        Path file = Files.writeString(dir.resolve("binarystore.xml"), "<config><provider");
        assertThrows(CryptoRuntimeException.class, () -> new BinaryProviderConfigEncrypter(masterKey).encryptFile(file.toFile()));
    }

    private static Config load(Path file) throws Exception {
        try (InputStream in = new FileInputStream(file.toFile())) {
            return BinaryProviderConfigBuilder.loadConfig(in);
        }
    }
}
