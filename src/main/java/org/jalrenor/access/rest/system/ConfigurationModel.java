/*
 * An immutable Jackson model that wraps configuration text in a single value field, read and
 * written through the annotated constructor.
 */
package org.jalrenor.access.rest.system;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Access configuration as YAML text: {"value": "..."}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigurationModel {
    @JsonProperty
    private final String value;

    /**
     * The JsonCreator constructor lets Jackson fill the final field; a missing value key gives
     * null.
     */
    @JsonCreator
    public ConfigurationModel(@JsonProperty("value") String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
