/*
 * Generates fresh OpenPGP key material for tests. rsa and ecP256 each make a JCA key pair, wrap it
 * as a PGP key pair dated now, and pass it to make. make self-certifies one user id and encrypts
 * the secret key under the passphrase. armor then turns both encoded rings into ASCII text, held
 * in the two fields. Each call yields a new random key, so no test can rely on fixed key bytes.
 */
package org.jalrenor.security.crypto.signing.gpg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.PGPKeyRingGenerator;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.operator.PGPDigestCalculator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyEncryptorBuilder;
import org.jalrenor.security.util.BCProviderFactory;

/** An armored PGP key pair made for a test, its secret key protected by a passphrase. */
public final class PgpTestKeys {
    /**
     * Armored secret key ring, whose key is encrypted with AES-256 under the passphrase given to
     * the factory method.
     */
    public final String privateKey;
    public final String publicKey;

    private PgpTestKeys(String privateKey, String publicKey) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public static PgpTestKeys rsa(String passphrase) throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        return make(new JcaPGPKeyPair(PGPPublicKey.RSA_GENERAL, kpg.generateKeyPair(), new Date()), passphrase);
    }

    public static PgpTestKeys ecP256(String passphrase) throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC");
        // Named curve secp256r1 (P-256); the JWS test expects a key on this curve to sign as
        // ES256.
        kpg.initialize(new ECGenParameterSpec("secp256r1"));
        return make(new JcaPGPKeyPair(PGPPublicKey.ECDSA, kpg.generateKeyPair(), new Date()), passphrase);
    }

    private static PgpTestKeys make(PGPKeyPair pair, String passphrase) throws Exception {
        // The result is dropped; the call runs before the builders below, which ask for the "BC"
        // provider by name.
        BCProviderFactory.getProvider();
        PGPDigestCalculator sha1 = new JcaPGPDigestCalculatorProviderBuilder().build().get(HashAlgorithmTags.SHA1);
        // The two nulls give no hashed or unhashed subpackets. The signer takes the pair's own
        // public-key algorithm with SHA-256, so RSA and ECDSA pairs go through the same code.
        PGPKeyRingGenerator generator = new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair,
                "Test <test@localhost>", sha1, null, null,
                new JcaPGPContentSignerBuilder(pair.getPublicKey().getAlgorithm(), HashAlgorithmTags.SHA256).setProvider("BC"),
                new JcePBESecretKeyEncryptorBuilder(PGPEncryptedData.AES_256, sha1).setProvider("BC").build(passphrase.toCharArray()));
        // Both rings come from one generator, so the armored secret and public keys always belong
        // to the same key.
        return new PgpTestKeys(armor(generator.generateSecretKeyRing().getEncoded()),
                armor(generator.generatePublicKeyRing().getEncoded()));
    }

    private static String armor(byte[] encoded) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream must be closed before the buffer is read, because ArmoredOutputStream writes
        // its checksum and END line on close.
        try (ArmoredOutputStream armored = new ArmoredOutputStream(out)) {
            armored.write(encoded);
        }
        return out.toString("US-ASCII");
    }
}
