/*
 * Mutable JSON-bound implementation of LastLoginRequest. Jackson builds it through the
 * package-private no-argument constructor and fills the annotated private fields directly. Other
 * callers use the two-argument constructor or the setters.
 */
package org.jalrenor.access.rest.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
@NoArgsConstructor(access = AccessLevel.PACKAGE)
public class LastLoginRequestImpl implements LastLoginRequest {
    /**
     * Primitive long, so JSON without last_login_time leaves this at 0 rather than null.
     */
    @JsonProperty
    private long lastLoginTime;
    @JsonProperty
    private String lastLoginIp;

    public LastLoginRequestImpl(long lastLoginTime, String lastLoginIp) {
        this.lastLoginTime = lastLoginTime;
        this.lastLoginIp = lastLoginIp;
    }

    @Override
    public long getLastLoginTime() {
        return lastLoginTime;
    }

    @Override
    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }
}
