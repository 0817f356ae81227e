/*
 * Turns a space-separated scope string into a list of entries or a ScopeContainer of groups, and
 * turns a scope into a one-way hashed form. The list-based paths first match the whole string
 * against JwtAccessToken.SCOPE_PATTERN, while the raw path gives the string to
 * ScopeContainer.addRaw unsplit.
 */
package org.jalrenor.access.util;

import com.google.common.hash.Hashing;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.Charsets;
import org.apache.commons.lang.StringUtils;
import org.jalrenor.access.common.ScopeContainer;
import org.jalrenor.access.token.JwtAccessToken;
import org.jalrenor.access.token.exception.TokenScopeException;

public abstract class TokenScopeUtils {

    /**
     * Splits on a space unless the text after it has no quote before a closing double quote with
     * no word character following, so a "b c" splits into a and "b c", keeping the inner space.
     */
    public static final String SCOPE_TOKEN_DELIMITER = "(?!\\B\"[^\"]*) (?![^\"]*\"\\B)";
    public static final String HASHED_PREFIX         = "HASHED:";

    public static List<String> scopeToList(String scope) throws TokenScopeException {
        if (StringUtils.isBlank(scope)) {
            // Blank or null input gives an immutable empty list without the pattern check.
            return Collections.emptyList();
        }

        if (!JwtAccessToken.SCOPE_PATTERN.matcher(scope).matches()) {
            throw new TokenScopeException("scope is malformed: " + scope);
        }

        return Stream.of(scope.split(SCOPE_TOKEN_DELIMITER)).collect(Collectors.toList());
    }

    public static String hashScopeIfNeeded(String scope) {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(scope) && !scope.startsWith(HASHED_PREFIX)) {
            byte[] sha2Bytes = Hashing.sha256().hashString(scope, Charsets.US_ASCII).asBytes();
            // Hashes twice with SHA-256, the second time over the raw first digest, giving the
            // prefix plus 64 hex characters; prefixed or blank input comes back unchanged, so
            // repeated calls do not rehash.
            return HASHED_PREFIX + Hashing.sha256().hashBytes(sha2Bytes).toString();
        }
        return scope;
    }

    public static Set<String> scopeToGroups(String scope) throws TokenScopeException {
        return scopeToScopeContainer(scope).getGroups();
    }

    public static Set<String> scopeToRawGroups(String scope) throws TokenScopeException {
        return scopeToScopeContainerRaw(scope).getGroups();
    }

    public static Set<String> scopeToGroups(List<String> scopeList) throws TokenScopeException {
        return scopeToScopeContainer(scopeList).getGroups();
    }

    public static ScopeContainer scopeToScopeContainer(String scopeStr) throws TokenScopeException {
        return scopeToScopeContainer(scopeToList(scopeStr));
    }

    public static ScopeContainer scopeToScopeContainer(List<String> scopeList) throws TokenScopeException {
        ScopeContainer scopeContainer = new ScopeContainer();
        scopeList.stream().forEach(scopeContainer::add);
        return scopeContainer;
    }

    public static ScopeContainer scopeToScopeContainerRaw(String scope) throws TokenScopeException {
        ScopeContainer scopeContainer = new ScopeContainer();
        // No split and no pattern check happen here, so this path does not reject malformed input.
        scopeContainer.addRaw(scope);
        return scopeContainer;
    }

}
