/*
 * Registers, replaces and unregisters service ids with the access server's registry endpoint, and
 * exchanges a join token for a JSON response. Every method rejects a null argument through
 * ArgUtils before it sends anything. Service ids are always sent as their formatted-name strings,
 * through the request helpers inherited from AccessClientBaseImpl.
 */
package org.jalrenor.access.client.registry;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.http.entity.ContentType;
import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.rest.registry.ServiceIdModel;
import org.jalrenor.access.rest.registry.ServiceIdsModel;
import org.jalrenor.common.ArgUtils;

/**
 * Default registry client implementation
 *
 */
public class RegistryClientImpl extends AccessClientBaseImpl<RegistryClient> implements RegistryClient {
    /**
     * These are the messages for the null checks; SERVICE_ID_ERROR is also used when the list
     * passed to registerAndReplaceServiceIds is null.
     */
    private static final String SERVICE_ID_ERROR = "ServiceId cannot be null";
    private static final String JWT_ERROR = "Join token cannot be null";

    public RegistryClientImpl(AccessHttpClient accessHttpClient, AccessGrpcClient grpcClient,
            AccessClientContext accessClientContext) {

        super(accessHttpClient, grpcClient, accessClientContext);
    }

    @Override
    public void registerServiceId(ServiceId serviceId) {
        ArgUtils.requireNonNull(serviceId, SERVICE_ID_ERROR);
        create("/api/v1/registry", new ServiceIdModel(serviceId.getFormattedName()), null);
    }

    @Override
    public void registerAndReplaceServiceIds(List<ServiceId> serviceIds) {
        ArgUtils.requireNonNull(serviceIds, SERVICE_ID_ERROR);
        // The whole list goes out as one model of formatted names, with an empty name argument. An
        // empty list is still sent. Only the list itself is checked for null, so a null element
        // throws when getFormattedName is called on it.
        replaceByName("/api/v1/registry", "", new ServiceIdsModel(
                serviceIds.stream().map(ServiceId::getFormattedName).collect(Collectors.toList())), null);
    }

    @Override
    public void unregisterServiceId(ServiceId serviceId) {
        ArgUtils.requireNonNull(serviceId, SERVICE_ID_ERROR);
        // Removal passes only the formatted name to the inherited delete helper, not a model body.
        deleteByParams("/api/v1/registry/", serviceId.getFormattedName());
    }

    @Override
    public JsonNode join(String jwtStr) {
        ArgUtils.requireNonNull(jwtStr, JWT_ERROR);
        // The raw token is sent as plain text rather than JSON, and the response is read as a
        // generic JsonNode tree.
        return create("/api/v1/registry/join", jwtStr, ContentType.TEXT_PLAIN, JsonNode.class);
    }
}
