/*
 * Each require method tests one condition through the shared check helper and returns its argument
 * unchanged. A call like this.port = requirePositive(port, "port") therefore validates and assigns
 * in one step.
 */
package org.jalrenor.common;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Argument checks that return the checked value, so they can be used inline in assignments.
 * Every failed check throws IllegalArgumentException with the given message.
 */
public final class ArgUtils {

    private ArgUtils() {
    }

    public static String requireNonBlank(String value, String message) {
        // Blank covers null, empty and whitespace-only strings, so "  " fails.
        check(StringUtils.isNotBlank(value), message);
        return value;
    }

    public static <T> T requireNonNull(T value, String message) {
        check(value != null, message);
        return value;
    }

    public static int requirePositive(int value, String message) {
        // Zero fails here but passes requireNonNegative.
        check(value > 0, message);
        return value;
    }

    public static int requireNonNegative(int value, String message) {
        check(value >= 0, message);
        return value;
    }

    public static long requireNonNegative(long value, String message) {
        check(value >= 0, message);
        return value;
    }

    public static String requireMatches(String value, Pattern pattern, String message) {
        // matches() requires the whole string to match, not just part of it; a null value fails
        // the check instead of causing a NullPointerException.
        check(value != null && pattern.matcher(value).matches(), message);
        return value;
    }

    private static void check(boolean valid, String message) {
        if (!valid) {
            throw new IllegalArgumentException(message);
        }
    }
}
