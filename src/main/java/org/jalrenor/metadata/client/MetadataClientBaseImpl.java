package org.jalrenor.metadata.client;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import org.apache.commons.io.Charsets;
import org.apache.commons.lang.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.entity.ContentType;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;
import org.jalrenor.common.JsonUtils;
import org.jalrenor.metadata.client.http.MetadataHttpClient;
import org.jalrenor.metadata.client.model.MetadataPackage;
import org.jalrenor.metadata.client.model.MetadataVersion;
import org.jalrenor.metadata.client.rest.SearchResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared request plumbing for metadata clients; every path is prefixed with api/v1/ and sent with
 * the optional active-principal token.
 */
public abstract class MetadataClientBaseImpl<T extends MetadataClientBase> implements MetadataClientBase<T> {
    private static final Logger log = LoggerFactory.getLogger(MetadataClientBaseImpl.class);
    private static final String API_V1 = "api/v1/";

    private MetadataHttpClient metadataHttpClient;
    private final JsonUtils jsonUtils = JsonUtils.getInstance();
    private String activePrincipalAuthToken;

    // Constructor used by subclasses
    MetadataClientBaseImpl(MetadataHttpClient metadataHttpClient) {
        this.metadataHttpClient = metadataHttpClient;
    }

    /**
     * Returns a new instance, built through the subclass's public constructor taking the http
     * client, that sends the given token; subclasses lacking that constructor fail here.
     */
    @Override
    @SuppressWarnings("unchecked")
    public T useActivePrincipalAuth(String token) {
        try {
            // Use reflection to get the subclass' constructor that takes the http client
            Constructor<? extends MetadataClientBaseImpl> constructor = getClass().getConstructor(MetadataHttpClient.class);
            MetadataClientBaseImpl<?> client = constructor.newInstance(metadataHttpClient);
            // Only the returned copy carries the token; this shared instance keeps its own.
            client.activePrincipalAuthToken = token;
            return (T) client;
        } catch (Exception e) {
            // The original exception is not attached as a cause.
            throw new IllegalStateException("Unable to instantiate MetadataClientBase sub-class");
        }
    }

    final MetadataHttpClient metadataHttpClient() {
        return metadataHttpClient;
    }

    <R> Optional<R> findEntityByName(String entity, String entityName, Class<R> responseType) {
        RestRequest.Builder request = RestRequest.get(API_V1 + entity + "/" + encodeUrlWithURLEncoder(entityName));
        @Nullable
        RestResponse restResponse = metadataHttpClient.rest(request.build(), activePrincipalAuthToken, false);
        if (restResponse != null) {
            String responseBody = restResponse.getBodyAsString();
            if (StringUtils.isNotBlank(responseBody)) {
                if (restResponse.isSuccessful()) {
                    return Optional.ofNullable(JsonUtils.getInstance().readValue(responseBody, responseType));
                }
            }
        }
        log.info("Unable to find metadata entity with id '{}'", entityName);
        return Optional.empty();
    }

    /**
     * Generic GET request handler.
     *
     * @param apiPath - The path for the GET request.
     * @return The response body read as the requested type.
     */
    @SuppressWarnings("SameParameterValue")
    <R> Optional<R> get(String apiPath, Class<R> responseType, boolean throwOnUnsuccessfulResponse) {
        RestRequest.Builder request = RestRequest.get(API_V1 + apiPath);
        @Nullable RestResponse restResponse = metadataHttpClient.rest(request.build(), activePrincipalAuthToken, throwOnUnsuccessfulResponse);
        if (responseType != Void.class && restResponse != null) {
            String responseBody = restResponse.getBodyAsString();
            if (StringUtils.isNotBlank(responseBody) && restResponse.isSuccessful()) {
                return Optional.ofNullable(JsonUtils.getInstance().readValue(responseBody, responseType));
            }
        }
        return Optional.empty();
    }

