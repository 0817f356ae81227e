/*
 * Reads and updates the Access server's configuration through the /api/v1/config endpoints. An
 * update is converted twice: the map is rendered as YAML, that YAML string is wrapped in a
 * ConfigurationModel, and the model is serialized as JSON for a PATCH. Reads go through the
 * inherited findAll and return either the raw configuration string or the shared configuration
 * model.
 */
package org.jalrenor.access.client.config;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.entity.ContentType;
import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.AccessClientException;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.rest.system.ConfigurationModel;
import org.jalrenor.access.rest.system.SharedConfigurationModel;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;
import org.jalrenor.common.JsonUtils;
import org.jalrenor.common.YamlUtils;

/**
 * Implementation of {@link ConfigClient} on top of the Access HTTP client.
 */
public class ConfigClientImpl extends AccessClientBaseImpl<ConfigClient> implements ConfigClient {
    private static final String CONFIG_ENDPOINT = "/api/v1/config";

    public ConfigClientImpl(AccessHttpClient accessHttpClient, AccessGrpcClient grpcClient,
                            AccessClientContext accessClientContext) {
        super(accessHttpClient, grpcClient, accessClientContext);
    }

    @Override
    public void updateConfigurationModel(Map<String, Object> configMap) {
        // The server receives the whole configuration as one YAML text value inside the JSON body,
        // not as nested JSON fields.
        ConfigurationModel configurationModel = new ConfigurationModel(YamlUtils.getInstance().valueToString(configMap));

        // The body is encoded as UTF-8, so non-ASCII config values do not depend on the
        // JVM's settings.
        RestRequest request = RestRequest.patch(CONFIG_ENDPOINT)
                .contentType(ContentType.APPLICATION_JSON.getMimeType())
                .body(JsonUtils.getInstance().valueToString(configurationModel), StandardCharsets.UTF_8)
                .build();
        // Unlike the other calls in these clients, restCall is made without the extra flag, and a
        // failed status is checked here instead. The exception carries the status code and the
        // body, or a placeholder when the body is null.
        RestResponse restResponse = accessHttpClient().restCall(request);

        if (!restResponse.isSuccessful()) {
            String body = restResponse.getBody() != null ? new String(restResponse.getBody()) : "[empty body]";
            throw new AccessClientException("Couldn't update access configuration, http response code: "
                    + restResponse.getStatusCode() + ", body: " + body);
        }
    }

    @Override
    public String getConfiguration() {
        // Only the model's value, the configuration text itself, is returned to the caller.
        ConfigurationModel config = findAll(CONFIG_ENDPOINT, ConfigurationModel.class);
        return config.getValue();
    }

    @Override
    public SharedConfigurationModel getSharedConfiguration() {
        return findAll("/api/v1/config/shared", SharedConfigurationModel.class);
    }
}
