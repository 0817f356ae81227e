/*
 * Carries the parameters of a token request and renders them as a URL-encoded query string.
 * Callers fill a Builder, obtained from builder() or one of the static scopes factories, and then
 * call build(). build() refuses an empty scope list. The constructor then passes the scopes
 * through JwtAccessToken.requireValidScopeFormat and stores what it returns. Optional values stay
 * null until set, and toQueryParams always writes scope and refreshable but adds each other
 * parameter only when present.
 */
package org.jalrenor.access.client.token;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.token.JwtAccessToken;

public class TokenRequest {

    private final String subject;
    private final List<String> scope;
    private final boolean refreshable;
    private final String issuer;
    private final Long expiresIn;
    private final String extension;

    private final List<String> audience;

    public TokenRequest(@Nonnull List<String> scope, boolean refreshable, @Nullable String subject, String issuer, @Nullable Long expiresIn, @Nullable String extension, @Nullable List<String> audience) {
        this.scope = JwtAccessToken.requireValidScopeFormat(scope);
        this.refreshable = refreshable;
        this.subject = subject;
        this.issuer = issuer;
        this.expiresIn = expiresIn;
        this.extension = extension;
        this.audience = audience;
    }


    @Nullable
    public String getSubject() {
        return subject;
    }


    @Nullable
    public String getIssuer() {
        return issuer;
    }

    @Nonnull
    public List<String> getScope() {
        // Read-only view over the stored list rather than a copy; the stored list is whatever
        // requireValidScopeFormat returned.
        return Collections.unmodifiableList(scope);
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    @Nullable
    public Long getExpiresIn() {
        return expiresIn;
    }

    @Nullable
    public String getExtension() {
        return extension;
    }

    @Nonnull
    public List<String> getAudience() {
        // A missing audience reads as an empty list, so callers, including scopes(TokenRequest),
        // get a list rather than null.
        return audience == null ? Collections.emptyList() : Collections.unmodifiableList(audience);
    }


    @Nonnull
    public String toQueryParams() {
        // Scopes are joined by single spaces before encoding, so [read, write] with refreshable
        // false yields scope=read+write&refreshable=false, since URLEncoder turns the space into
        // +.
        StringBuilder query = new StringBuilder()
                .append("scope=").append(urlEncoded(String.join(" ", scope)))
                .append("&refreshable=").append(refreshable);
        if (subject != null) {
            // The subject travels under the parameter name username.
            query.append("&username=").append(urlEncoded(subject));
        }
        if (expiresIn != null) {
            // The number is appended without encoding; noExpiry() produces expires_in=0 here.
            query.append("&expires_in=").append(expiresIn);
        }
        if (extension != null) {
            query.append("&extension=").append(urlEncoded(extension));
        }
        // An empty audience list is treated like an absent one and left out, matching
        // getAudience's empty default.
        if (audience != null && !audience.isEmpty()) {
            query.append("&audience=").append(urlEncoded(String.join(" ", audience)));
        }
        return query.toString();
    }

    /**
     * Every Java platform must support UTF-8, so the checked exception is only rethrown unchecked,
     * which keeps toQueryParams free of a throws clause.
     */
    private String urlEncoded(String param) {
        try {
            return URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        return toQueryParams();
    }


    public static Builder builder() {
        return new Builder();
    }

    /**
     * Rejects a null list with the same message build() uses for an empty one; without this, a
     * null list would surface as a NullPointerException from addAll in the Builder.
     */
    public static Builder scopes(@Nonnull List<String> scope) {
        return new Builder(Optional.ofNullable(scope)
                .orElseThrow(() -> new IllegalArgumentException("scope is required")));
    }

    public static Builder scopes(@Nonnull String scopeToken, String... more) {
        return new Builder(scopeToken, more);
    }

    /**
     * Seeds a new Builder from an existing request's scope, subject, refreshable flag, expiry,
     * extension and audience, so callers can adjust a copy. An absent audience comes back from
     * getAudience as an empty list, which toQueryParams omits just the same.
     */
    public static Builder scopes(@Nonnull TokenRequest tokenRequest) {
        return new Builder(tokenRequest.getScope())
                .subject(tokenRequest.getSubject())
                .refreshable(tokenRequest.isRefreshable())
                .expiresIn(tokenRequest.getExpiresIn())
                .extension(tokenRequest.getExtension())
                .audience(tokenRequest.getAudience());
    }

    public static class Builder {

        /**
         * The scopes methods append to this list rather than replace it, so repeated scopes calls
         * accumulate tokens.
         */
        private final List<String> scope = new ArrayList<>();
        private String subject = null;
        private String issuer = null;
        private boolean refreshable = false;
        private Long expiresIn = null;
        private String extension = null;

        private List<String> audience = null;

        public Builder() {
        }

        public Builder(@Nonnull List<String> scope) {
            // Resolves to the Builder's own instance scopes method, so the given tokens are
            // appended to the list.
            scopes(scope);
        }

        public Builder(@Nonnull String scopeToken, String... more) {
            scopes(scopeToken, more);
        }

        public Builder scopes(@Nonnull List<String> scopes) {
            scope.addAll(scopes);
            return this;
        }

        public Builder scopes(@Nonnull String scopeToken, String... more) {
            scope.add(scopeToken);
            scope.addAll(Arrays.asList(more));
            return this;
        }

        public Builder subject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder issuer(String issuer) {
            this.issuer = issuer;
            return this;
        }

        public Builder refreshable() {
            return refreshable(true);
        }

        public Builder nonRefreshable() {
            return refreshable(false);
        }

        public Builder refreshable(boolean refreshable) {
            this.refreshable = refreshable;
            return this;
        }


        public Builder expiresIn(Long expiresIn) {
            this.expiresIn = expiresIn;
            return this;
        }

        public Builder noExpiry() {
            // Zero rather than null, so toQueryParams still writes expires_in=0.
            this.expiresIn = 0L;
            return this;
        }

        public Builder extension(String extension) {
            this.extension = extension;
            return this;
        }


        public Builder audience(List<String> audience) {
            // Keeps the caller's list itself. Each audience variant replaces any earlier audience
            // instead of adding to it.
            this.audience = audience;
            return this;
        }

        public Builder audience(@Nonnull ServiceId audience, ServiceId... other) {
            this.audience = new ArrayList<>();
            // Each service id is stored by its formatted name, the required one first and then the
            // others in the given order.
            this.audience.add(audience.getFormattedName());
            Stream.of(other)
                    .map(ServiceId::getFormattedName)
                    .forEach(this.audience::add);
            return this;
        }


        public Builder audience(@Nonnull String audience, String... other) {
            this.audience = new ArrayList<>();
            this.audience.add(audience);
            Stream.of(other)
                    .forEach(this.audience::add);
            return this;
        }


        public TokenRequest build() {
            // Scope is the one required value; every other field may stay at its default of null
            // or false.
            if (scope.isEmpty()) {
                throw new IllegalArgumentException("scope is required");
            }
            return new TokenRequest(scope, refreshable, subject, issuer, expiresIn, extension, audience);
        }
    }
}
