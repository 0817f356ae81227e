package org.jalrenor.security.crypto.signing.gpg;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.BCPGOutputStream;
import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPObjectFactory;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRingCollection;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.KeyFingerPrintCalculator;
import org.bouncycastle.openpgp.operator.PBESecretKeyDecryptor;
import org.bouncycastle.openpgp.operator.PGPContentVerifierBuilderProvider;
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import com.amazonaws.util.StringInputStream;
import org.jalrenor.security.util.BCProviderFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers for detached and clear-signed OpenPGP signatures using SHA-256, and for checking
 * keys. Every method that takes a content stream closes it, even on failure.
 */
public class GpgSigner {
    private static final Logger log = LoggerFactory.getLogger(GpgSigner.class);
    /**
     * Matches runs of spaces and tabs that end a line or the text. The lookahead keeps the line
     * break, e.g. "a \t\r\nb  " becomes "a\r\nb".
     */
    private static final Pattern LINE_END_BLANKS = Pattern.compile("[ \t]+(?=\r?\n|$)");

    static {
        // Called once on class load, before any signing or verifying. The returned provider is not
        // kept.
        BCProviderFactory.getProvider();
    }

    /**
     * Signs a file using the provided private key and password and returns the signature as a string.
     *
     * @param privateKey The private key used to sign the file.
     * @param password   The password for the private key.
     * @param content    The input stream containing the file content to be signed.
     * @return The signature as a string.
     * @throws PGPException If an error occurs during the signing process.
     */
    public static String signFile(String privateKey, String password, InputStream content) throws Exception {
        return signFile(privateKey, password, false, content);
    }

