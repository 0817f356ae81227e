/*
 * Immutable JSON model carrying a list of service identifiers under the key service_ids; the
 * ConstructorProperties name lets Jackson build it through the all-args constructor.
 */
package org.jalrenor.access.rest.registry;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Builder
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor(onConstructor_ = @ConstructorProperties("serviceIds"))
public final class ServiceIdsModel {

    @JsonProperty("service_ids")
    private final List<String> serviceIds;
}
