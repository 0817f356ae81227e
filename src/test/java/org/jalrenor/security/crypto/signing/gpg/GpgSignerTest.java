/*
 * Tests GpgSigner detached and clear-signed signatures with one RSA key pair protected by PASS,
 * made once for the class. Signatures are checked against changed content, canonical text, a wrong
 * passphrase and a second key pair.
 */
package org.jalrenor.security.crypto.signing.gpg;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.bouncycastle.openpgp.PGPException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GpgSignerTest {
    private static final String PASS = "secret-pass";
    private static PgpTestKeys keys;

    @BeforeAll
    static void makeKeys() throws Exception {
        // Runs once before all tests; each test signs with this pair.
        keys = PgpTestKeys.rsa(PASS);
    }

    private static InputStream text(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void detachedSignatureVerifiesAndTamperedContentFails() throws Exception {
        // Without the clear-sign flag the output is an armored detached signature.
        String signature = GpgSigner.signFile(keys.privateKey, PASS, text("artifact content\n"));
        assertTrue(signature.startsWith("-----BEGIN PGP SIGNATURE-----"));

        assertTrue(GpgSigner.verifyFile(keys.publicKey, signature, text("artifact content\n")));
        // One extra character makes verification return false rather than throw.
        assertFalse(GpgSigner.verifyFile(keys.publicKey, signature, text("artifact content!\n")));
    }

    @Test
    void clearSignedMessageIsSignedAsCanonicalTextWithoutLineEndBlanks() throws Exception {
        // Passing true gives a clear-signed message; the trailing blanks in the text are kept.
        String message = GpgSigner.signFile(keys.privateKey, PASS, true, text("line one \nline\ttwo\t"));
        assertTrue(message.startsWith("-----BEGIN PGP SIGNED MESSAGE-----"));
        // The text appears unchanged inside the message, and a line end is added after its last
        // line.
        assertTrue(message.contains("\nline one \nline\ttwo\t\n"));

        // A verifier checks the framed text with CRLF line ends and without the blanks that end its lines.
        String signature = message.substring(message.indexOf("-----BEGIN PGP SIGNATURE-----"));
        assertTrue(GpgSigner.verifyFile(keys.publicKey, signature, text("line one\r\nline\ttwo")));
    }

    @Test
    void wrongPassphraseOrOtherKeyFails() throws Exception {
        // A wrong passphrase fails at signing with PGPException.
        assertThrows(PGPException.class, () -> GpgSigner.signFile(keys.privateKey, "wrong", text("x")));

        String signature = GpgSigner.signFile(keys.privateKey, PASS, text("x"));
        PgpTestKeys other = PgpTestKeys.rsa(PASS);
        // The other key ring has no key with the signature's key id.
        assertThrows(PGPException.class, () -> GpgSigner.verifyFile(other.publicKey, signature, text("x")));
    }
}
