package org.jalrenor.security.util;

/**
 * Universally unique, lexicographically sortable ids (26 Crockford base32 characters, upper case:
 * 48 bits of milliseconds then 80 random bits), as made by the ulidj library.
 */
public final class ULID {

    private ULID() {
    }

    public static String random() {
        return io.azam.ulidj.ULID.random();
    }
}
