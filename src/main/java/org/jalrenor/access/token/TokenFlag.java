package org.jalrenor.access.token;

/**
 * Flags a token's extension JSON can set to true, e.g. {"revocable": true}.
 */
public enum TokenFlag {
    NONE("none"),
    /**
     * The value is the key in the extension JSON, not the constant name.
     */
    REVOCABLE("revocable");

    private final String value;

    TokenFlag(String value) {
        this.value = value;
    }

    /**
     * @return the key of the flag in the extension JSON
     */
    public String getValue() {
        return value;
    }
}
