package com.jalrenor.sysconf;

/**
 * A required configuration key has no value in any source.
 */
public class MissingKeyException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it; the message names the missing key.
     */
    public MissingKeyException(String key) {
        super("Missing configuration key: " + key);
    }
}
