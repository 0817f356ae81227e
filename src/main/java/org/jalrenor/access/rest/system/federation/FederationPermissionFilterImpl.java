/*
 * Immutable pair of include and exclude pattern lists, read and written as include_patterns and
 * exclude_patterns through the snake_case naming strategy.
 */
package org.jalrenor.access.rest.system.federation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
@Getter
@EqualsAndHashCode
@ToString
@Builder
@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"includePatterns", "excludePatterns"}))
public final class FederationPermissionFilterImpl implements FederationPermissionFilter {

    @JsonProperty
    private final List<String> includePatterns;
    @JsonProperty
    private final List<String> excludePatterns;
}
