/*
 * Creates and checks compact JWS signatures using PGP keys. Signing parses the PGP private key
 * into a WrappedPrivateKey, puts its key id in the header, and signs with RS256 or an ECDSA
 * algorithm chosen from the wrapper's algorithm name. Verification rebuilds the JWS from its three
 * dot-separated parts and lets the verifier factory choose by header algorithm and public key
 * type.
 */
package org.jalrenor.security.crypto.signing.jws;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.JWSSigner;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.ECDSASigner;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jose.crypto.factories.DefaultJWSVerifierFactory;
import com.nimbusds.jose.util.Base64URL;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.util.Arrays;
import java.util.List;

import org.jalrenor.security.crypto.exception.CryptoRuntimeException;
import org.jalrenor.security.crypto.signing.gpg.PGPKeyParser;
import org.jalrenor.security.crypto.signing.gpg.WrappedPrivateKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JwsImpl implements Jws {

    private static final Logger log = LoggerFactory.getLogger(JwsImpl.class);

    @Override
    public String createJwsSignature(byte[] jsonPayload, byte[] privateKeyBytes, String passphrase) {
        try {
            Payload payload = new Payload(jsonPayload);
            WrappedPrivateKey wrappedPrivateKey = PGPKeyParser.privateKeyParse(privateKeyBytes, passphrase);
            PrivateKey privateKey = wrappedPrivateKey.getPrivateKey();
            String kid = wrappedPrivateKey.getKid();
            JWSObject jwsObject = initAndSignJwsObject(payload, wrappedPrivateKey, privateKey, kid);
            return jwsObject.serialize();
        } catch (Exception e) {
            log.error("Error Creating JWS " + e.getMessage());
            throw new CryptoRuntimeException(e);
        }
    }

    private JWSObject initAndSignJwsObject(Payload payload, WrappedPrivateKey wrappedPrivateKey, PrivateKey privateKey, String kid) throws JOSEException {
        JWSObject jwsObject;
        String jwsAlgorithmName = wrappedPrivateKey.getAlgorithmName();
        JWSHeader headers;
        JWSSigner signer;
        // Any RSA key is signed with RS256 whatever its size. Every other name goes to the ECDSA
        // branch: "ES256" gives header alg ES256, and a non-EC private key fails the ECPrivateKey
        // cast.
        if ("RSA".equals(jwsAlgorithmName)) {
            headers = new JWSHeader.Builder(JWSAlgorithm.RS256)
                    .keyID(kid)
                    .build();
            signer = new RSASSASigner(privateKey);
        } else {
            headers = new JWSHeader.Builder(JWSAlgorithm.parse(jwsAlgorithmName)).keyID(kid)
                    .build();
            signer = new ECDSASigner((ECPrivateKey) privateKey);
        }
        jwsObject = new JWSObject(headers, payload);
        // The header and payload are fixed before signing because the signature covers both.
        jwsObject.sign(signer);
        return jwsObject;
    }

    @Override
    public boolean verifyJwsSignature(byte[] publicKeyBytes, String base64JwsSignedString) {
        try {
            DefaultJWSVerifierFactory factory = new DefaultJWSVerifierFactory();
            PublicKey publicKey = PGPKeyParser.publicKeyParse(publicKeyBytes);
            List<Base64URL> sigParts = getSigParts(base64JwsSignedString);
            JWSObject jwsObject = new JWSObject(sigParts.get(0), sigParts.get(1), sigParts.get(2));
            // The algorithm named in the received header and the public key's type together select
            // the verifier.
            JWSVerifier verifier = factory.createJWSVerifier(jwsObject.getHeader(), publicKey);
            return jwsObject.verify(verifier);
        } catch (Exception e) {
            log.error("Error Verifying JWS " + e.getMessage());
            throw new CryptoRuntimeException(e);
        }
    }

    private static List<Base64URL> getSigParts(String base64JwsSignedString) {
        // Splits on a literal dot because split takes a regex. Fewer than three parts throws
        // ArrayIndexOutOfBoundsException, trailing empty parts are dropped by split, and extra
        // parts are ignored.
        String[] sigParts = base64JwsSignedString.split("\\.");
        return Arrays.asList(
                new Base64URL(sigParts[0]),
                new Base64URL(sigParts[1]),
                new Base64URL(sigParts[2]));
    }

}
