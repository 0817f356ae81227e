/*
 * Verifies access tokens by posting them to the REST verify endpoint and inherits login,
 * authenticate and MFA reset from the base class.
 */
package org.jalrenor.access.client.auth;

import javax.annotation.Nonnull;

import org.apache.commons.io.Charsets;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.client.token.TokenVerifyResponse;
import org.jalrenor.access.rest.token.TokenVerifyResponseImpl;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;
import org.jalrenor.common.JsonUtils;

/**
 * Implementation of {@link AuthClient} interface that uses REST client for token verification
 */
public class RestAuthClientImpl extends AuthClientImplBase {
    public RestAuthClientImpl(@Nonnull AccessHttpClient accessHttpClient, AccessGrpcClient grpcClient, @Nonnull AccessClientContext context) {
        super(accessHttpClient, grpcClient, context);
    }

    @Override
    public TokenVerifyResponse verifyToken(@Nonnull String token, String audienceServiceId) {
        // The raw token is the UTF-8 request body, not a JSON document, and the audience travels
        // separately as the audience_service_id query parameter. The one-argument verifyToken
        // reaches this method with that parameter null.
        RestRequest request = RestRequest.post("/api/v1/auth/verify")
                .body(token, Charsets.UTF_8)
                .queryParam("audience_service_id", audienceServiceId)
                .build();

        RestResponse restResponse = accessHttpClient().restCall(request, true);
        // The JSON reply is mapped directly onto TokenVerifyResponseImpl.
        return JsonUtils.getInstance().readValue(restResponse.getBody(), TokenVerifyResponseImpl.class);
    }
}