    /**
     * Signs a file using the provided private key and password and returns the signature as a string.
     *
     * @param privateKey                         The private key used for signing.
     * @param password                           The password used for decrypting the private key.
     * @param includeBeginSignedMessageAndContent Specifies whether to include "Begin Signed Message" and content in the signature.
     * @param content                            The input stream containing the file content to be signed.
     * @return The signature of the file as a string.
     * @throws PGPException If an error occurs during the signing process.
     */
    public static String signFile(String privateKey, String password, boolean includeBeginSignedMessageAndContent, InputStream content) throws Exception {
        // Any failure, including a wrong passphrase, an unreadable key or an IO error, is rethrown
        // as a PGPException with the original as its cause.
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PGPSignatureGenerator signatureGenerator = getPgpSignatureGenerator(privateKey, password, includeBeginSignedMessageAndContent);
            writeSignatureToStream(signatureGenerator, includeBeginSignedMessageAndContent, out, content);
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            throw new PGPException("Fail to sign file, please verify that there is match between the private key and the passphrase.", e);
        } finally {
            IOUtils.closeQuietly(content);
        }
    }

    /**
     * Signs the content using the provided private key and password and writes the signature to the output stream.
     *
     * @param out        The output stream to write the signature to.
     * @param privateKey The private key used for signing.
     * @param password   The password used to decrypt the private key.
     * @param content    The input stream containing the content to be signed.
     * @throws PGPException If an error occurs during the signing process.
     */
    public static void signContentAndWriteToOutputStream(OutputStream out, String privateKey, String password, InputStream content) throws Exception {
        // Same error handling as signFile. The signature is written to the caller's stream instead
        // of being returned as text.
        try {
            PGPSignatureGenerator signatureGenerator = getPgpSignatureGenerator(privateKey, password, false);
            writeSignatureToStream(signatureGenerator, false, out, content);
        } catch (Exception e) {
            throw new PGPException("Fail to sign file, please verify that there is match between the private key and the passphrase.", e);
        } finally {
            IOUtils.closeQuietly(content);
        }
    }

    private static void writeSignatureToStream(PGPSignatureGenerator signatureGenerator, boolean includeBeginSignedMessageAndContent, OutputStream out, InputStream content) throws PGPException, IOException {
        // Without clear text, the armored output holds only the detached signature block.
        ArmoredOutputStream armoredOutput = new ArmoredOutputStream(out);
        if (includeBeginSignedMessageAndContent) {
            // Add the beginning of the signed message; 8 is the SHA256 hash algorithm id
            armoredOutput.beginClearText(PGPUtil.SHA256);
        }
        // In clear-sign mode the whole text is buffered in memory. Trailing blanks must be
        // stripped before hashing, and a run of blanks can span two 4096-byte chunks.
        byte[] buf = new byte[4096];
        int n;
        ByteArrayOutputStream clearText = new ByteArrayOutputStream();
        while ((n = content.read(buf)) >= 0) {
            if (includeBeginSignedMessageAndContent) {
                // Add the content to the message; it is signed once all of it is read
                armoredOutput.write(buf, 0, n);
                clearText.write(buf, 0, n);
            } else {
                // this method is updating the signature with the buffer, and when generating, only the signature, not the content, will be generated.
                signatureGenerator.update(buf, 0, n);
            }
        }
        // ISO-8859-1 maps each byte to one char and back, so only the stripped blanks differ from
        // the bytes written to the armor.
        if (includeBeginSignedMessageAndContent) {
            // A clear-signed text is signed without the spaces and tabs that end its lines
            signatureGenerator.update(LINE_END_BLANKS.matcher(clearText.toString(StandardCharsets.ISO_8859_1))
                    .replaceAll("").getBytes(StandardCharsets.ISO_8859_1));
            // Add new line after the content
            armoredOutput.write("\n".getBytes());
        }
        armoredOutput.endClearText();
        PGPSignature signature = signatureGenerator.generate();
        // The signature packet goes through the armored stream, so it follows the clear text
        // inside the same armored output.
        BCPGOutputStream bcpgOutputStream = new BCPGOutputStream(armoredOutput);
        signature.encode(bcpgOutputStream);
        armoredOutput.close();
        bcpgOutputStream.close();
    }

    private static PGPSignatureGenerator getPgpSignatureGenerator(String privateKey, String password, boolean clearSign) throws PGPException {
        // A null key or password throws here and reaches the caller as the wrapping PGPException.
        PGPSecretKey pgpSecretKey = PGPKeyParser.findSecretGPGKey(privateKey.getBytes());
        PBESecretKeyDecryptor decryptor = new BcPBESecretKeyDecryptorBuilder(new BcPGPDigestCalculatorProvider()).build(password.toCharArray());
        PGPPrivateKey pgpPrivateKey = pgpSecretKey.extractPrivateKey(decryptor);
        // The signer uses the secret key's own public-key algorithm, with SHA-256 as the digest.
        int algorithm = pgpSecretKey.getPublicKey().getAlgorithm();
        PGPSignatureGenerator signatureGenerator = new PGPSignatureGenerator(new BcPGPContentSignerBuilder(algorithm, PGPUtil.SHA256));
        // A clear-signed message is verified as canonical text (CRLF line ends), so it is signed as text.
        signatureGenerator.init(clearSign ? PGPSignature.CANONICAL_TEXT_DOCUMENT : PGPSignature.BINARY_DOCUMENT, pgpPrivateKey);
        return signatureGenerator;
    }

    /**
     * Verifies a file using a public key and a signature.
     *
     * @param stringPublicKey The public key used for verification.
     * @param signature       The signature used for verification.
     * @param content         The input stream containing the file content to be verified.
     * @return true if the file is successfully verified, false otherwise.
     * @throws PGPException if an exception error occurs
     */
    public static boolean verifyFile(String stringPublicKey, String signature, InputStream content) throws Exception {
        try {
            InputStream keyInputStream = new StringInputStream(stringPublicKey);
            // getDecoderStream accepts both ASCII-armored and binary input, so either signature
            // form is read.
            InputStream sigInputStream = PGPUtil.getDecoderStream(new StringInputStream(signature));
            KeyFingerPrintCalculator keyFingerPrintCalculator = new BcKeyFingerprintCalculator();
            PGPObjectFactory pgpObjFactory = new PGPObjectFactory(sigInputStream, keyFingerPrintCalculator);
            Object obj = pgpObjFactory.nextObject();
            PGPSignatureList pgpSigList;
            // A signature may arrive wrapped in a compressed packet, which is unwrapped once. Any
            // other object that is not a signature list fails the cast and surfaces as a
            // PGPException.
            if (obj instanceof PGPCompressedData) {
                PGPCompressedData compressedData = (PGPCompressedData) obj;
                pgpObjFactory = new PGPObjectFactory(compressedData.getDataStream(), keyFingerPrintCalculator);
                pgpSigList = (PGPSignatureList) pgpObjFactory.nextObject();
            } else {
                pgpSigList = (PGPSignatureList) obj;
            }

            PGPPublicKeyRingCollection pgpPubRingCollection = new PGPPublicKeyRingCollection(PGPUtil.getDecoderStream(keyInputStream), keyFingerPrintCalculator);

            InputStream inputStream = new BufferedInputStream(content);

            // Only the first signature is checked, and its key id must be present in the supplied
            // key rings.
            PGPSignature sig = pgpSigList.get(0);
            PGPPublicKey pubKey = pgpPubRingCollection.getPublicKey(sig.getKeyID());
            PGPContentVerifierBuilderProvider pgpContentVerifierBuilderProvider = new BcPGPContentVerifierBuilderProvider();
            sig.init(pgpContentVerifierBuilderProvider, pubKey);

            byte[] buf = new byte[4096];

            int n;
            while ((n = content.read(buf)) >= 0) {
                sig.update(buf, 0, n);
            }
            inputStream.close();
            keyInputStream.close();
            sigInputStream.close();
            return sig.verify();
        } catch (Exception e) {
            throw new PGPException("Fail to verify file, please verify that there is match between the public key, signature and the file.", e);
        } finally {
            IOUtils.closeQuietly(content);
        }
    }

    /**
     * Verifies the private PGP key.
     *
     * @param privateKey the private PGP key to verify
     * @return always true; a key that fails to parse is only logged
     */
    public static boolean verifyPrivateKey(String privateKey) throws Exception {
        try {
            PGPKeyParser.findSecretGPGKey(privateKey.getBytes());
            return true;
        } catch (Exception e) {
            log.info("Fail to verify private pgp", e);
            // we do not handle this case now
            return true;
        }
    }

    /**
     * Verifies the validity of a public PGP key.
     *
     * @param publicKey the public PGP key to verify
     * @return true if the key contains at least one key ring, or if it could not be parsed
     */
    public static boolean verifyPublicKey(String publicKey) throws Exception {
        try {
            InputStream keyInputStream = new StringInputStream(publicKey);
            KeyFingerPrintCalculator keyFingerPrintCalculator = new BcKeyFingerprintCalculator();
            PGPPublicKeyRingCollection pgpPublicKeyRingCollection = new PGPPublicKeyRingCollection(PGPUtil.getDecoderStream(keyInputStream), keyFingerPrintCalculator);
            return pgpPublicKeyRingCollection.getKeyRings().hasNext();
        } catch (Exception e) {
            // The full key text is written to the log when parsing fails.
            log.info("Fail to verify public pgp: {}", publicKey, e);
            // we do not handle this case now
            return true;
        }
    }
}
