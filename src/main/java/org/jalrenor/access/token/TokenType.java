/*
 * Lists the token kinds with their lowercase string values and tells service subjects apart from
 * others.
 */
package org.jalrenor.access.token;

import io.vavr.control.Try;

import org.jalrenor.access.common.ServiceId;

public enum TokenType {
    SESSION("session"),
    // TODO: consider separating the types GENERIC into service, user

    GENERIC("generic");

    private String value;

    public String getValue() {
        return value;
    }

    TokenType(String value) {
        this.value = value;
    }

    /**
     * True when the subject parses as a formatted ServiceId; if that throws, the
     * nodes-and-resource-id format check decides.
     */
    public static boolean isServiceToken(String tknSubject){
        return Try.of(() -> ServiceId.fromFormattedName(tknSubject))
                .map(s-> true)
                .getOrElse(() -> ServiceId.isServiceIdWithNodesAndResourceId(tknSubject));
    }
}
