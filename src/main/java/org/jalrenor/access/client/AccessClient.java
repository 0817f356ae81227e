/*
 * Declares what an access client offers: accessors that return a sub-client for each Access server
 * area (tokens, certificates, system, auth, users, groups, permissions, platform configs,
 * registry, imports, config, router, topology, projects), plus ping, a raw REST call, the server
 * URL and setters for the root certificate and service id. Every accessor, restCall and
 * getAccessServerUrl are marked non-null. Credential switching comes from AccessClientBase, so
 * useAuth on this type returns another AccessClient. Being Closeable, a client is released with
 * close().
 */
package org.jalrenor.access.client;

import java.io.Closeable;
import java.security.cert.Certificate;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.client.auth.AuthClient;
import org.jalrenor.access.client.cert.CertClient;
import org.jalrenor.access.client.config.ConfigClient;
import org.jalrenor.access.client.group.GroupsClient;
import org.jalrenor.access.client.imports.ImportClient;
import org.jalrenor.access.client.permission.GrpcPermissionsClient;
import org.jalrenor.access.client.permission.PermissionsClient;
import org.jalrenor.access.client.platformconfig.GrpcPlatformConfigClient;
import org.jalrenor.access.client.project.GrpcProjectClient;
import org.jalrenor.access.client.registry.RegistryClient;
import org.jalrenor.access.client.system.GrpcSystemClient;
import org.jalrenor.access.client.system.SystemClient;
import org.jalrenor.access.client.token.TokenClient;
import org.jalrenor.access.client.topology.TopologyClient;
import org.jalrenor.access.client.user.UsersClient;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.router.RouterGrpcClient;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;

/**
 * The access client: entry point to all Access server resources. Created with {@link AccessClientBuilder}.
 */
public interface AccessClient extends AccessClientBase<AccessClient>, Closeable {

    @Nonnull
    TokenClient token();

    @Nonnull
    CertClient cert();

    @Nonnull
    SystemClient system();

    @Nonnull
    GrpcSystemClient grpcSystem();

    @Nonnull
    AuthClient auth();

    @Nonnull
    UsersClient users();

    @Nonnull
    GroupsClient groups();

    @Nonnull
    PermissionsClient permissions();

    @Nonnull
    GrpcPermissionsClient grpcPermissions();

    @Nonnull
    GrpcPlatformConfigClient cachedGrpcPlatformConfigs();

    @Nonnull
    RegistryClient registry();

    @Nonnull
    ImportClient imports();

    @Nonnull
    ConfigClient config();

    /**
     * Pings the Access server; throws when it does not answer OK.
     */
    void ping();

    /**
     * The annotation allows null here.
     */
    void updateRootCertificate(@Nullable Certificate rootCertificate);

    /**
     * The annotation allows null here too.
     */
    void updateServiceId(@Nullable ServiceId serviceId);

    /**
     * Executes any request on the Access server and returns its response, successful or not.
     */
    @Nonnull
    RestResponse restCall(RestRequest request);

    @Nonnull
    String getAccessServerUrl();

    @Nonnull
    RouterGrpcClient router();

    @Nonnull
    TopologyClient topology();

    @Nonnull
    GrpcProjectClient cachedGrpcProject();
}
