/*
 * Enumerates password policy rules, each carrying the lowercase, hyphenated string key returned by
 * getKey.
 */
package org.jalrenor.access.common;

public enum PasswordPolicyType {

    LENGTH("length"),
    UPPERCASE("uppercase"),
    LOWERCASE("lowercase"),
    DIGIT("digit"),
    NOT_MATCH_OLD("not-match-old");

    private final String key;

    PasswordPolicyType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
