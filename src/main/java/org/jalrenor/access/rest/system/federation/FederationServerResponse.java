package org.jalrenor.access.rest.system.federation;

/**
 * A federation server as answered by the Access server.
 */
public interface FederationServerResponse extends FederationServer {
}
