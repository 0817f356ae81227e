/*
 * Hashing and key helpers: a hex fingerprint for a private key, raw SHA-1 and SHA-256 thumbprints
 * of a certificate's encoding, and parsing of a Base64 RSA public key.
 */
package org.jalrenor.access.util;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.annotation.Nonnull;

public abstract class SecurityUtils {

    private SecurityUtils() {
    }

    public static String calcFingerprint(@Nonnull PrivateKey privateKey) {
        // Use the sum of the private key's encoded + algorithm + format fields to create the fingerprint.
        String keyId = Hashing.sha1().hashBytes(privateKey.getEncoded()).toString();
        // The 40-character hex SHA-1 gets the names appended, such as "RSA" and "PKCS#8", and that
        // string is hashed again with SHA-256 into 64 hex characters.
        keyId += privateKey.getAlgorithm() + privateKey.getFormat();
        return Hashing.sha256().hashString(keyId, Charsets.US_ASCII).toString();
    }

    public static byte[] calcThumbprintBytes(@Nonnull Certificate certificate) {
        try {
            // Returns the 20 raw digest bytes, not hex, and an encoding failure is rethrown
            // unchecked.
            return Hashing.sha1().hashBytes(certificate.getEncoded()).asBytes();
        } catch (CertificateEncodingException e) {
            throw new IllegalStateException("Failed to calculate the certificate thumbprint.", e);
        }
    }

    public static byte[] calcSha256ThumbprintBytes(@Nonnull Certificate certificate) {
        try {
            // Same as the SHA-1 thumbprint, but gives 32 raw bytes.
            return Hashing.sha256().hashBytes(certificate.getEncoded()).asBytes();
        } catch (CertificateEncodingException e) {
            throw new IllegalStateException("Failed to calculate the certificate SHA256 thumbprint.", e);
        }
    }

    public static PublicKey getPublicKey(String publicKey) throws InvalidKeySpecException, NoSuchAlgorithmException {
        // The basic Base64 decoder is used, so URL-safe characters or line breaks make decode
        // throw IllegalArgumentException.
        byte[] publicKeyBytes = Base64.getDecoder().decode(publicKey);
        KeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
        // The bytes must be an X.509 SubjectPublicKeyInfo for an RSA key; anything else fails with
        // InvalidKeySpecException.
        return KeyFactory.getInstance("RSA").generatePublic(publicKeySpec);
    }
}
