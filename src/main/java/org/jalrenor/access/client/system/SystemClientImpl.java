/*
 * Calls the access server's system REST endpoints through the shared HTTP client, for backup
 * export and import, server name, version info, platform service info, service id and support
 * bundles. Each method builds a RestRequest and passes it to restCall with true as the second
 * argument. JSON bodies are mapped to objects with the shared JsonUtils instance. Failure handling
 * differs: getAccessServerName throws on an unsuccessful response, createSupportBundle returns
 * empty, and the others use whatever body comes back.
 */
package org.jalrenor.access.client.system;

import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.http.entity.ContentType;
import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.client.system.federation.FederationClient;
import org.jalrenor.access.client.system.federation.FederationClientImpl;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;
import org.jalrenor.common.ArgUtils;
import org.jalrenor.common.JsonUtils;
import org.jalrenor.common.platform.SystemServiceInfo;

/**
 * System resource client implementation
 *
 */
public class SystemClientImpl extends AccessClientBaseImpl<SystemClient> implements SystemClient {

    /**
     * These header names carry the node id and service id on a support bundle request.
     */
    public static final String X_ARTIFACTORY_NODE_ID = "X-Artifactory-Node-Id";
    public static final String X_SERVICE_ID = "X-Artifactory-Service-Id";

    public SystemClientImpl(AccessHttpClient accessHttpClient, AccessGrpcClient grpcClient, AccessClientContext accessClientContext) {
        super(accessHttpClient, grpcClient, accessClientContext);
    }

    @Override
    public void exportAccessServer() {
        RestRequest request = RestRequest.post("/api/v1/system/backup/export").build();
        // The body is read and discarded; the call is made only for its effect on the server.
        accessHttpClient().restCall(request, true).getBody();
    }

    @Override
    public void importAccessServer() {
        RestRequest request = RestRequest.post("/api/v1/system/backup/import").build();
        accessHttpClient().restCall(request, true).getBody();
    }

    @Override
    public String getAccessServerName() {
        RestRequest request = RestRequest.get("/api/v1/system/server_name").build();
        RestResponse restResponse = accessHttpClient().restCall(request, true);
        // Unlike the other getters, this one turns an unsuccessful response into
        // IllegalStateException instead of returning its body.
        if (!restResponse.isSuccessful()){
            throw new IllegalStateException("Unable to fetch Access server name.");
        }
        return restResponse.getBodyAsString();
    }

    @Override
    public SystemInfo getInfo() {
        // This path has no /api/v1 prefix, unlike the other endpoints here. The body maps to
        // SystemInfoImpl, whose version field deserializes as VersionImpl.
        byte[] body = accessHttpClient().restCall(RestRequest.get("/system/info").build(), true).getBody();
        return JsonUtils.getInstance().readValue(body, SystemInfoImpl.class);
    }

    @Override
    public SystemServiceInfo getServiceInfo() {
        byte[] body = accessHttpClient().restCall(RestRequest.get("/api/v1/system/service").build(), true).getBody();
        return JsonUtils.getInstance().readValue(body, SystemServiceInfo.class);
    }

    @Override
    public ServiceId getAccessServiceId() {
        String serviceId = accessHttpClient().restCall(RestRequest.get("/api/v1/system/service_id").build(), true).getBodyAsString();
        // The plain-text body is parsed as a formatted service id name.
        return ServiceId.fromFormattedName(serviceId);
    }

    @Nonnull
    @Override
    public FederationClient federation() {
        // Each call builds a new federation client that shares this client's HTTP client, gRPC
        // client and context.
        return new FederationClientImpl(accessHttpClient(), accessGrpcClient(), context());
    }

    @Override
    public Optional<byte[]> createSupportBundle(String supportBundleInfo, String nodeId, String serviceId, int clientTimeout) {
        ArgUtils.requireNonNull(supportBundleInfo, "Support bundle configuration can't be null");
        // clientTimeout sets the socket timeout for this request only. The configuration string is
        // sent as a JSON body, and nodeId and serviceId go into the two custom headers.
        RestRequest request = RestRequest.post("/api/v1/system/support/bundle").socketTimeout(clientTimeout).body(supportBundleInfo, null)
                .contentType(ContentType.APPLICATION_JSON.getMimeType()).header(X_ARTIFACTORY_NODE_ID, nodeId)
                .header(X_SERVICE_ID, serviceId).build();
        RestResponse restResponse = accessHttpClient().restCall(request, true);
        // An unsuccessful status gives empty rather than an exception. A successful response with
        // a null body also gives empty, through ofNullable.
        if (restResponse.isSuccessful()) {
            return Optional.ofNullable(restResponse.getBody());
        }
        return Optional.empty();
    }

    @Override
    public int getStartupPingRetries() {
        // The retry count is read from the client context, not from the server.
        return context().getStartupPingRetries();
    }
}
