/*
 * Round-trip tests for JWS signing with keys from PgpTestKeys. Each test signs a small JSON
 * payload with an armored secret key and its passphrase. It then parses the compact result with
 * Nimbus to check the header, and verifies it against the armored public key.
 */
package org.jalrenor.security.crypto.signing.jws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.util.Base64URL;

import java.nio.charset.StandardCharsets;

import org.jalrenor.security.crypto.exception.CryptoRuntimeException;
import org.jalrenor.security.crypto.signing.gpg.PGPKeyParser;
import org.jalrenor.security.crypto.signing.gpg.PgpTestKeys;
import org.junit.jupiter.api.Test;

class JwsImplTest {
    private static final byte[] PAYLOAD = "{\"name\":\"pkg\",\"version\":\"1.0\"}".getBytes(StandardCharsets.UTF_8);
    private final Jws jws = new JwsImpl();

    @Test
    void rsaSignatureVerifies() throws Exception {
        PgpTestKeys keys = PgpTestKeys.rsa("pass");
        String compact = jws.createJwsSignature(PAYLOAD, keys.privateKey.getBytes(StandardCharsets.UTF_8), "pass");

        JWSObject parsed = JWSObject.parse(compact);
        assertEquals("RS256", parsed.getHeader().getAlgorithm().getName());
        // The header's key id must equal the id that PGPKeyParser computes from the armored public
        // key.
        assertEquals(PGPKeyParser.calculateKeyId(PGPKeyParser.pgpPublicKeyParse(keys.publicKey.getBytes(StandardCharsets.UTF_8))),
                parsed.getHeader().getKeyID());
        assertTrue(jws.verifyJwsSignature(keys.publicKey.getBytes(StandardCharsets.UTF_8), compact));

        // Compact form is header.payload.signature. Swapping only the middle part keeps the old
        // signature, so verification must return false rather than throw.
        String[] parts = compact.split("\\.");
        String tampered = parts[0] + "." + Base64URL.encode("{\"name\":\"other\"}") + "." + parts[2];
        assertFalse(jws.verifyJwsSignature(keys.publicKey.getBytes(StandardCharsets.UTF_8), tampered));
    }

    @Test
    void ecKeySignsWithEs256AndWrongPassphraseFails() throws Exception {
        PgpTestKeys keys = PgpTestKeys.ecP256("pass");
        String compact = jws.createJwsSignature(PAYLOAD, keys.privateKey.getBytes(StandardCharsets.UTF_8), "pass");
        assertEquals("ES256", JWSObject.parse(compact).getHeader().getAlgorithm().getName());
        assertTrue(jws.verifyJwsSignature(keys.publicKey.getBytes(StandardCharsets.UTF_8), compact));

        // A wrong passphrase cannot decrypt the secret key, and the failure must surface as
        // CryptoRuntimeException.
        assertThrows(CryptoRuntimeException.class,
                () -> jws.createJwsSignature(PAYLOAD, keys.privateKey.getBytes(StandardCharsets.UTF_8), "wrong"));
    }
}
