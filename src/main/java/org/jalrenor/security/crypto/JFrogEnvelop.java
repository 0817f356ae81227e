package org.jalrenor.security.crypto;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * The text form of an encrypted value, its parts joined by dots:
 * <ul>
 * <li>new format: {@code enc.<tag>.<keyId>.<cipher>.<checksum>.<data>}</li>
 * <li>old format: {@code enc.<tag>.<data>}</li>
 * </ul>
 * The tag names the EncodingType, data is the encrypted bytes in that encoding and the checksum is
 * the CRC32 (8 hex digits) of tag, key id, cipher and data, so a plain value that only looks like
 * an envelope, or one that was cut or changed, is told apart from a real one. The old format has
 * no checksum to check.
 */
class JFrogEnvelop {
    private static final String PREFIX = "enc";
    private static final String SEPARATOR = ".";

    final EncodingType encodingType;
    private final String keyId;
    private final CipherAlg alg;
    private final String checksum;
    private final String data;

    private JFrogEnvelop(EncodingType encodingType, String keyId, CipherAlg alg, String checksum, String data) {
        this.encodingType = encodingType;
        this.keyId = keyId;
        this.alg = alg;
        this.checksum = checksum;
        this.data = data;
    }

    /**
     * @return the envelope, or null when the text is not one
     */
    static JFrogEnvelop parse(String in) {
        // Anything not starting with "enc.", null included, is treated as a plain value.
        if (in == null || !in.startsWith(PREFIX + SEPARATOR)) {
            return null;
        }
        // The -1 limit keeps trailing empty parts. "enc.b64." splits into 3 parts with empty data
        // rather than 2, so the part count stays exact.
        String[] parts = in.split("\\.", -1);
        EncodingType type = parts.length > 2 ? EncodingType.fromTag(parts[1]) : null;
        if (type == null) {
            return null;
        }
        // Three parts is the old format and six the new one. A key id containing a dot breaks the
        // count; AES key ids are 6 hex characters.
        if (parts.length == 3) {
            return new JFrogEnvelop(type, null, null, null, parts[2]);
        }
        if (parts.length == 6) {
            // The cipher name must match exactly, case included. The checksum is not checked here;
            // callers use isGoodChecksum.
            for (CipherAlg alg : CipherAlg.values()) {
                if (alg.name().equals(parts[3])) {
                    return new JFrogEnvelop(type, parts[2], alg, parts[4], parts[5]);
                }
            }
        }
        return null;
    }

    static String write(EncodingType type, String keyId, CipherAlg alg, byte[] bytes) {
        String data = type.encodeBytes(bytes);
        // A null key id writes the old format and alg is ignored. Otherwise alg must be set.
        if (keyId == null) {
            return String.join(SEPARATOR, PREFIX, type.getTag(), data);
        }
        return String.join(SEPARATOR, PREFIX, type.getTag(), keyId, alg.name(), checksum(type, keyId, alg, data), data);
    }

    private static String checksum(EncodingType type, String keyId, CipherAlg alg, String data) {
        CRC32 crc = new CRC32();
        // The "enc" prefix is not part of the checksum.
        crc.update(String.join(SEPARATOR, type.getTag(), keyId, alg.name(), data).getBytes(StandardCharsets.UTF_8));
        // Zero-padded to 8 lowercase hex digits, so the comparison is on exact text. Example: a
        // CRC of 0x1a2b gives "00001a2b".
        return String.format("%08x", crc.getValue());
    }

    boolean isGoodChecksum() {
        // Old-format values have no checksum, so they always pass.
        return checksum == null || checksum.equals(checksum(encodingType, keyId, alg, data));
    }

    CipherAlg getAlg() {
        return alg;
    }

    String getKeyId() {
        return keyId;
    }

    byte[] extractBytes() {
        return encodingType.decodeBytes(data);
    }
}
