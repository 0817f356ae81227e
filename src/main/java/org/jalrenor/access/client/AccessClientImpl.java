/*
 * Builds a client facade over one HTTP client and one gRPC client, and returns a new sub-client on
 * every accessor call, each sharing those two clients and the same context. The builder path first
 * assembles the HTTP stack (user agent, timeouts, trace interceptor, connection pool, proxy, TLS),
 * then creates the gRPC client and links it to a system client. token() and auth() choose gRPC or
 * REST on each call through shouldUseGrpc. The gRPC-only accessors just make sure the gRPC address
 * has been resolved first. That address is stored on the shared gRPC client, where null means not
 * yet resolved and an empty string means resolved but unavailable.
 */
package org.jalrenor.access.client;

import java.io.IOException;
import java.security.cert.Certificate;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.StrSubstitutor;
import org.apache.http.client.config.RequestConfig;
import org.jalrenor.access.client.auth.AuthClient;
import org.jalrenor.access.client.auth.GrpcAuthClientImpl;
import org.jalrenor.access.client.auth.RestAuthClientImpl;
import org.jalrenor.access.client.cert.CertClient;
import org.jalrenor.access.client.cert.CertClientImpl;
import org.jalrenor.access.client.config.ConfigClient;
import org.jalrenor.access.client.config.ConfigClientImpl;
import org.jalrenor.access.client.group.GroupsClient;
import org.jalrenor.access.client.group.GroupsClientImpl;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.grpc.RouterGrpcClientImpl;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.client.http.AccessTraceInterceptor;
import org.jalrenor.access.client.http.HttpClientContext;
import org.jalrenor.access.client.imports.ImportClient;
import org.jalrenor.access.client.imports.ImportClientImpl;
import org.jalrenor.access.client.permission.GrpcPermissionsClient;
import org.jalrenor.access.client.permission.GrpcPermissionsClientImpl;
import org.jalrenor.access.client.permission.PermissionsClient;
import org.jalrenor.access.client.permission.PermissionsClientImpl;
import org.jalrenor.access.client.platformconfig.GrpcPlatformConfigClient;
import org.jalrenor.access.client.platformconfig.GrpcPlatformConfigClientImpl;
import org.jalrenor.access.client.project.GrpcProjectClient;
import org.jalrenor.access.client.project.GrpcProjectClientImpl;
import org.jalrenor.access.client.registry.RegistryClient;
import org.jalrenor.access.client.registry.RegistryClientImpl;
import org.jalrenor.access.client.system.GrpcSystemClient;
import org.jalrenor.access.client.system.GrpcSystemClientImpl;
import org.jalrenor.access.client.system.SystemClient;
import org.jalrenor.access.client.system.SystemClientImpl;
import org.jalrenor.access.client.token.GrpcTokenClientImpl;
import org.jalrenor.access.client.token.RestTokenClientImpl;
import org.jalrenor.access.client.token.TokenClient;
import org.jalrenor.access.client.topology.TopologyClient;
import org.jalrenor.access.client.topology.TopologyClientImpl;
import org.jalrenor.access.client.user.UsersClient;
import org.jalrenor.access.client.user.UsersClientImpl;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.router.RouterGrpcClient;
import org.jalrenor.access.version.AccessVersion;
import org.jalrenor.client.http.CloseableHttpClientDecorator;
import org.jalrenor.client.http.HttpBuilder;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ThreadSafe
public class AccessClientImpl extends AccessClientBaseImpl<AccessClient> implements AccessClient {
    private static final Logger log = LoggerFactory.getLogger(AccessClientImpl.class);

    /**
     * The order of these steps is needed. context() and accessHttpClient() exist only after super
     * returns. system() builds its client from accessGrpcClient(), so setSystemClient can only
     * follow setGrpcClient.
     */
    AccessClientImpl(AccessClientBuilder builder) {
        super(createAccessHttpClient(builder), new AccessClientContext(builder));
        setGrpcClient(new AccessGrpcClient(builder.getDefaultAuth(), context()));
        accessGrpcClient().setSystemClient(system());
    }

