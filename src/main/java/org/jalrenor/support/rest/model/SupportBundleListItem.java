/*
 * A bundle summary read from and written to JSON: snake-case naming applies, but every field name
 * is one word, so the keys match the field names, and unknown keys are ignored on reading.
 */
package org.jalrenor.support.rest.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One bundle of a {@link SupportBundleList}.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class SupportBundleListItem {
    private String id;
    private String name;
    private String description;
    /**
     * Kept as the text received, not parsed into a date.
     */
    private String created;
    private BundleCreationStatus status;
}
