/*
 * Immutable carrier for the retVal object of an auth reply, filled by Jackson from JSON keys of
 * the same names. V2AuthService reads its jwtToken and refreshToken strings and wraps each in a
 * TokenWrapper.
 */
package com.lorlerix.artifactory.plugin.lorlerix.auth.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AuthValue {

    private final Long userId;
    private final String userName;
    private final String email;
    private final String refreshToken;
    private final String jwtToken;
    private final String domainName;
    private final String domainUuid;
    /**
     * Kept as reported by the server. TokenWrapper derives its timing from the iat and exp claims
     * inside the tokens.
     */
    private final Long jwtTTL;
    private final Long sessionStartTime;


    /**
     * Missing keys become null. The boxed Long types let absent numeric fields stay null rather
     * than defaulting to zero.
     */
    @JsonCreator
    public AuthValue(
            @JsonProperty("userId") Long userId,
            @JsonProperty("userName") String userName,
            @JsonProperty("email") String email,
            @JsonProperty("refreshToken") String refreshToken,
            @JsonProperty("jwtToken") String jwtToken,
            @JsonProperty("domainName") String domainName,
            @JsonProperty("domainUuid") String domainUuid,
            @JsonProperty("jwtTTL") Long jwtTTL,
            @JsonProperty("sessionStartTime") Long sessionStartTime) {

        this.userId = userId;
        this.userName = userName;
        this.email = email;
        this.refreshToken = refreshToken;
        this.jwtToken = jwtToken;
        this.domainName = domainName;
        this.domainUuid = domainUuid;
        this.jwtTTL = jwtTTL;
        this.sessionStartTime = sessionStartTime;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getDomainUuid() {
        return domainUuid;
    }

    public Long getJwtTTL() {
        return jwtTTL;
    }

    public Long getSessionStartTime() {
        return sessionStartTime;
    }
}
