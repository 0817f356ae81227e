/*
 * Tests the AES encryption wrapper built from a hex key string: round trips, the key file written
 * and read back by KeyUtils, plain values passing through, and the errors raised for values from
 * another key. It also checks that waitForKey returns a valid key and rejects invalid ones. Each
 * value under test comes from encryptIfNeeded, except one made by encoding raw encrypt output
 * without the key id envelope.
 */
package org.jalrenor.security.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Optional;

import javax.crypto.AEADBadTagException;

import org.jalrenor.security.common.KeyUtils;
import org.jalrenor.security.crypto.exception.CryptoRuntimeException;
import org.jalrenor.security.crypto.result.DecryptionStatus;
import org.jalrenor.security.crypto.result.DecryptionStringResult;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EncryptionWrapperTest {
    private static final String KEY = "00112233445566778899aabbccddeeff";
    /**
     * A second key, used to make values that the wrapper for KEY has to refuse.
     */
    private static final String OTHER_KEY = "ffeeddccbbaa99887766554433221100ffeeddccbbaa99887766554433221100";

    @TempDir
    File dir;

    @Test
    void encryptThenDecryptWithHexKey() {
        EncryptionWrapper wrapper = EncryptionWrapperFactory.aesKeyWrapperFromString(KEY);
        String encrypted = wrapper.encryptIfNeeded("db-password");

        assertNotEquals("db-password", encrypted);
        assertTrue(wrapper.isEncodedByMe(encrypted));
        // A value this wrapper already recognizes as its own is returned unchanged, not encrypted
        // twice.
        assertEquals(encrypted, wrapper.encryptIfNeeded(encrypted));
        DecryptionStringResult result = wrapper.decryptIfNeeded(encrypted);
        assertEquals("db-password", result.getDecryptedData());
        assertEquals(DecryptionStatus.SUCCESS, result.getStatus());
        assertEquals(CipherAlg.AES, wrapper.getCipherAlg());
    }

    @Test
    void keySavedToFileAndReadBackDecrypts() throws Exception {
        EncryptionWrapper wrapper = EncryptionWrapperFactory.aesKeyWrapperFromString(KEY);
        String encrypted = wrapper.encryptIfNeeded("token");
        // The security subdirectory does not exist in a fresh temporary directory, so saving has
        // to create it.
        File keyFile = new File(dir, "security/master.key");

        KeyUtils.saveKeyToFile(keyFile, wrapper);
        // The key file ends up readable and writable by its owner only.
        assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(keyFile.toPath())));
        String readKey = KeyUtils.readKeyFromFile(keyFile);
        assertEquals(KEY, readKey);
        EncryptionWrapper reread = EncryptionWrapperFactory.aesKeyWrapperFromString(readKey);
        // A wrapper rebuilt from the key read back has the same fingerprint and decrypts the
        // earlier value.
        assertEquals(wrapper.getFingerprint(), reread.getFingerprint());
        assertEquals("token", reread.decryptIfNeeded(encrypted).getDecryptedData());

        File initFile = new File(dir, "join.key");
        KeyUtils.initKey(initFile, OTHER_KEY);
        assertEquals(OTHER_KEY, KeyUtils.readKeyFromFile(initFile));
    }

    @Test
    void plainAndLookAlikeValuesPassThrough() {
        EncryptionWrapper wrapper = EncryptionWrapperFactory.aesKeyWrapperFromString(KEY);
        DecryptionStringResult plain = wrapper.decryptIfNeeded("plain value");
        assertEquals("plain value", plain.getDecryptedData());
        assertEquals(DecryptionStatus.NOT_ENCRYPTED, plain.getStatus());
        // A null input gives a result whose data is null.
        assertNull(wrapper.decryptIfNeeded(null).getDecryptedData());

        // A changed envelope fails its checksum and is taken as plain text.
        String encrypted = wrapper.encryptIfNeeded("x");
        // Swaps the last two characters for "BB" if the value ends in "A" and for "AA" otherwise,
        // so changed always differs from encrypted at its end.
        String changed = encrypted.substring(0, encrypted.length() - 2) + (encrypted.endsWith("A") ? "BB" : "AA");
        assertEquals(changed, wrapper.decryptIfNeeded(changed).getDecryptedData());
    }

    @Test
    void valueOfAnotherKeyFailsWithTheCipherError() {
        String foreign = EncryptionWrapperFactory.aesKeyWrapperFromString(OTHER_KEY).encryptIfNeeded("secret");
        EncryptionWrapper wrapper = EncryptionWrapperFactory.aesKeyWrapperFromString(KEY);
        // The foreign value is in this wrapper's format, yet decryption throws because no cipher
        // exists for its key id.
        assertTrue(wrapper.isEncodedByMe(foreign));
        CryptoRuntimeException e = assertThrows(CryptoRuntimeException.class, () -> wrapper.decryptIfNeeded(foreign));
        assertInstanceOf(KeyIdAlgCipherNotFound.class, e.getCause());

        // Old-format values carry no key id: the top key is tried and the cipher error is kept.
        EncodingType encoding = wrapper.getEncodingType();
        // Raw encrypt output, encoded without the key id envelope, gives the old format.
        String oldFormat = encoding.encode(EncryptionWrapperFactory.aesKeyWrapperFromString(OTHER_KEY).encrypt("s".getBytes()));
        e = assertThrows(CryptoRuntimeException.class, () -> wrapper.decryptIfNeeded(oldFormat));
        // The authenticated cipher rejects data from the other key, and that error is kept as the
        // cause.
        assertInstanceOf(AEADBadTagException.class, e.getCause());
    }

    @Test
    void waitForKeyValidatesTheKey() {
        // A valid key supplied at once is returned as given.
        assertEquals(KEY, KeyUtils.waitForKey("join", 10, () -> Optional.of(KEY)));
        // An invalid key, here "zz" or a blank, ends in IllegalStateException.
        assertThrows(IllegalStateException.class, () -> KeyUtils.waitForKey("join", 10, () -> Optional.of("zz")));
        assertThrows(IllegalStateException.class, () -> KeyUtils.waitForKey("join", 10, () -> Optional.of(" ")));
    }
}
