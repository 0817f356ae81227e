/*
 * Wraps the list of services in a topology reply; Jackson reads and writes it under the snake_case
 * key services through Lombok's all-args constructor.
 */
package org.jalrenor.access.rest.topology;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

@Value
@JsonNaming(value = PropertyNamingStrategy.SnakeCaseStrategy.class)
@Builder
@AllArgsConstructor(onConstructor_ = @JsonCreator)
public class TopologyResponse {

    List<ServiceInfoResponse> services;
}
