/*
 * Encrypts strings and byte arrays with one top encrypter, and decrypts with that encrypter first
 * and then an ordered list of fallback decrypters. Strings are wrapped in an envelope that may
 * carry a key id and a cipher algorithm, and decryption uses these two fields to pick candidates.
 * The encoding type decides whether a string counts as ours. The string encryption path decrypts
 * before it encrypts, so a value that already decrypts is not encrypted a second time.
 */
package org.jalrenor.security.crypto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.crypto.SecretKey;

import org.jalrenor.security.crypto.encrypter.BytesEncrypterBase;
import org.jalrenor.security.crypto.encrypter.DummyBytesEncrypter;
import org.jalrenor.security.crypto.exception.CryptoRuntimeException;
import org.jalrenor.security.crypto.result.DecryptionBytesResult;
import org.jalrenor.security.crypto.result.DecryptionStatus;
import org.jalrenor.security.crypto.result.DecryptionStringResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class EncryptionWrapperBase implements EncryptionWrapper, SecretProvider {

    private static final Logger log = LoggerFactory.getLogger(EncryptionWrapperBase.class);

    @Nonnull
    private final EncodingType encodingType;
    /**
     * Used for every encryption, and tried first during decryption when the envelope's key id and
     * algorithm allow it.
     */
    final BytesEncrypterBase topEncrypter;
    /**
     * With OldFormat, encryptIfNeeded writes the bytes through encode alone, so the output carries
     * no key id or algorithm.
     */
    private final FormatUsed formatUsed;
    /**
     * Fallback decrypters are tried in list order, and the first one that succeeds wins.
     */
    private final List<BytesEncrypterBase> decrypters;


    /**
     * Wrapper class for byte encryption and decryption operations
     * real text encrypting is not consumer of this object
     * the whole encrypting process is executed only on bytes
     * The consumer of this class may choose order and mode of encrypt and decrypt keys to handle all of his states
     */
    public EncryptionWrapperBase(@Nonnull EncodingType targetEncodingType, final BytesEncrypterBase encrypter, List<BytesEncrypterBase> decrypters, final FormatUsed formatUsed) {
        // if encoding is not required and encoder is not dummy - then throw IllegalArgumentException

        if (targetEncodingType ==  EncodingType.NO_ENCODING && !(encrypter instanceof DummyBytesEncrypter)) {
            throw new IllegalArgumentException("Symmetric encryption cannot use a no encoder for byte to string");
        }

        this.topEncrypter = encrypter;
        this.formatUsed = formatUsed;
        // A null list becomes empty, so decryptFallback can stream it without a null check.
        if (decrypters == null) {
            decrypters = new ArrayList<>();
        }
        this.decrypters = decrypters;
        this.encodingType = targetEncodingType;
    }

    @Override
    public CipherAlg getCipherAlg() {
        return topEncrypter.getCipherAlg();
    }

    @Override
    @Nonnull
    public EncodingType getEncodingType() {
        return encodingType;
    }

    @Override
    public boolean isEncodedByMe(String in) {
        return in != null && getEncodingType().isEncodedByMe(in);
    }

    @Override
    @Nonnull
    public DecryptionStringResult decryptIfNeeded(String in) {
        // A null input yields a result holding null rather than an exception.
        if (in == null) {
            return new DecryptionStringResult(null);
        }
        JFrogEnvelop envelop = JFrogEnvelop.parse(in);
        if (envelop != null) {
            // An envelope that parses but is not an encrypted format, or fails its checksum, is
            // treated as plain text and returned unchanged.
            if (!(envelop.encodingType.isEncryptedFormat() && envelop.isGoodChecksum())) {
                return new DecryptionStringResult(in);
            }
        }
        if (!isEncodedByMe(in)) {
            return new DecryptionStringResult(in);
        }
        // A string can pass isEncodedByMe and still fail to parse as an envelope; decrypt then
        // throws.
        return decrypt(in);
    }
    private DecryptionStringResult decrypt(String in) {
        JFrogEnvelop envelop = JFrogEnvelop.parse(in);
        if (envelop == null) {
            throw new RuntimeException("Can't parse encrypted");
        }
        DecryptionBytesResult result =  decrypt(envelop);

        return new DecryptionStringResult(EncodingType.bytesToString(result.getDecryptedData()), result.getStatus());
    }


    /**
     * With no key id or algorithm, the top encrypter is always tried first and then every fallback
     * decrypter.
     */
    public DecryptionBytesResult decrypt(@Nonnull final byte[] bytes) {
        return decrypt(null, null, bytes);
    }

    private DecryptionBytesResult decrypt(JFrogEnvelop envelop) {
        final CipherAlg alg = envelop.getAlg();
        final String keyId = envelop.getKeyId();
        final byte[] bytes = envelop.extractBytes();
        return decrypt(keyId, alg, bytes);
    }

    private DecryptionBytesResult decrypt(String keyId, CipherAlg alg, byte[] bytes) {
        Exception firstException = null;
        // The top encrypter is skipped only when the envelope names a different key or algorithm.
        // Its failure is kept and the fallbacks are still tried.
        if (isUnspecifiedOrMatchedWithTop(keyId, alg)) {
            try {
                return new DecryptionBytesResult(topEncrypter.decrypt(bytes), DecryptionStatus.SUCCESS);
            } catch (Exception e) {
                firstException = e;
            }
        }
        return decryptFallback(keyId, alg, bytes, firstException);
    }

    private DecryptionBytesResult decryptFallback(@Nullable final String keyId, @Nullable final CipherAlg alg, @Nonnull final byte[] bytes, @Nullable Exception firstException) {

        // Narrow the candidates by algorithm and key id only when the envelope supplies them. A
        // null value matches any decrypter.
        Stream<BytesEncrypterBase> filtered = decrypters.stream();
        if (alg != null) {
            filtered = filtered.filter(candidate -> candidate.getCipherAlg() == alg);
        }
        if (keyId != null) {
            filtered = filtered.filter(candidate -> candidate.keyMatch(keyId));
        }
        Iterator<BytesEncrypterBase> iter = filtered.iterator();
        while (iter.hasNext()) {
            final BytesEncrypterBase decrypter = iter.next();
            try {
                // A success here reports SUCCESS_WITH_FALLBACK, which tells the caller that a
                // non-top key was needed.
                return new DecryptionBytesResult(decrypter.decrypt(bytes), DecryptionStatus.SUCCESS_WITH_FALLBACK);
            } catch (Exception ex) {
                // With a key id, the first failure is logged as an error and later ones at debug.
                // Without one, every failure is logged at trace, since misses are expected while
                // probing keys.
                if (keyId != null) {
                    if (firstException == null) {
                        log.error("Failed decrypt with matching keyId {} alg {} ", keyId, alg, ex);
                        firstException = ex;
                    } else {
                        log.debug("Again - Failed decrypt with matching keyId {} alg {} ", keyId, alg, ex);
                    }
                }  else {
                    if (firstException == null) {
                        firstException = ex;
                    }
                    log.trace("Failed decrypt (unspecified keyId) {} alg {} ", decrypter.getKeyId(), alg, ex);
                }
            }
        }
        // No exception recorded means no decryption was attempted. For example, with a null key id
        // and an envelope algorithm that differs from the top encrypter's, the top encrypter is
        // skipped, and the fallbacks have nothing to try if none match that algorithm.
        if (firstException == null) {
            if (keyId == null) {
                String msg = String.format("Unexpected decrypt without keyId and no matchig alg %s", alg);
                log.error(msg);
                throw new CryptoRuntimeException(msg);
            } else {
                log.error("no matched algorithm and key for {} {}", alg, keyId);
                firstException = new CryptoRuntimeException(new KeyIdAlgCipherNotFound("no matched algorithm and key for" + alg + " " + keyId));
            }
        }
        // The thrown exception wraps the cause of the first recorded failure, not that failure
        // itself.
        throw new CryptoRuntimeException(firstException.getCause());
    }

    @Override
    @Nullable
    public byte[] encrypt(@Nullable final byte[] bytes) {
        // Byte encryption never consults the fallbacks and writes no envelope, so only the top
        // encrypter can reverse it.
        if (bytes == null) {
            return null;
        }
        // !!!
        // only first encrypter is in use
        // !!!
        return topEncrypter.encrypt(bytes);
    }

    @Override
    @Nonnull
    public String getFingerprint() {
        return topEncrypter.getFingerprint();
    }

    @Deprecated
    String encryptIfNeededNoMigrate(final String in) {
        if (in == null) {
            return null;
        }
        // Unlike encryptIfNeeded, a value already in our encoding is returned without checking
        // which key made it.
        if (isEncodedByMe(in)) {
            return in;
        }
        byte[] bytes = topEncrypter.encrypt(EncodingType.stringToBytes(in));
        // not encoded by us - write in the current format
        return getEncodingType().encodeFormat(topEncrypter.getKeyId(), topEncrypter.getCipherAlg(), bytes);
    }

    @Override
    public String encryptIfNeeded(final String in) {
        if (in == null) {
            return null;
        }

        // Encrypting into a plaintext encoding is refused outright instead of producing
        // unprotected output.
        if (!encodingType.isEncryptedFormat()) {
            throw new RuntimeException("Encrypting with plaintext encoding " + encodingType);
        }

        JFrogEnvelop envelop = JFrogEnvelop.parse(in);
        if (envelop != null) {
            // The value is kept only when it is in our encoding type and names the top key. A
            // value without a key id, such as one in the old format, goes on to the decryption
            // below.
            if (isTopEncrypted(envelop)) {
                // no need to reencrypt
                return in;
            }
        }

        // decrypt first so an already encrypted value is not encrypted twice
        String plain = decryptIfNeeded(in).getDecryptedData();
        // Guards against a result that holds no decrypted data.
        if (plain == null) {
            return in;
        }

        // The value is ours and decrypted to something different, so it is returned as is and not
        // re-encrypted with the top key. Only input whose decryption returned it unchanged, which
        // includes any input not in our encoding, reaches the encryption below.
        if (isEncodedByMe(in) && !plain.equals(in))  {
            // already encrypted in our encoding - keep as is
            return in;
        }

        byte[] bytes = topEncrypter.encrypt(EncodingType.stringToBytes(plain));
        if (formatUsed == FormatUsed.OldFormat) {
            return getEncodingType().encode(bytes);
        }

        return getEncodingType().encodeFormat(topEncrypter.getKeyId(), topEncrypter.getCipherAlg(), bytes);
    }

    private boolean isUnspecifiedOrMatchedWithTop(final String keyId, final CipherAlg alg) {
        return isKeyUnspecifiedOrMatchedTop(keyId) && isAlgUnspecifiedOrMatched(alg);
    }

    private boolean isKeyUnspecifiedOrMatchedTop(final String keyId) {
        return (keyId == null || topEncrypter.keyMatch(keyId));
    }

    private boolean isAlgUnspecifiedOrMatched(final CipherAlg alg) {
        return (alg == null || alg.equals(topEncrypter.getCipherAlg()));
    }

    private boolean isTopEncrypted(final JFrogEnvelop envelop) {
        // A different encoding type never counts as top-encrypted, even when the key id matches.
        if (envelop.encodingType != encodingType) {
            return false;
        }
        // Without a key id, the key cannot be confirmed, so false is returned.
        String keyId = envelop.getKeyId();
        if (keyId != null) {
            return topEncrypter.keyMatch(keyId);
        } else {
            return false;
        }

    }

    void ensureMatchingPrivatePublicKeys() {
        ensureMatchingPrivatePublicKeys(this.topEncrypter);
    }

    private static void ensureMatchingPrivatePublicKeys(final BytesEncrypterBase topEncrypter) {
        try {
            // Round-trips a fixed sample through the encrypter. A mismatched key pair either
            // throws or returns different bytes.
            byte[] originalBytes = "Some text to encrypt".getBytes();
            byte[] encryptedBytes = topEncrypter.encrypt(originalBytes);
            byte[] decryptedBytes = topEncrypter.decrypt(encryptedBytes);
            // Check if the decrypted value equals the original value.
            if (!Arrays.equals(originalBytes, decryptedBytes)) {
                throw new IllegalStateException("Decrypted bytes are not equal to the original bytes.");
            }
        } catch (Exception e) {
            // Any failure, including the inequality check above, is rethrown as the same mismatch
            // error with the original as its cause.
            throw new IllegalStateException("Provided private key and certificate do not match.", e);
        }
    }

    @Override
    public SecretKey getSecret() {
        // The cast throws ClassCastException when the top encrypter does not implement
        // SecretProvider.
        return ((SecretProvider) topEncrypter).getSecret();
    }

    @Override
    public String toString() {
        return "EncryptionWrapperBase{" +
                " encodingType=" + encodingType +
                ", topEncrypter=" + topEncrypter +
                ", formatUsed=" + formatUsed +
                ", decrypters=" + decrypters +
                '}';
    }
}