    /**
     * The default request config is read only after build() has run. The last argument to the
     * AccessHttpClient constructor is passed as null.
     */
    private static AccessHttpClient createAccessHttpClient(AccessClientBuilder builder) {
        HttpBuilder httpBuilder = createHttpClient(builder);
        CloseableHttpClientDecorator clientDecorator = httpBuilder.build();
        RequestConfig postBuildRequestConfig = httpBuilder.getDefaultRequestConfig();
        HttpClientContext httpClientContext = new HttpClientContext(postBuildRequestConfig, builder.getOriginUser(), builder.getOriginUserIp());
        return new AccessHttpClient(builder.getServerUrl(), clientDecorator, httpClientContext, builder.getDefaultAuth(), null);
    }

    /**
     * The total pool size and the per-route limit take the same builder value, so requests to a
     * single route can use the whole pool. Self-signed certificates are never trusted here. Host
     * verification follows the builder flag.
     */
    private static HttpBuilder createHttpClient(AccessClientBuilder builder) {
        return new HttpBuilder()
                .userAgent(formatUserAgent(builder.serverInfo()))
                .connectionTimeout(builder.getConnectionTimeout())
                .socketTimeout(builder.getSocketTimeout())
                .addRequestInterceptor(new AccessTraceInterceptor(builder.traceHeaderInjector()))
                .maxTotalConnections(builder.getMaxConnections())
                .maxConnectionsPerRoute(builder.getMaxConnections())
                .proxy(builder.getProxyConfig())
                .noHostVerification(builder.isNoHostVerification())
                .sslContextBuilder(builder.getSslContextBuilder())
                .trustSelfSignCert(false);
    }

    /**
     * Map.of rejects null values, so every field is turned into "" before substitution, and a null
     * system info produces no empty parentheses. With no server info, the result is just the
     * client token. With systemInfo "Linux", server "svc", version "1.2" and a null revision, the
     * result is "<client> (Linux) svc/1.2 " with a trailing space.
     */
    private static String formatUserAgent(ServerInfo serverInfo) {
        String accessClient = String.format("JFrog Access Java Client/%s %s", AccessVersion.current().getName(), AccessVersion.current().getRevision());
        String userAgentFormat = "${ACCESS_CLIENT} ${SYSTEM} ${SERVER}/${SERVER_VERSION} ${SERVER_REVISION}";
        return Optional.ofNullable(serverInfo).
                map(info -> StrSubstitutor.replace(userAgentFormat, Map.of(
                        "ACCESS_CLIENT", accessClient,
                        "SYSTEM", Optional.ofNullable(info.getSystemInfo()).map(s -> "(" + s + ")").orElse(""),
                        "SERVER", StringUtils.stripToEmpty(info.getServer()),
                        "SERVER_VERSION", StringUtils.stripToEmpty(info.getServerVersion()),
                        "SERVER_REVISION", StringUtils.stripToEmpty(info.getServerRevision())
                ))).
                orElse(accessClient);
    }

    /**
     * Takes ready-made clients. Unlike the builder constructor, it does not call setSystemClient
     * on the gRPC client.
     */
    public AccessClientImpl(AccessHttpClient accessHttpClient, AccessGrpcClient grpcClient, AccessClientContext context) {
        super(accessHttpClient, grpcClient, context);
    }

