package org.jalrenor.access.rest.system.federation;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Asks the Access server to validate a federation server url: {"url": "..."}.
 */
public class ValidateServerRequest {
    /**
     * Written through the field annotation, so no getter is needed.
     */
    @JsonProperty
    private final String url;

    public ValidateServerRequest(String url) {
        this.url = url;
    }
}
