package org.jalrenor.security.crypto;

/**
 * The text format new encrypted values are written in. OldFormat carries only the encrypted bytes;
 * NewFormat also carries the key id, the cipher and a checksum (see JFrogEnvelop).
 */
public enum FormatUsed {
    /**
     * Only affects writing; parsing accepts both formats.
     */
    OldFormat,
    NewFormat
}