    @Override
    @Nonnull
    public TokenClient token() {
        // The choice is made again on every call, so a change to the stored gRPC address affects
        // the next client returned.
        if (shouldUseGrpc()) {
            return new GrpcTokenClientImpl(accessHttpClient(), accessGrpcClient(), context());
        }
        return new RestTokenClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    private boolean shouldUseGrpc() {
        if (context().isForceRest()) {
            return false;
        }
        if (!context().isForceGrpc() && !accessHttpClient().getAccessServerUrl().startsWith("http://localhost")) {
            return false;
        }

        if (StringUtils.isNotBlank(context().getGrpcUrl())) {
            accessGrpcClient().setGrpcInfo(context().getGrpcUrl());
        }
        initGrpcInfoIfNeeded();
        return StringUtils.isNotBlank(accessGrpcClient().getGrpcInfo());
    }

    /**
     * Resolution happens only while the address is still null. A blank or null result is stored as
     * "", so later calls skip resolution and the info message is logged once rather than on every
     * call.
     */
    private void initGrpcInfoIfNeeded() {
        if (accessGrpcClient().getGrpcInfo() == null) {
            accessGrpcClient().setGrpcInfo(retrieveGrpcUrl());
            if (StringUtils.isBlank(accessGrpcClient().getGrpcInfo())) {
                log.info("grpc info from Access server is empty. Using REST");
                accessGrpcClient().setGrpcInfo("");
            }
        }
    }

    @Override
    @Nonnull
    public CertClient cert() {
        return new CertClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    @Nonnull
    public SystemClient system() {
        return new SystemClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    @Nonnull
    public GrpcSystemClient grpcSystem() {
        // Unlike token() and auth(), this never falls back to REST. The gRPC client is returned
        // whether or not an address was found.
        initGrpcInfoIfNeeded();
        return new GrpcSystemClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    @Nonnull
    public AuthClient auth() {
        // Same gRPC-or-REST decision as token().
        if (shouldUseGrpc()) {
            return new GrpcAuthClientImpl(accessHttpClient(), accessGrpcClient(), context());
        }
        return new RestAuthClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    @Nonnull
    public UsersClient users() {
        return new UsersClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    @Nonnull
    public GroupsClient groups() {
        return new GroupsClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    @Nonnull
    public PermissionsClient permissions() {
        return new PermissionsClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    @Nonnull
    public GrpcPermissionsClient grpcPermissions() {
        // Resolves the address if needed, then always returns the gRPC implementation.
        initGrpcInfoIfNeeded();
        return new GrpcPermissionsClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    @Nonnull
    public GrpcPlatformConfigClient cachedGrpcPlatformConfigs() {
        // As with the other gRPC accessors, no REST fallback is offered.
        initGrpcInfoIfNeeded();
        return new GrpcPlatformConfigClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    @Nonnull
    public RegistryClient registry() {
        return new RegistryClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    @Nonnull
    public ImportClient imports() {
        return new ImportClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    @Nonnull
    public ConfigClient config() {
        return new ConfigClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    public void ping() {
        // The ping always goes over HTTP, whatever the gRPC settings.
        accessHttpClient().ping();
    }

    @Override
    public void updateRootCertificate(@Nullable Certificate rootCertificate) {
        // Stored on the shared context, which every sub-client created afterwards receives.
        context().setRootCertificate(rootCertificate);
    }

    @Override
    public void updateServiceId(@Nullable ServiceId serviceId) {
        context().setServiceId(serviceId);
    }

    @Override
    @Nonnull
    public RestResponse restCall(RestRequest request) {
        // Sends an arbitrary request through the same HTTP client, so it gets the same pool,
        // timeouts and trace interceptor.
        return accessHttpClient().restCall(request);
    }

    @Override
    @Nonnull
    public String getAccessServerUrl() {
        return accessHttpClient.getAccessServerUrl();
    }

    @Override
    @Nonnull
    public RouterGrpcClient router() {
        return new RouterGrpcClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    @Nonnull
    public TopologyClient topology() {
        return new TopologyClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    @Nonnull
    public GrpcProjectClient cachedGrpcProject() {
        // Resolves the gRPC address if needed before building the project client.
        initGrpcInfoIfNeeded();
        return new GrpcProjectClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    public void close() throws IOException {
        log.debug("Shutting down access client");
        // close() adds only a debug log around shutdown().
        shutdown();
    }

    /**
     * Each client is checked for null and shut down on its own. The HTTP client is shut down
     * first, then the gRPC client.
     */
    void shutdown() {
        if (accessHttpClient() != null) {
            log.debug("Shutting down http access client");
            accessHttpClient().shutdown();
        }
        if (accessGrpcClient() != null) {
            log.debug("Shutting down grpc access client");
            accessGrpcClient().shutdown();
        }
    }

    /**
     * Only reads the context value, which may be null or blank; initGrpcInfoIfNeeded turns either
     * into "". The value is logged at info level on each read.
     */
    private String retrieveGrpcUrl() {
        String grpcUrl = context().getGrpcUrl();
        log.info("grpc retrieved from context: {}", grpcUrl);
        return grpcUrl;
    }
}
