/*
 * Jackson writes each status as its lowercase value and reads it back through fromValue.
 */
package org.jalrenor.access.user;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Multi-factor authentication status of a user.
 */
public enum UserMFAStatus {
    NONE("none"),
    ENROLLED("enrolled"),
    PENDING("pending");

    private final String value;

    UserMFAStatus(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @JsonCreator
    public static UserMFAStatus fromValue(String value) {
        for (UserMFAStatus status : values()) {
            // Both the wire value and the constant name match, ignoring case, so "Enrolled",
            // "ENROLLED" and "enrolled" all give ENROLLED; null matches nothing and falls through
            // to the exception.
            if (status.value.equalsIgnoreCase(value) || status.name().equalsIgnoreCase(value)) {
                return status;
            }
        }
        throw new IllegalArgumentException("Unknown MFA status: " + value);
    }
}
