package org.jalrenor.access.rest.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * User name and password of a login or authenticate call.
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class LoginRequest {
    /**
     * Jackson reads and writes these private fields through the annotations, with no setters.
     */
    @JsonProperty
    private String username;
    @JsonProperty
    private String password;
}
