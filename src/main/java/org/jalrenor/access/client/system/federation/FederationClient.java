/*
 * Declares the calls for federation servers: list them, look one up, register, update and
 * unregister them by name, start a full sync with one, and validate a server url.
 */
package org.jalrenor.access.client.system.federation;

import java.util.List;
import java.util.Optional;

import org.jalrenor.access.client.AccessClientBase;
import org.jalrenor.access.rest.system.federation.FederationServer;
import org.jalrenor.access.rest.system.federation.FederationServerRegisterRequest;
import org.jalrenor.access.rest.system.federation.FederationServerUpdateRequest;

/**
 * Federation servers of the Access server.
 */
public interface FederationClient extends AccessClientBase<FederationClient> {

    List<FederationServer> getServers();

    /**
     * The Optional return lets a caller handle a server that is not there without checking for
     * null.
     */
    Optional<FederationServer> getServer(String serverName);

    FederationServer registerServer(FederationServerRegisterRequest request);

    FederationServer updateServer(String serverName, FederationServerUpdateRequest request);

    void unregisterServer(String serverName);

    /**
     * Takes the server's registered name, while validateServer takes a url.
     */
    void invokeFullSync(String serverName);

    void validateServer(String url);
}
