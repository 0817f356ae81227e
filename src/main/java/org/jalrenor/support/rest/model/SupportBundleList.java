/*
 * JSON model of a bundle listing; Jackson uses snake_case names and skips unknown fields when
 * reading.
 */
package org.jalrenor.support.rest.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class SupportBundleList {
    /**
     * count is set separately from bundles, and nothing here keeps it equal to the list size.
     */
    private Integer count;
    private List<SupportBundleListItem> bundles;
}
