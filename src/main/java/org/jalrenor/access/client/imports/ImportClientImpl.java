/*
 * Sends a bulk import of security entities to the access service as a JSON POST, using the
 * override endpoint when preexisting objects should be replaced. The request keeps the client's
 * default connect timeout but multiplies its socket timeout, and the response body is read as a
 * message model.
 */
package org.jalrenor.access.client.imports;

import javax.annotation.Nonnull;

import org.apache.commons.io.Charsets;
import org.apache.http.entity.ContentType;
import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.client.model.MessageModel;
import org.jalrenor.access.rest.imports.ImportEntitiesRequest;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;
import org.jalrenor.common.JsonUtils;

public class ImportClientImpl extends AccessClientBaseImpl<ImportClient> implements ImportClient {
    /**
     * Scales the default socket timeout for imports: a 60000 ms default becomes 6000000 ms, that
     * is 100 minutes. The int product stays in range only for defaults up to 21474836 ms.
     */
    private static final int IMPORT_SOCKET_TIMEOUT_MULTIPLIER = 100;

    public ImportClientImpl(AccessHttpClient accessHttpClient, AccessGrpcClient grpcClient,
                            AccessClientContext accessClientContext) {
        super(accessHttpClient, grpcClient, accessClientContext);
    }

    /**
     * With overwritePreexisting false the path is /api/v1/import/entities; with true it is
     * /api/v1/import/entities/override. The request body is the whole request serialized to UTF-8
     * JSON.
     */
    @Override
    public void importSecurityEntities(@Nonnull ImportEntitiesRequest importEntitiesRequest,
                                       boolean overwritePreexisting) {
        // Set a higher socket timeout for import operations
        RestRequest request = RestRequest.post("/api/v1/import/entities" + (overwritePreexisting ? "/override" : ""))
            .body(JsonUtils.getInstance().valueToString(importEntitiesRequest), Charsets.UTF_8)
            .contentType(ContentType.APPLICATION_JSON.getMimeType())
            .connectTimeout(accessHttpClient.getDefaultRequestConfig().getConnectTimeout())
            .socketTimeout(accessHttpClient.getDefaultRequestConfig().getSocketTimeout() * IMPORT_SOCKET_TIMEOUT_MULTIPLIER)
            .build();
        RestResponse restResponse = accessHttpClient().restCall(request, true);
        // The parsed message model is not returned or kept.
        JsonUtils.getInstance().readValue(restResponse.getBody(), MessageModel.class);
    }
}
