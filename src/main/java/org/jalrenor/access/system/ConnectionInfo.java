package org.jalrenor.access.system;

/**
 * How to connect to the Access server over gRPC.
 */
public interface ConnectionInfo {
    String getGrpcInfo();
}