    Optional<String> getString(String apiPath, boolean throwOnUnsuccessfulResponse) {
        RestRequest.Builder request = RestRequest.get(API_V1 + apiPath);
        @Nullable RestResponse restResponse = metadataHttpClient.rest(request.build(), activePrincipalAuthToken, throwOnUnsuccessfulResponse);
        if (restResponse != null) {
            String responseBody = restResponse.getBodyAsString();
            if (StringUtils.isNotBlank(responseBody) && restResponse.isSuccessful()) {
                // The raw body is returned unparsed; a blank body counts as failure.
                return Optional.of(responseBody);
            }
        }
        log.info("GET request failed to path '{}'", apiPath);
        return Optional.empty();
    }

    /**
     * Generic PATCH request handler.
     *
     * @param apiPath   API path for patch
     * @param entityId the entity name to patch
     * @param modelBody  Metadata entity body
     * @param <M>      Type of request
     */
    public <M> void patch(String apiPath, String entityId, M modelBody) {
        // Only the entity id is URL-encoded; apiPath is used as given.
        RestRequest restRequest = RestRequest.patch(API_V1 + apiPath + "/" + encodeUrlWithURLEncoder(entityId))
                .body(JsonUtils.getInstance().valueToString(modelBody), Charsets.UTF_8)
                .contentType(ContentType.APPLICATION_JSON.getMimeType())
                .build();
        // True makes the http client handle unsuccessful responses itself instead of returning
        // them for inspection.
        metadataHttpClient.rest(restRequest, activePrincipalAuthToken, true);
    }

    /**
     * Generic PUT request handler. This method closes the response after reading it.
     *
     * @param apiPath   API path for put
     * @param entityId  Entity to seek put on
     * @param fieldPath file path for put
     * @param modelBody Metadata entity body
     * @param <M>       Type of request
     */
    public <M> void put(String apiPath, @Nullable String entityId, @Nullable String fieldPath, M modelBody) {
        // -1 leaves the socket timeout unchanged, since buildRestRequest applies it only when
        // positive.
        put(apiPath, entityId, fieldPath, modelBody, -1, null);
    }

    /**
     * Generic PUT request handler. This method closes the response after reading it.
     *
     * @param apiPath   API path for put
     * @param entityId  Entity to seek put on
     * @param fieldPath file path for put
     * @param modelBody Metadata entity body
     * @param socketTimeout Modified timeout
     * @param requestHeaders Request headers if provided
     * @param <M>       Type of request
     */
    public <M> void put(String apiPath, @Nullable String entityId, @Nullable String fieldPath, M modelBody, int socketTimeout, Map<String, String> requestHeaders) {
        RestRequest restRequest = buildRestRequest(apiPath, entityId, fieldPath, modelBody, socketTimeout, requestHeaders);
        metadataHttpClient.rest(restRequest, activePrincipalAuthToken, true);
    }

    /**
     * Generic PUT request handler. This method does not close the response after reading, can be used by plugins using
     * this library for a close stream
     *
     * @param apiPath   API path for put
     * @param entityId  Entity to seek put on
     * @param fieldPath file path for put
     * @param modelBody Metadata entity body
     * @param <M>       Type of request
     * @return *not-closed* response to be closed by calling component
     */
    public <M> CloseableHttpResponse putWithoutClose(String apiPath, @Nullable String entityId, @Nullable String fieldPath, M modelBody,
                                                     int socketTimeout, Map<String, String> requestHeaders) throws IOException {
        RestRequest restRequest = buildRestRequest(apiPath, entityId, fieldPath, modelBody, socketTimeout, requestHeaders);
        // The caller owns the returned response and must close it to release the connection.
        return metadataHttpClient.restWithoutClose(restRequest, activePrincipalAuthToken);
    }

