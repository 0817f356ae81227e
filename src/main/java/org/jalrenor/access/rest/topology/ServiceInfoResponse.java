/*
 * Describes one service instance in a topology reply: its ids, address, state, heartbeat, version
 * data and endpoints. Lombok makes it immutable with getters and a builder, and Jackson creates it
 * through the all-args constructor using snake_case names.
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
public class ServiceInfoResponse {

    String serviceId;

    String nodeId;

    String routerId;

    String ip;

    String state;

    long lastHeartbeat;

    String version;

    String revision;

    long created;

    List<EndpointResponse> endpoints;

    /**
     * Each endpoint gives a port, whether it is secure, and the paths served on it.
     */
    @Value
    @Builder
    @JsonNaming(value = PropertyNamingStrategy.SnakeCaseStrategy.class)
    @AllArgsConstructor(onConstructor_ = @JsonCreator)
    public static class EndpointResponse {

        int port;

        boolean secure;

        List<String> paths;
    }
}
