/*
 * A mutable Jackson bean for the token answer. Lombok supplies the accessors and constructors,
 * snake_case naming maps the JSON keys to the camelCase fields, and unknown keys are ignored.
 */
package org.jalrenor.access.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * JSON answer of the token endpoint (access_token, refresh_token, token_type, expires_in).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class TokenResponseModel {
    private String accessToken;
    private String refreshToken;
    private String tokenType;
    /**
     * Boxed, so an answer without expires_in stays null instead of becoming 0.
     */
    private Long expiresIn;
}
