/*
 * Turns OpenPGP key material, armored or binary, into JCA key objects and related values for
 * signing. privateKeyParse is the main path: findSecretGPGKey picks the secret key, calculateKeyId
 * derives a short id from its public key, and the passphrase unlocks the private key.
 * getAlgorithmFromKey then names the algorithm, and JcaPGPKeyConverter turns the key into a
 * java.security PrivateKey, all bundled into a WrappedPrivateKey. The public-key methods follow
 * the same decode-then-convert route. The static curve map is filled once when the class loads and
 * is only read afterwards.
 */
package org.jalrenor.security.crypto.signing.gpg;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.NonNull;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.asn1.nist.NISTNamedCurves;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.bcpg.ECDSAPublicBCPGKey;
import org.bouncycastle.bcpg.PublicKeyPacket;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.PGPObjectFactory;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRingCollection;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.KeyFingerPrintCalculator;
import org.bouncycastle.openpgp.operator.PBESecretKeyDecryptor;
import org.bouncycastle.openpgp.operator.PBESecretKeyEncryptor;
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyConverter;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder;
import org.jalrenor.security.crypto.exception.CryptoRuntimeException;
import org.jalrenor.security.util.BCProviderFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PGPKeyParser {

    private static final Logger log = LoggerFactory.getLogger(PGPKeyParser.class);

    /*
     * Bouncy Castle returns non-standard ECDSA algorithm names, such as: P-256, etc.
     */
    private static Map<String, String> curveToJwsAlgoNameConverter = new HashMap<>();

    static {
        curveToJwsAlgoNameConverter.put("P-256", "ES256");
        curveToJwsAlgoNameConverter.put("P-384", "ES384");
        curveToJwsAlgoNameConverter.put("P-521", "ES512");
    }

    /**
     * Any failure is logged and rethrown as CryptoRuntimeException with the cause attached. This
     * includes a wrong passphrase rejected by extractPrivateKey and a null passphrase failing at
     * toCharArray.
     */
    public static WrappedPrivateKey privateKeyParse(byte[] privateKey, String passphrase) {
        try {
            PGPSecretKey pgpSec = findSecretGPGKey(privateKey);
            PGPPublicKey pgpPublicKey = pgpSec.getPublicKey();
            // The id is computed from the public half, so calculateKeyId gives the same value when
            // applied to the matching public key.
            String kid = calculateKeyId(pgpPublicKey);
            PBESecretKeyDecryptor decryptor = new JcePBESecretKeyDecryptorBuilder()
                    .setProvider(BCProviderFactory.getProvider())
                    .build(passphrase.toCharArray());
            PGPPrivateKey pgpPriv = pgpSec.extractPrivateKey(decryptor);

            // May be null for key types other than RSA and ECDSA; it is passed into the wrapper as
            // is.
            String algName = getAlgorithmFromKey(pgpPriv);

            JcaPGPKeyConverter converter = new JcaPGPKeyConverter();
            final Provider bcProvider = BCProviderFactory.getProvider();
            converter.setProvider(bcProvider);
            PrivateKey privateKeyObj = converter.getPrivateKey(pgpPriv);

            return new WrappedPrivateKey(privateKeyObj, kid, algName);
        } catch (Exception e) {
            log.error("Error Parsing GPG Private Key " + e.getMessage());
            throw new CryptoRuntimeException(e);
        }
    }


    /**
     * Hex-encodes the SHA-256 of the encoded public key and keeps the first 6 hex characters, i.e.
     * 24 bits; for a digest beginning "3fa91c0e" the id is "3fa91c".
     */
    public static String calculateKeyId(PGPPublicKey pgpPublicKey) throws IOException {
        return DigestUtils.sha256Hex(pgpPublicKey.getEncoded()).substring(0, 6);
    }

    public static PGPPublicKey pgpPublicKeyParse(byte[] publicKeyBytes) {
        try {
            InputStream pgpIn = PGPUtil.getDecoderStream(new ByteArrayInputStream(publicKeyBytes));
            PGPObjectFactory pgpFact = new PGPObjectFactory(pgpIn, new BcKeyFingerprintCalculator());
            // Only the first object in the stream is read, and it must be a public key ring or the
            // cast throws; only IOException is caught and wrapped here. getPublicKey then returns
            // the ring's primary key.
            PGPPublicKeyRing pgpPublicKeyRing = (PGPPublicKeyRing) pgpFact.nextObject();
            return pgpPublicKeyRing.getPublicKey();
        } catch (IOException e) {
            log.error("Error Parsing GPG Public Key " + e.getMessage());
            throw new CryptoRuntimeException(e);
        }
    }

    /**
     * Wraps every exception in a new CryptoRuntimeException, including a ClassCastException or
     * CryptoRuntimeException coming from pgpPublicKeyParse.
     */
    public static PublicKey publicKeyParse(byte[] publicKeyBytes) {
        try {
            PGPPublicKey publicKey = pgpPublicKeyParse(publicKeyBytes);
            JcaPGPKeyConverter converter = new JcaPGPKeyConverter();
            final Provider bcProvider = BCProviderFactory.getProvider();
            converter.setProvider(bcProvider);
            return converter.getPublicKey(publicKey);
        } catch (Exception e) {
            log.error("Error Parsing GPG Public Key " + e.getMessage());
            throw new CryptoRuntimeException(e);
        }
    }

    public static PGPSecretKey findSecretGPGKey(byte[] privateKey) {
        try {
            // getDecoderStream detects whether the bytes are ASCII-armored or binary, so either
            // form is accepted.
            InputStream decoderStream = PGPUtil.getDecoderStream(new ByteArrayInputStream(privateKey));
            KeyFingerPrintCalculator keyFingerPrintCalculator = new BcKeyFingerprintCalculator();
            PGPSecretKeyRingCollection secretKeyRings = new PGPSecretKeyRingCollection(decoderStream, keyFingerPrintCalculator);
            Iterator privateKeys = secretKeyRings.getKeyRings();
            // Only the first key ring is used and any later rings are ignored. An input with no
            // rings is turned into a PGPException so it surfaces through the same
            // CryptoRuntimeException path.
            if (privateKeys.hasNext()) {
                PGPSecretKeyRing activeKeyRing = (PGPSecretKeyRing) privateKeys.next();
                // Returns the ring's first secret key without extracting it; privateKeyParse
                // unlocks it with the passphrase afterwards.
                return activeKeyRing.getSecretKey();
            } else {
                throw new PGPException("No private key found!");
            }
        } catch (Exception e) {
            log.error(e.getMessage());
            throw new CryptoRuntimeException(e);
        }
    }

    /**
     * Re-packs an in-memory key pair as a master PGPSecretKey; with a null encryptor the secret
     * material is stored without passphrase protection. The digest calculator is resolved by the
     * provider name "BC", so that provider must be registered under that name. A PGPException
     * becomes a RuntimeException.
     */
    @NonNull
    public static PGPSecretKey parsePGPKeypairToSecret(@NonNull PGPKeyPair pgpKeyPair) {
        PGPSecretKey pgpSecretKey = null;
        try {
            PBESecretKeyEncryptor secretKeyEncryptor = null;
            pgpSecretKey = new PGPSecretKey(pgpKeyPair.getPrivateKey(), pgpKeyPair.getPublicKey(),
                    new JcaPGPDigestCalculatorProviderBuilder().setProvider("BC").build().get(PGPUtil.SHA256),
                    true, secretKeyEncryptor);
        } catch (PGPException pgpException) {
            throw new RuntimeException("Failed to parse PgpKeyPair to PgpSecretKey");
        }
        return pgpSecretKey;
    }

    /**
     * Reads the algorithm from the key's public packet and returns "RSA" for the three RSA
     * variants and a JWS or curve name for ECDSA. Every other algorithm returns null, since those
     * cases only break out of the switch.
     */
    public static String getAlgorithmFromKey(PGPPrivateKey privKey) {
        PublicKeyPacket pubPk = privKey.getPublicKeyPacket();
        int algo = pubPk.getAlgorithm();
        switch (algo) {
            case PGPPublicKey.DSA:
                break;
            case PGPPublicKey.RSA_ENCRYPT:
            case PGPPublicKey.RSA_GENERAL:
            case PGPPublicKey.RSA_SIGN:
                return "RSA";
            case PGPPublicKey.ELGAMAL_ENCRYPT:
                break;
            case PGPPublicKey.ELGAMAL_GENERAL:
                break;
            case PGPPublicKey.EDDSA:
                break;
            case PGPPublicKey.DIFFIE_HELLMAN:
                break;
            case PGPPublicKey.ECDH:
                break;
            case PGPPublicKey.ECDSA:
                ECDSAPublicBCPGKey ecdsaPub = (ECDSAPublicBCPGKey) pubPk.getKey();
                // NIST names are tried first; a blank result falls back to the general named-curve
                // table, which can yield names not in the map. Example: a P-384 OID gives "P-384",
                // which maps to "ES384", while a curve known only to the fallback table is
                // returned under its own name.
                String curveName = NISTNamedCurves.getName(ecdsaPub.getCurveOID());
                if (StringUtils.isBlank(curveName)) {
                    curveName = ECNamedCurveTable.getName(ecdsaPub.getCurveOID());
                }
                String convertedVal = curveToJwsAlgoNameConverter.get(curveName);
                return convertedVal == null ? curveName : convertedVal;
            default:
                break;
        }
        return null;
    }
}
