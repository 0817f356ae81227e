package org.jalrenor.access.token.exception;

/**
 * A token scope could not be parsed or is not allowed.
 */
public class TokenScopeException extends RuntimeException {
    /**
     * Unchecked, so scope parsing can throw it without a throws clause.
     */
    public TokenScopeException(String message) {
        super(message);
    }
}
