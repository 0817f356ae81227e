/*
 * Declares REST API path prefixes and the HTTP header names carrying service ID, node ID and
 * version.
 */
package org.jalrenor.access.common;

/**
 * JFrog REST API
 */
public interface RestConstants {
    String REGISTRY_API = "/v1/registry";
    String TOPOLOGY_API = "/v1/topology";

    String SERVICE_ID_HEADER = "X-JFrog-Service-Id";
    String NODE_ID_HEADER = "X-JFrog-Node-Id";
    String VERSION_HEADER = "X-JFrog-Version";
}
