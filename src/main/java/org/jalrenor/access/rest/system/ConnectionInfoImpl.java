/*
 * Jackson-deserializable ConnectionInfo holding an optional grpc_info value, set once by the
 * creator constructor and returned unchanged, possibly null, by the getter.
 */
package org.jalrenor.access.rest.system;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

import org.jalrenor.access.system.ConnectionInfo;

/**
 * Representation of ConnectionInfo interface
 */
public class ConnectionInfoImpl implements ConnectionInfo {

    private final String grpcInfo;

    @JsonCreator
    public ConnectionInfoImpl(@Nullable @JsonProperty("grpc_info") String grpcInfo) {
        this.grpcInfo = grpcInfo;
    }

    @Override
    @Nullable
    public String getGrpcInfo() {
        return grpcInfo;
    }
}
