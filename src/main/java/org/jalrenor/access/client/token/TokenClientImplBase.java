/*
 * Shared base of the REST and gRPC token clients. It implements revocation by token value, by ID,
 * by user and by user plus scope, along with token listing, service admin token creation and
 * checking, parsing, and local verification, mostly as REST calls. Subclasses supply create,
 * refresh and exists, and must assign authClient in their constructors. verify passes exists and
 * verifyOnServer as callbacks into a TokenVerificationManager. That manager is built on the
 * context's verify result cache, which parse also reads.
 */
package org.jalrenor.access.client.token;

import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Objects;

import javax.annotation.Nonnull;

import net.minidev.json.JSONObject;

import org.apache.commons.io.Charsets;
import org.apache.http.entity.ContentType;
import org.jalrenor.access.client.AccessAuthToken;
import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientBootstrap;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.AccessClientException;
import org.jalrenor.access.client.AccessClientHttpException;
import org.jalrenor.access.client.auth.AuthClient;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.client.http.HttpUtils;
import org.jalrenor.access.client.model.MessageModel;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.token.JwtAccessToken;
import org.jalrenor.access.token.JwtAccessTokenImpl;
import org.jalrenor.access.token.verifier.TokenVerificationManager;
import org.jalrenor.access.token.verifier.TokenVerifyContext;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.common.JsonUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TokenClientImplBase extends AccessClientBaseImpl<TokenClient> implements TokenClient {
    private static final Logger log = LoggerFactory.getLogger(TokenClientImplBase.class);
    protected static final String OAUTH_TOKEN_ENDPOINT = "/api/v1/oauth/token";
    /**
     * Both prefixes end with a slash because the username or subject is appended directly as the
     * next path segment.
     */
    protected static final String OAUTH_TOKEN_USERNAME_ENDPOINT = OAUTH_TOKEN_ENDPOINT + "/username/";
    protected static final String OAUTH_TOKEN_SUBJECT_ENDPOINT = OAUTH_TOKEN_ENDPOINT + "/subject/";
    protected final TokenVerificationManager tokenVerifier;
    /**
     * This field is not final and stays null until a subclass constructor assigns it after this
     * constructor returns.
     */
    protected AuthClient authClient;
    protected final JsonUtils jsonUtils = JsonUtils.getInstance();

    public TokenClientImplBase(AccessHttpClient accessHttpClient,
                               AccessGrpcClient grpcClient,
                               AccessClientContext accessClientContext) {
        super(accessHttpClient, grpcClient, accessClientContext);
        // The verification manager is given the same cache that parse consults, so verification
        // results recorded there are visible to parse.
        tokenVerifier = new TokenVerificationManager(accessClientContext.tokenVerifyResultCache());
    }

    /**
     * Revoke the given token.
     *
     * @param tokenValue The token to be revoked.
     */
    @Override
    public void revoke(@Nonnull String tokenValue) {
        MessageModel result = revokeToken(tokenValue);

        // The server's message code is mapped to outcomes: OK returns normally, NOT_FOUND and
        // BAD_REQUEST become HTTP exceptions with status 404 and 400 carrying the message, and any
        // other code raises AccessClientException.
        switch (result.getCode()) {
            case "OK" -> {
                return;
            }
            case "NOT_FOUND" -> throw new AccessClientHttpException(404,
                    result.getMessage(), result.getMessage());
            case "BAD_REQUEST" -> throw new AccessClientHttpException(400,
                    result.getMessage(), result.getMessage());
            default -> throw new AccessClientException("Unexpected revoke token response message: " + result);
        }
    }

    private MessageModel revokeToken(@Nonnull String tokenValue) {
        JSONObject json = new JSONObject();
        json.put("token", tokenValue);
        RestRequest request = RestRequest
                .post(OAUTH_TOKEN_ENDPOINT + "/revoke")
                .body(json.toString(), Charsets.UTF_8)
                .contentType(ContentType.APPLICATION_JSON.getMimeType())
                .build();
        // HTTP failures are only logged at trace level and rethrown unchanged.
        try {
            byte[] responseBody = accessHttpClient().restCall(request, true).getBody();
            return jsonUtils.readValue(responseBody, MessageModel.class);
        } catch (AccessClientHttpException e) {
            log.trace("Revoking token failed with error: {}", e.getMessage());
            throw e;
        }
    }

    @Override
    public boolean revokeById(@Nonnull String tokenId) {
        RestRequest deleteRequest = RestRequest.delete(OAUTH_TOKEN_ENDPOINT + "/" + tokenId).build();
        // Success returns true and a 404 returns false; every other HTTP error is rethrown after
        // the trace log.
        try {
            accessHttpClient().restCall(deleteRequest, true);
            return true;
        } catch (AccessClientHttpException e) {
            log.trace("Revoking token by ID failed with error: {}", e.getMessage());
            if (e.getStatusCode() == 404) {
                return false;
            }
            throw e;
        }
    }

    @Override
    public void revokeAllForUser(@Nonnull String username) {
        deleteByParams(OAUTH_TOKEN_USERNAME_ENDPOINT, username);
    }

    @Override
    public void revokeAllForUserAndScope(@Nonnull String username, @Nonnull String scope) {
        // The scope is passed as a second parameter after the username to the base delete helper.
        deleteByParams(OAUTH_TOKEN_USERNAME_ENDPOINT, username, scope);
    }

    /**
     * Verify token locally with the given context.
     *
     * @param tokenValue the token value to be verified
     */
    @Override
    public TokenVerifyResult verify(@Nonnull String tokenValue) {
        // Both the service ID and the root certificate must be present; otherwise a
        // NullPointerException with the given message is thrown before any verification starts.
        ServiceId serviceId = Objects.requireNonNull(
                context().serviceId(),
                "service ID is required for token verification");
        Certificate rootCertificate = Objects.requireNonNull(
                context().getRootCertificate(),
                "root certificate is required for token verification");
        PublicKey publicKey = rootCertificate.getPublicKey();
        // The context carries the service ID, the root certificate's public key for the signature
        // check, a callback that checks existence through the subclass's exists, a
        // server-verification callback that uses this service's formatted name as the audience,
        // and a revocable expiry threshold obtained from the context using both clients.
        TokenVerifyContext verifyContext = new TokenVerifyContext(
                serviceId,
                publicKey,
                this::tokenExists,
                token -> verifyTokenOnServer(token, serviceId.getFormattedName()),
                context().getRevocableExpiryThreshold(accessHttpClient(), accessGrpcClient())
        );
        return tokenVerifier.verify(tokenValue, verifyContext);
    }

    /**
     * Used as a callback lambda by TokenVerificationManager when it needs to verify the token on a remote server.
     *
     * @param token Token to be verified
     * @param audienceServiceIdOverride Set custom audience target (by default it is sending its own ID) (optional)
     * @return {@link TokenVerifyResponse}
     */
    private TokenVerifyResponse verifyTokenOnServer(JwtAccessToken token, String audienceServiceIdOverride) {
        // A token with no value yields null and no server call is made.
        if (token.getTokenValue() != null) {
            return verifyOnServer(token.getTokenValue(), audienceServiceIdOverride);
        }
        return null;
    }

    /**
     * Verify token on server
     *
     * @param tokenValue                 Token to be validated
     * @param audienceServiceIdOverride  Set custom audience target (by default it is sending its own ID)
     * @return {@link TokenVerifyResponse}
     */
    @Override
    public TokenVerifyResponse verifyOnServer(String tokenValue, String audienceServiceIdOverride) {
        // The verification goes through whichever auth client the subclass installed, REST or
        // gRPC.
        return authClient.verifyToken(tokenValue, audienceServiceIdOverride);
    }

    private boolean tokenExists(@Nonnull JwtAccessToken accessToken) {
        return exists(accessToken.getTokenId());
    }

    /**
     * Parse the given token value.
     */
    @Override
    @Nonnull
    public JwtAccessToken parse(@Nonnull String tokenValue) throws IllegalArgumentException {
        // A cache miss parses the raw value. A cached result with an access token reuses that
        // token, while a cached result without one throws IllegalArgumentException without parsing
        // again.
        TokenVerifyResult verifyResult = context().tokenVerifyResultCache().getIfPresent(tokenValue);
        if (verifyResult == null) {
            return JwtAccessTokenImpl.parseTokenValue(tokenValue);
        }
        JwtAccessToken accessToken = verifyResult.getAccessToken();
        if (accessToken != null) {
            return accessToken;
        }
        throw new IllegalArgumentException("Failed to parse token.");
    }

    /**
     * Create an admin token request for the given service ID.
     *
     * @param serviceId The service ID of the service to create the token for
     */
    @Override
    @Nonnull
    public TokenResponse createServiceAdminToken(@Nonnull ServiceId serviceId) {
        // The scope is the service ID's string form followed by ":admin", the subject is its
        // formatted name, and the token is non-refreshable with a fixed expiry. The request is
        // issued through the subclass's create.
        TokenRequest tokenRequest = TokenRequest
                .scopes(serviceId + ":admin")
                .nonRefreshable()
                .subject(serviceId.getFormattedName())
                .expiresIn(AccessClientBootstrap.SERVICE_ADMIN_TOKEN_EXPIRY)
                .build();
        return create(tokenRequest);
    }

    /**
     * Verify the given admin token.
     *
     * @param adminToken The admin token to be validated
     */
    @Override
    public boolean verifyAdminToken(@Nonnull String adminToken) {
        try {
            // The admin token is checked by pinging with it as the auth token. 401 and 403 mean
            // invalid and return false, other HTTP errors are rethrown, and a successful ping
            // returns true.
            accessHttpClient().useAuth(new AccessAuthToken(adminToken), null).ping();
        } catch (AccessClientHttpException e) {
            if (e.getStatusCode() == 401 || e.getStatusCode() == 403) {
                return false;
            }
            throw e;
        }
        return true;
    }

    @Override
    @Nonnull
    public TokensInfoResponse getTokensInfo() {
        // All tokens are fetched with a direct GET on the token endpoint and the body is read into
        // TokensInfoResponseImpl.
        RestRequest request = RestRequest.get(OAUTH_TOKEN_ENDPOINT).build();
        byte[] json = accessHttpClient().restCall(request, true).getBody();
        return jsonUtils.readValue(json, TokensInfoResponseImpl.class);
    }

    @Override
    @Nonnull
    public TokensInfoResponse getTokensInfosForSubject(@Nonnull String subject) {
        // The subject is escaped because it becomes a path segment after the subject prefix.
        String path = OAUTH_TOKEN_SUBJECT_ENDPOINT + HttpUtils.escapePathParam(subject);
        return findAll(path, TokensInfoResponseImpl.class);
    }
}
