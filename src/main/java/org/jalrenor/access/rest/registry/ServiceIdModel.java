/*
 * Immutable JSON model holding one service identifier under the key service_id, with a
 * Lombok-generated builder, getter, equality, toString and constructor.
 */
package org.jalrenor.access.rest.registry;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Builder
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor(onConstructor_ = @ConstructorProperties("serviceId"))
public final class ServiceIdModel {

    @JsonProperty("service_id")
    private final String serviceId;
}
