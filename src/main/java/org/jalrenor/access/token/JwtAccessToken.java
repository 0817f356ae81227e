package org.jalrenor.access.token;

import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface JwtAccessToken extends JwtToken {

    /**
     * One scope token is one or more printable ASCII characters or spaces, excluding backslash;
     * the ranges skip code 0x5C between '[' and ']'.
     */
    String SCOPE_TOKEN_REGEX = "[!#-\\[\\]-~ \"]+";
    Pattern SCOPE_TOKEN_PATTERN = Pattern.compile(SCOPE_TOKEN_REGEX);
    String SCOPE_DELIMITER = " ";
    /**
     * A full scope is tokens joined by single spaces, such as "a b c".
     */
    Pattern SCOPE_PATTERN = Pattern.compile(SCOPE_TOKEN_REGEX + "(" + SCOPE_DELIMITER + SCOPE_TOKEN_REGEX + ")*");

    /**
     * The intended recipient(s) of the token.
     */
    @Nonnull List<String> getAudience();

    /**
     * The scope tokens of this token, empty if the token has no scope claim.
     */
    @Nonnull List<String> getScope();

    /**
     * The free-form extension claim, or null if not set.
     */
    @Nullable String getExtension();

    /**
     * Validates that the scope is not empty and that every scope token matches {@link #SCOPE_TOKEN_PATTERN}.
     */
    static List<String> requireValidScopeFormat(List<String> scope) {
        // Null and empty lists both fail with "scope is required"; otherwise the first bad token
        // is reported and the same list is returned.
        if (scope != null && !scope.isEmpty()) {
            scope.stream()
                    .filter(token -> !SCOPE_TOKEN_PATTERN.matcher(token).matches())
                    .findFirst()
                    .ifPresent(token -> {
                        throw new IllegalArgumentException("Illegal scope token: " + token);
                    });
            return scope;
        }
        throw new IllegalArgumentException("scope is required");
    }
}
