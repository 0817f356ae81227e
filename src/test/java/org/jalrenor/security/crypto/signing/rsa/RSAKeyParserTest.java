/*
 * Tests RSAKeyParser against PEM text that Bouncy Castle writes from one RSA pair, generated once
 * for the class. Plain keys must parse back to equal key objects. An encrypted private key must
 * match its public key only with the right password. A foreign public key or a malformed PEM body
 * must raise IllegalArgumentException.
 */
package org.jalrenor.security.crypto.signing.rsa;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringWriter;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcePEMEncryptorBuilder;
import org.bouncycastle.util.io.pem.PemObjectGenerator;
import org.bouncycastle.openssl.jcajce.JcaMiscPEMGenerator;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RSAKeyParserTest {
    private static KeyPair pair;

    @BeforeAll
    static void makePair() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        pair = kpg.generateKeyPair();
    }

    /**
     * JcaMiscPEMGenerator picks the PEM type from the key object. The overload below writes any
     * generator to a string, and the encrypted case calls it directly.
     */
    private static String pem(Object key) throws Exception {
        return pem(new JcaMiscPEMGenerator(key));
    }

    private static String pem(PemObjectGenerator generator) throws Exception {
        StringWriter out = new StringWriter();
        // JcaPEMWriter buffers its output, so it must be closed before the StringWriter is read.
        try (JcaPEMWriter writer = new JcaPEMWriter(out)) {
            writer.writeObject(generator);
        }
        return out.toString();
    }

    @Test
    void pemKeyPairIsParsedAndChecked() throws Exception {
        String privatePem = pem(pair.getPrivate());
        String publicPem = pem(pair.getPublic());

        assertEquals(pair.getPublic(), RSAKeyParser.parsePublicKey(publicPem));
        // null password, because this PEM is not encrypted.
        assertEquals(pair.getPrivate(), RSAKeyParser.parsePrivateKey(privatePem, null));
        assertDoesNotThrow(() -> RSAKeyParser.verifyRSAKeyPair(privatePem, publicPem, null));
    }

    @Test
    void encryptedPrivateKeyNeedsItsPassword() throws Exception {
        String encryptedPem = pem(new JcaMiscPEMGenerator(pair.getPrivate(),
                new JcePEMEncryptorBuilder("AES-128-CBC").build("pem-pass".toCharArray())));
        String publicPem = pem(pair.getPublic());

        assertDoesNotThrow(() -> RSAKeyParser.verifyRSAKeyPair(encryptedPem, publicPem, "pem-pass"));
        // A wrong password must surface as IllegalArgumentException, the same type as a key
        // mismatch.
        assertThrows(IllegalArgumentException.class, () -> RSAKeyParser.verifyRSAKeyPair(encryptedPem, publicPem, "wrong"));
    }

    @Test
    void mismatchedPairIsRejected() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        String otherPublicPem = pem(kpg.generateKeyPair().getPublic());

        assertThrows(IllegalArgumentException.class, () -> RSAKeyParser.verifyRSAKeyPair(pem(pair.getPrivate()), otherPublicPem, null));
        // A well-formed PEM envelope around a body that is not a key must also be rejected.
        assertThrows(IllegalArgumentException.class, () -> RSAKeyParser.parsePublicKey("-----BEGIN PUBLIC KEY-----\nAAAA\n-----END PUBLIC KEY-----\n"));
    }
}