    /**
     * Builds api/v1/apiPath[/encodedEntityId][/fieldPath]; blank parts are omitted, and fieldPath
     * is appended unencoded so it may contain slashes.
     */
    private <M> RestRequest buildRestRequest(String apiPath, @Nullable String entityId, @Nullable String fieldPath, M modelBody,
                                             int socketTimeout, Map<String, String> requestHeaders) {
        String requestUri = API_V1 + apiPath;
        if (StringUtils.isNotBlank(entityId)) {
            requestUri += "/" + encodeUrlWithURLEncoder(entityId);
        }
        if (StringUtils.isNotBlank(fieldPath)) {
            requestUri += "/" + fieldPath;
        }
        RestRequest.Builder builder = RestRequest.put(requestUri)
                .body(JsonUtils.getInstance().valueToString(modelBody), StandardCharsets.UTF_8)
                .contentType(ContentType.APPLICATION_JSON.getMimeType());
        // Zero or negative keeps the client's configured socket timeout.
        if (socketTimeout > 0) {
            builder.socketTimeout(socketTimeout);
        }
        if (requestHeaders != null) {
            requestHeaders.forEach(builder::header);
        }
        return builder.build();
    }

    /**
     *
     * @param apiPath - the metadata-service api path
     * @param entityPath - the delete path
     * @return {@link RestResponse} with the delete response
     */
    public RestResponse delete(String apiPath, String entityPath) {
        // entityPath is appended without encoding, unlike entity ids elsewhere.
        RestRequest restRequest = RestRequest.delete(API_V1 + apiPath + "/" + entityPath).build();
        return metadataHttpClient().rest(restRequest, activePrincipalAuthToken, false);
    }

    /**
     *
     * @param apiPath - the metadata-service api path
     * @param body - searchAql body
     * @return SearchResponse object containing MetadataPackage items
     */
    public Optional<SearchResponse<MetadataPackage>> postPackage(String apiPath, String body) {
        RestRequest.Builder request = RestRequest.post(API_V1 + apiPath);
        // The body is encoded as UTF-8, like PUT and PATCH.
        request.body(body, StandardCharsets.UTF_8);
        @Nullable RestResponse restResponse = metadataHttpClient().rest(request.build(),
                activePrincipalAuthToken, true);
        if (restResponse != null) {
            String responseBody = restResponse.getBodyAsString();
            if (StringUtils.isNotBlank(responseBody) && restResponse.isSuccessful()) {
                // The anonymous subclass keeps the generic type so Jackson can read the item type
                // of the search response.
                TypeReference<SearchResponse<MetadataPackage>> typeReference = new TypeReference<SearchResponse<MetadataPackage>>() {
                };
                return Optional.ofNullable(jsonUtils.readValue(Objects.requireNonNull(responseBody), typeReference));
            }
        }
        return Optional.empty();
    }

    /**
     *
     * @param apiPath - the metadata-service api path
     * @param body - searchAql body
     * @return SearchResponse object containing MetadataVersion items
     */
    public Optional<SearchResponse<MetadataVersion>> postVersion(String apiPath, String body) {
        RestRequest.Builder request = RestRequest.post(API_V1 + apiPath);
        request.body(body, StandardCharsets.UTF_8);
        @Nullable RestResponse restResponse = metadataHttpClient().rest(request.build(),
                activePrincipalAuthToken, true);
        if (restResponse != null) {
            String responseBody = restResponse.getBodyAsString();
            if (StringUtils.isNotBlank(responseBody) && restResponse.isSuccessful()) {
                TypeReference<SearchResponse<MetadataVersion>> typeReference = new TypeReference<SearchResponse<MetadataVersion>>() {
                };
                return Optional.ofNullable(jsonUtils.readValue(Objects.requireNonNull(responseBody), typeReference));
            }
        }
        return Optional.empty();
    }

    /**
     * encodeUrlWithURLEncoder() is for encoding url with url-encoder. Used for encoding package-id and version-id
     *
     * @param url - String of url
     * @return String of encoded string
     */
    static String encodeUrlWithURLEncoder(String url) {
        String encodedUrl;
        try {
            encodedUrl = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            log.error("Could not encode uri '{}' with UTF-8 charset, returning the original value.", url);
            return url;
        }
        return encodedUrl;
    }
}
