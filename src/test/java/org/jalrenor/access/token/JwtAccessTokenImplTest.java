/*
 * Tests the token model on its own. One test builds and signs an RS256 token under a certificate,
 * then parses the serialized value. It checks the claims, the revocable flag read from the
 * extension JSON, signature checks against the right key and a different key, the key id, and a
 * JSON round trip. The other test feeds TokenVerificationManager a value that is not a JWT.
 */
package org.jalrenor.access.token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.cache.CacheBuilder;
import com.nimbusds.jose.util.Base64URL;

import java.security.MessageDigest;
import java.util.List;

import org.jalrenor.access.client.token.TokenVerifyResult;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.token.verifier.TokenVerificationManager;
import org.jalrenor.access.token.verifier.TokenVerifyContext;
import org.junit.jupiter.api.Test;

import standin.access.AccessStandInState;

/**
 * The standalone token model: sign and parse (RS256 under a certificate; HS256 with a join key is signed by the
 * bootstrap job) and local verification through TokenVerificationManager.
 */
class JwtAccessTokenImplTest {
    /**
     * Shared key and certificate for the class. A separately created AccessStandInState has a
     * different key, which the failed verify below depends on.
     */
    private static final AccessStandInState KEYS = new AccessStandInState();
    private static final ServiceId SERVICE = new ServiceId("jfrt", "model");

    @Test
    void signAndParseUnderACertificate() throws Exception {
        JwtAccessToken signed = JwtAccessTokenImpl.builder()
                .tokenId("t-1").subject("jfrt@model/users/ann").issuer("jfac@x")
                .scope(List.of("applied-permissions/user", "profile"))
                .audience(List.of("jfrt@*")).extension("{\"revocable\":true}")
                .expirationTime(System.currentTimeMillis() + 60_000)
                .buildAndSign(KEYS.rootPrivateKey(), KEYS.rootCertificate());

        JwtAccessToken parsed = JwtAccessTokenImpl.parseTokenValue(signed.getTokenValue());
        assertEquals("t-1", parsed.getTokenId());
        assertEquals(List.of("applied-permissions/user", "profile"), parsed.getScope());
        assertEquals(List.of("jfrt@*"), parsed.getAudience());
        // The extension JSON with revocable set to true maps to the REVOCABLE flag.
        assertEquals(TokenFlag.REVOCABLE, TokenFlagUtils.fromExtension(parsed.getExtension()));
        assertTrue(parsed.verify(KEYS.rootCertificate().getPublicKey()));
        // The signature does not verify under the public key of another AccessStandInState.
        assertFalse(parsed.verify(new AccessStandInState().rootCertificate().getPublicKey()));
        // The expected key id is the certificate thumbprint: SHA-256 over the certificate's DER
        // encoding, Base64URL-encoded.
        String thumbprint = Base64URL.encode(MessageDigest.getInstance("SHA-256")
                .digest(KEYS.rootCertificate().getEncoded())).toString();
        assertEquals(thumbprint, parsed.getJwsHeader().getKeyId());
        // Converting to JSON and back keeps the token id.
        assertEquals("t-1", JwtAccessTokenImpl.fromJsonString(parsed.toJsonString()).getTokenId());
    }

    @Test
    void verificationManagerRefusesAnUnparsableToken() {
        // expiry and audience are checked through the client in AccessClientRulesTest
        TokenVerificationManager manager = new TokenVerificationManager(CacheBuilder.newBuilder().build());
        TokenVerifyContext context = new TokenVerifyContext(SERVICE, KEYS.rootCertificate().getPublicKey(),
                token -> true, null, -1);
        // A three-part dotted value that fails parsing yields reason "parse" and no access token.
        TokenVerifyResult garbage = manager.verify("not.a.token", context);
        assertEquals("parse", garbage.getReason());
        assertNull(garbage.getAccessToken());
    }
}
