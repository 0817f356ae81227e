package org.jalrenor.security.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * How encrypted bytes are written as text. NO_ENCODING writes the bytes as plain UTF-8 text and
 * marks nothing as encrypted; BASE64 writes them as URL-safe base64 inside an envelope (see
 * JFrogEnvelop) whose tag is "b64".
 */
public enum EncodingType {
    NO_ENCODING(null),
    BASE64("b64");

    private final String tag;

    EncodingType(String tag) {
        this.tag = tag;
    }

    String getTag() {
        return tag;
    }

    /**
     * Returns null for an unknown or null tag. NO_ENCODING never matches, because its tag is null.
     */
    static EncodingType fromTag(String tag) {
        for (EncodingType type : values()) {
            if (type.tag != null && type.tag.equals(tag)) {
                return type;
            }
        }
        return null;
    }

    public boolean isEncryptedFormat() {
        return tag != null;
    }

    /**
     * True when the text is an envelope of this encoding, old or new format.
     */
    public boolean isEncodedByMe(String in) {
        JFrogEnvelop envelop = JFrogEnvelop.parse(in);
        // Always false for NO_ENCODING, since parse never yields it.
        return envelop != null && envelop.encodingType == this;
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] stringToBytes(String in) {
        return in.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The old format: the encrypted bytes alone, without key id, cipher and checksum.
     */
    public String encode(byte[] bytes) {
        // NO_ENCODING returns the bytes as UTF-8 text with no envelope.
        return isEncryptedFormat() ? JFrogEnvelop.write(this, null, null, bytes) : bytesToString(bytes);
    }

    /**
     * The new format: key id, cipher, checksum and the encrypted bytes.
     */
    public String encodeFormat(String keyId, CipherAlg alg, byte[] bytes) {
        return isEncryptedFormat() ? JFrogEnvelop.write(this, keyId, alg, bytes) : bytesToString(bytes);
    }

    String encodeBytes(byte[] bytes) {
        // URL-safe base64 has no dots, so the data stays a single dot-separated part of the
        // envelope. Without padding, 1 byte gives 2 characters and 3 bytes give 4.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    byte[] decodeBytes(String data) {
        // Accepts text with or without padding. Throws IllegalArgumentException on characters
        // outside the URL-safe alphabet.
        return Base64.getUrlDecoder().decode(data);
    }
}
