/*
 * Parses PEM-encoded RSA keys into JCA objects and checks that a private and a public key belong
 * together. verifyRSAKeyPair chains parsePrivateKey and parsePublicKey, then signs a fixed sample
 * with the private key and checks it with the public one through RSASigner. The class holds no
 * state beyond a logger and the sample bytes, and it cannot be instantiated.
 */
package org.jalrenor.security.crypto.signing.rsa;

import java.io.IOException;
import java.io.StringReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.annotation.Nullable;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.openssl.PEMDecryptorProvider;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;
import org.jalrenor.security.util.BCProviderFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RSAKeyParser {

    private static final Logger log = LoggerFactory.getLogger(RSAKeyParser.class);
    /**
     * Fixed sample used only for the sign-and-check round trip; its ASCII characters encode the
     * same under any default charset.
     */
    private static final byte[] DATA_TO_SIGN = "ACBDE".getBytes();

    /**
     * Verify that the provided key pair can create and validate a signature.
     *
     * @param privateKeyString PEM format
     * @param publicKeyString  PEM format
     * @param pass Nullable. The private key passphrase
     *
     * @throws IllegalArgumentException if verification failed
     */
    public static void verifyRSAKeyPair(String privateKeyString, String publicKeyString, @Nullable String pass) throws Exception {
        // Every exception from parsing, signing or checking is logged and rethrown as
        // IllegalArgumentException with the original cause.
        try {
            PrivateKey privateKey = parsePrivateKey(privateKeyString, pass);
            PublicKey publicKey = parsePublicKey(publicKeyString);
            byte[] signature = RSASigner.signDataWithSha1(DATA_TO_SIGN, privateKey);
            RSASigner.verifySha1Signature(signature, DATA_TO_SIGN, publicKey);
        } catch (Exception e) {
            log.error("Failed to verify key pair with an error {}", e.getMessage());
            log.debug("Failed to verify key pair with an error", e);
            throw new IllegalArgumentException("Failed to verify key pair", e);
        }
    }

    public static PrivateKey parsePrivateKey(String privateKey, @Nullable String password) throws IOException {
        log.debug("Parsing RSA private key");
        PEMParser pemParser = new PEMParser(new StringReader(privateKey));
        JcaPEMKeyConverter converter = new JcaPEMKeyConverter().setProvider(BCProviderFactory.getProvider());
        PrivateKey privateKeyObj;
        PEMKeyPair pemKeyPair;
        // A non-empty password selects the encrypted path, where the first PEM object must be a
        // PEMEncryptedKeyPair or the cast throws. A null or empty password selects the plain path.
        if (StringUtils.isNotEmpty(password)) {
            // === ENCRYPTED PRIVATE KEY ===
            PEMEncryptedKeyPair encryptedKeyPair = (PEMEncryptedKeyPair) pemParser.readObject();
            PEMDecryptorProvider decryptorProvider = new JcePEMDecryptorProviderBuilder().build(password.toCharArray());
            pemKeyPair = encryptedKeyPair.decryptKeyPair(decryptorProvider);
            privateKeyObj = converter.getPrivateKey(pemKeyPair.getPrivateKeyInfo());
        } else {
            Object key = pemParser.readObject();
            // The plain path accepts a traditional key pair block or an unencrypted PKCS#8
            // PrivateKeyInfo. Anything else is rejected, including null when no PEM object is
            // found, since instanceof is false for null.
            if (key instanceof PEMKeyPair) {
                pemKeyPair = (PEMKeyPair) key;
                privateKeyObj = converter.getPrivateKey(pemKeyPair.getPrivateKeyInfo());
            } else if (key instanceof PrivateKeyInfo) {
                privateKeyObj = converter.getPrivateKey((PrivateKeyInfo) key);
            } else {
                throw new IllegalArgumentException("Unknown RSA key type");
            }
        }

        return privateKeyObj;
    }

    /**
     * Expects an X.509 SubjectPublicKeyInfo body, the form of a "BEGIN PUBLIC KEY" block. An
     * invalid key becomes IllegalArgumentException, while a missing RSA KeyFactory throws
     * NoSuchAlgorithmException.
     */
    public static PublicKey parsePublicKey(String publicKey) throws NoSuchAlgorithmException {
        log.debug("Parsing RSA public key");
        byte[] decodedPub = decodePublic(publicKey);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(decodedPub);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        try {
            return kf.generatePublic(spec);
        } catch (Exception e) {
            log.error("Failed to parse public key with an error {}", e.getMessage());
            log.debug("Failed to parse public key with an error", e);
            throw new IllegalArgumentException("Failed to parse RSA public key");
        }
    }

    /**
     * Read the public key from the PEM format bytes (which contain both PEM headers and base64 encoded key body)
     */
    private static byte[] decodePublic(String publicKey) {
        // The body runs from after the first newline to just before "-----END", which drops the
        // newline preceding the footer. Example: in "-----BEGIN PUBLIC KEY-----\nMIIB...\n-----END
        // PUBLIC KEY-----" the newline is at index 26, so the body starts at 27. If either marker
        // is missing, the whole string is decoded as bare base64.
        int headerEndOffset = publicKey.indexOf('\n');
        int footerStartOffset = publicKey.indexOf("-----END");
        if (headerEndOffset != -1 && footerStartOffset != -1) {
            // extract the base 64 encoded key
            publicKey = publicKey.substring(headerEndOffset + 1, footerStartOffset - 1);
        }
        // The commons-codec decoder skips characters outside the base64 alphabet. Line breaks
        // inside the body, and a carriage return left by CRLF endings, therefore do not break
        // decoding.
        return Base64.decodeBase64(publicKey);
    }

    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private RSAKeyParser() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
