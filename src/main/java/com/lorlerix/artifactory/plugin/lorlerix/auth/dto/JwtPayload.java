package com.lorlerix.artifactory.plugin.lorlerix.auth.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The claims read from a JWT payload: expiry and issue time, in epoch seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JwtPayload {

    private final long exp;
    private final long iat;

    /**
     * exp and iat are primitives, so by default a claim missing from the payload reads as 0, not
     * null.
     */
    @JsonCreator
    public JwtPayload(
            @JsonProperty("exp") long exp,
            @JsonProperty("iat") long iat) {

        this.exp = exp;
        this.iat = iat;
    }

    public long getExp() {
        return exp;
    }

    public long getIat() {
        return iat;
    }
}
