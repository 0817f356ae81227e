package org.jalrenor.support.rest.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A support bundle request sent to a service: the bundle's id and what to collect.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class SupportBundleConfig {
    /**
     * JSON uses snake_case names. Unknown properties are ignored rather than failing the whole
     * request.
     */
    private String id;
    private SupportBundleParameters parameters;
}
