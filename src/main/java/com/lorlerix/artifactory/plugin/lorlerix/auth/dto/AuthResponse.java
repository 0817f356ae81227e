/*
 * Immutable holder for the login API's JSON reply, built by Jackson through the annotated
 * constructor. The token data arrives under the retVal key and is exposed through getValue, next
 * to a general error code, message, error list and support token.
 */
package com.lorlerix.artifactory.plugin.lorlerix.auth.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AuthResponse {

    private final AuthValue value;
    private final Long generalErrorCode;
    private final String generalErrorMsg;
    private final List<Object> errors;
    private final String supportToken;

    /**
     * A key absent from the JSON leaves its argument null, which is why V2AuthService checks
     * getValue and getGeneralErrorMsg for null before using them.
     */
    @JsonCreator
    public AuthResponse(
            @JsonProperty("retVal") AuthValue value,
            @JsonProperty("generalErrorCode") Long generalErrorCode,
            @JsonProperty("generalErrorMsg") String generalErrorMsg,
            @JsonProperty("errors") List<Object> errors,
            @JsonProperty("supportToken") String supportToken) {

        this.value = value;
        this.generalErrorCode = generalErrorCode;
        this.generalErrorMsg = generalErrorMsg;
        this.errors = errors;
        this.supportToken = supportToken;
    }

    public AuthValue getValue() {
        return value;
    }

    public Long getGeneralErrorCode() {
        return generalErrorCode;
    }

    public String getGeneralErrorMsg() {
        return generalErrorMsg;
    }

    public List<Object> getErrors() {
        return errors;
    }

    public String getSupportToken() {
        return supportToken;
    }
}
