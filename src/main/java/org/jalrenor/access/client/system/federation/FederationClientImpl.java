/*
 * Client for managing federation servers over REST paths under one fixed base path. Each public
 * method logs the request and then hands the path, the server name or request body, and the
 * response class to a helper inherited from AccessClientBaseImpl: findAll, findByName, create,
 * updateByName, deleteByParams or putWithoutBody. The class keeps no state of its own beyond what
 * the base class holds. Operations on one server put its name after the base path; the full sync
 * path escapes it first.
 */
package org.jalrenor.access.client.system.federation;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.client.http.HttpUtils;
import org.jalrenor.access.rest.system.federation.FederationServer;
import org.jalrenor.access.rest.system.federation.FederationServerRegisterRequest;
import org.jalrenor.access.rest.system.federation.FederationServerResponse;
import org.jalrenor.access.rest.system.federation.FederationServerResponseImpl;
import org.jalrenor.access.rest.system.federation.FederationServerUpdateRequest;
import org.jalrenor.access.rest.system.federation.FederationServersResponse;
import org.jalrenor.access.rest.system.federation.ValidateServerRequest;

@Slf4j
public class FederationClientImpl extends AccessClientBaseImpl<FederationClient> implements FederationClient {
    /**
     * The trailing slash is needed because sub-paths are appended by plain concatenation, giving
     * for example the base path followed by "validate_server", or by the escaped name and
     * "/full_broadcast".
     */
    private static final String FEDERATION_API_PATH = "/api/v1/system/federation/";

    public FederationClientImpl(@Nonnull AccessHttpClient accessHttpClient,
                                AccessGrpcClient grpcClient,
                                @Nonnull AccessClientContext context) {
        super(accessHttpClient, grpcClient, context);
    }

    @Override
    public List<FederationServer> getServers() {
        log.debug("Requesting all Federation Servers");
        // The targets of the response are copied into a new ArrayList, so the caller receives its
        // own list rather than the one held by the response object.
        List<FederationServer> federationServers = new ArrayList<>(this.<FederationServersResponse>findAll(FEDERATION_API_PATH, FederationServersResponse.class).getTargets());
        // The guard skips streaming over the list to collect names when debug logging is off.
        if (log.isDebugEnabled()) {
            if (federationServers.isEmpty()) {
                log.debug("No Federation Servers found");
            } else {
                log.debug("Federation Servers {} retrieved", federationServers.stream().map(FederationServer::getName).collect(Collectors.toList()));
            }
        }
        return federationServers;
    }

    @Override
    public Optional<FederationServer> getServer(String serverName) {
        log.debug("Requesting Federation Server {}", serverName);
        // findByName gets both the FederationServer type and the concrete class to read the
        // response into; an empty result is logged at warn level and returned as is.
        Optional<FederationServer> federationServer = findByName(FEDERATION_API_PATH, serverName, FederationServer.class, FederationServerResponseImpl.class);
        if (federationServer.isPresent()) {
            log.debug("Federation Server {} retrieved", federationServer.get().getName());
        } else {
            log.warn("Federation Server {} NOT retrieved", serverName);
        }
        return federationServer;
    }

    @Override
    public FederationServer registerServer(FederationServerRegisterRequest request) {
        log.debug("Registering Federation Server {}", request.getName());
        FederationServerResponse response = create(FEDERATION_API_PATH, request, FederationServerResponseImpl.class);
        // A null response is only logged as a warning and then returned to the caller as null; no
        // exception is raised here.
        if (response == null) {
            log.warn("Could Not Register Federation Server {}", request.getName());
        } else {
            log.debug("Federation Server {} registered", request.getName());
        }
        return response;
    }

    @Override
    public FederationServer updateServer(String serverName, FederationServerUpdateRequest request) {
        log.debug("Updating Federation Server {}", serverName);
        // The update is sent as the string produced by toJsonMerge on the request, addressed by
        // the server name.
        String patch = request.toJsonMerge();
        FederationServerResponseImpl response = updateByName(FEDERATION_API_PATH, serverName, patch, FederationServerResponseImpl.class);
        if (response == null) {
            log.warn("Could Not Updated Federation Server {}", serverName);
        } else {
            log.debug("Federation Server {} updated", serverName);
        }
        return response;
    }

    @Override
    public void unregisterServer(String serverName) {
        log.debug("Unregistering Federation Server {}", serverName);
        // The server name is passed as the single parameter to the base delete helper; nothing is
        // returned.
        deleteByParams(FEDERATION_API_PATH, serverName);
    }

    @Override
    public void invokeFullSync(String serverName) {
        log.debug("Requesting full Federation sync for Server {}", serverName);
        String requestUri = buildFullBroadcastPath(serverName);
        // A PUT with no body triggers the full sync; the server name is escaped inside
        // buildFullBroadcastPath.
        putWithoutBody(requestUri, null);
    }

    @Override
    public void validateServer(String url) {
        log.debug("Requesting validate Federation Server at {}", url);
        // The URL is wrapped in a ValidateServerRequest and posted to the validate_server
        // sub-path; no response class is given and the result of create is discarded.
        create(FEDERATION_API_PATH + "validate_server", new ValidateServerRequest(url), null);
    }

    private static String buildFullBroadcastPath(String serverName) {
        // The name is escaped because it becomes a path segment between the base path and
        // "/full_broadcast".
        return FEDERATION_API_PATH + HttpUtils.escapePathParam(serverName) + "/full_broadcast";
    }
}
