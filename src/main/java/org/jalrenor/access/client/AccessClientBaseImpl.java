/*
 * Every request helper sends through accessHttpClient().restCall(request, true) and turns the
 * response body into the wanted type with readBody. The find helpers catch
 * AccessClientHttpException and turn a 404 into Optional.empty; any other failure reaches the
 * caller. useAuth makes a copy that keeps the same context and sets the same credentials on both
 * transports. If the concrete subclass lacks the public three-argument constructor, useAuth ends
 * in IllegalStateException.
 */
package org.jalrenor.access.client;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.ContentType;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.client.http.HttpUtils;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;
import org.jalrenor.common.JsonUtils;

/**
 * Shared request plumbing of the access clients: JSON create/find/replace/update/delete calls on the Access REST
 * API, and useAuth, which builds a copy of the concrete client (through its public
 * (AccessHttpClient, AccessGrpcClient, AccessClientContext) constructor) that sends other credentials.
 * Verbs: create=POST, find*=GET, replace=PUT, update=PATCH (JSON merge), delete=DELETE.
 */
public abstract class AccessClientBaseImpl<T extends AccessClientBase<T>> implements AccessClientBase<T> {

    /**
     * Left non-final, but nothing in this class assigns it after construction.
     */
    protected AccessHttpClient accessHttpClient;
    /**
     * Null when the two-argument constructor is used; setGrpcClient can install one later, and
     * useAuth copies it only when set.
     */
    private AccessGrpcClient accessGrpcClient;
    /**
     * Passed unchanged to each copy made by useAuth, so all copies share one context.
     */
    private final AccessClientContext context;

    protected AccessClientBaseImpl(AccessHttpClient accessHttpClient, AccessClientContext context) {
        // Passes a null gRPC client, so a client built this way has no gRPC side until
        // setGrpcClient is called.
        this(accessHttpClient, null, context);
    }

    protected AccessClientBaseImpl(AccessHttpClient accessHttpClient, AccessGrpcClient accessGrpcClient,
            AccessClientContext context) {
        this.accessHttpClient = accessHttpClient;
        this.accessGrpcClient = accessGrpcClient;
        this.context = context;
    }

    @Override
    public T useAuth(@Nullable AccessAuth auth) {
        return useAuth(auth, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T useAuth(@Nullable AccessAuth auth, @Nullable Supplier<AccessAuth> onUnauthorized) {
        // The HTTP and gRPC clients get the same credentials and the same 401 callback, so the
        // copy authenticates the same way over both.
        AccessHttpClient httpClient = accessHttpClient.useAuth(auth, onUnauthorized);
        AccessGrpcClient grpcClient = accessGrpcClient == null ? null : accessGrpcClient.useAuth(auth, onUnauthorized);
        if (grpcClient != null) {
            // Copies the original's gRPC info onto the new gRPC client, so the copy starts from
            // the same info.
            grpcClient.setGrpcInfo(accessGrpcClient.getGrpcInfo());
        }
        try {
            // getConstructor finds public constructors only, so a protected or missing
            // three-argument constructor ends in the IllegalStateException below; the unchecked
            // cast to T relies on the subclass implementing T.
            Constructor<? extends AccessClientBaseImpl> constructor = getClass().getConstructor(
                    AccessHttpClient.class, AccessGrpcClient.class, AccessClientContext.class);
            return (T) constructor.newInstance(httpClient, grpcClient, context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate " + getClass().getName() + " with new auth", e);
        }
    }

    @Override
    @Nullable
    public AccessAuth getAuth() {
        // Reads the credentials from the HTTP client only; the gRPC client is not consulted.
        return accessHttpClient.getAuth();
    }

    @Override
    public boolean hasAuth() {
        return accessHttpClient.hasAuth();
    }

    protected AccessHttpClient accessHttpClient() {
        return accessHttpClient;
    }

    protected AccessGrpcClient accessGrpcClient() {
        return accessGrpcClient;
    }

    protected void setGrpcClient(AccessGrpcClient accessGrpcClient) {
        // Replaces the gRPC client, null included; later useAuth calls copy whatever client is set
        // at that time.
        this.accessGrpcClient = accessGrpcClient;
    }

    protected AccessClientContext context() {
        return context;
    }

    /**
     * POST body as JSON; the response is read as responseType, or ignored when responseType is null.
     */
    protected <R> R create(String path, Object body, @Nullable Class<R> responseType) {
        // Serialises the body with the shared JsonUtils instance and always sends it as
        // application/json.
        return create(path, JsonUtils.getInstance().valueToString(body), ContentType.APPLICATION_JSON, responseType);
    }

    protected <R> R create(String path, String body, ContentType contentType, @Nullable Class<R> responseType) {
        RestRequest request = RestRequest.post(path)
                .body(body, StandardCharsets.UTF_8)
                .contentType(contentType.getMimeType())
                .build();
        // Errors thrown by restCall propagate unchanged; only the find helpers below catch them.
        return readBody(accessHttpClient().restCall(request, true), responseType);
    }

    protected <R> R findAll(String path, Class<R> responseType) {
        return readBody(accessHttpClient().restCall(RestRequest.get(path).build(), true), responseType);
    }

    protected <I, R extends I> Optional<I> findByName(String path, String name, Class<I> type, Class<R> responseType) {
        // With an empty map, no query parameters are added.
        return findByName(path, name, Map.of(), type, responseType);
    }

    /**
     * GET path/name[?query]; a 404 answer is an empty result.
     */
    protected <I, R extends I> Optional<I> findByName(String path, String name, Map<String, String> query,
            Class<I> type, Class<R> responseType) {
        // Only the name is escaped and path is used as given, so path must already end with the
        // separator: path "users/" and name "a b" give "users/a%20b".
        RestRequest.Builder builder = RestRequest.get(path + HttpUtils.escapePathParam(name));
        // Query keys and values go to the builder as they are; this code does not escape them.
        query.forEach(builder::queryParam);
        return findOptional(builder.build(), responseType);
    }

    /**
     * GET path?k1=v1&k2=v2...; a 404 answer is an empty result.
     */
    protected <I, R extends I> Optional<I> findByParams(String path, Class<I> type, Class<R> responseType,
            String... keysAndValues) {
        // An odd count such as ("name", "x", "type") leaves a key without a value, so it is
        // rejected before any request is sent.
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Query parameters must come as key and value pairs");
        }
        RestRequest.Builder builder = RestRequest.get(path);
        // Steps through the array two at a time: ("a", "1", "b", "2") adds a=1 and then b=2.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            builder.queryParam(keysAndValues[i], keysAndValues[i + 1]);
        }
        return findOptional(builder.build(), responseType);
    }

    private <I, R extends I> Optional<I> findOptional(RestRequest request, Class<R> responseType) {
        try {
            // A blank body reads as null, which ofNullable also turns into an empty result.
            return Optional.ofNullable(readBody(accessHttpClient().restCall(request, true), responseType));
        } catch (AccessClientHttpException e) {
            // Only 404 counts as absent; any other status, such as 403 or 500, is rethrown.
            if (e.getStatusCode() == 404) {
                return Optional.empty();
            }
            throw e;
        }
    }

    /**
     * PUT path/name with the body as JSON; the response is ignored when responseType is null.
     */
    protected <R> R replaceByName(String path, String name, Object body, @Nullable Class<R> responseType) {
        RestRequest request = RestRequest.put(path + HttpUtils.escapePathParam(name))
                .body(JsonUtils.getInstance().valueToString(body), StandardCharsets.UTF_8)
                .contentType(ContentType.APPLICATION_JSON.getMimeType())
                .build();
        return readBody(accessHttpClient().restCall(request, true), responseType);
    }

    /**
     * PATCH path/name with a JSON merge document.
     */
    protected <R> R updateByName(String path, String name, String jsonMerge, @Nullable Class<R> responseType) {
        RestRequest request = RestRequest.patch(path + HttpUtils.escapePathParam(name))
                .body(jsonMerge, StandardCharsets.UTF_8)
                .contentType(ContentType.APPLICATION_JSON.getMimeType())
                .build();
        return readBody(accessHttpClient().restCall(request, true), responseType);
    }

    /**
     * DELETE path + the escaped params joined by "/".
     */
    protected void deleteByParams(String path, String... params) {
        // Each param is escaped on its own before joining, so a "/" inside a param becomes %2F and
        // adds no path level: path "groups/" with "g1" and "x y" gives "groups/g1/x%20y".
        String joined = Arrays.stream(params).map(HttpUtils::escapePathParam).collect(Collectors.joining("/"));
        // No response body is read.
        accessHttpClient().restCall(RestRequest.delete(path + joined).build(), true);
    }

    protected <R> R putWithoutBody(String path, @Nullable Class<R> responseType) {
        // The PUT goes out with no body and no content type.
        return readBody(accessHttpClient().restCall(RestRequest.put(path).build(), true), responseType);
    }

    @Nullable
    private static <R> R readBody(RestResponse response, @Nullable Class<R> responseType) {
        // A null responseType skips reading the body, so no JSON parsing takes place.
        if (responseType == null) {
            return null;
        }
        String body = response.getBodyAsString();
        // An empty or whitespace-only body gives null instead of a parse error.
        if (StringUtils.isBlank(body)) {
            return null;
        }
        // This code does not wrap parse failures; whatever readValue throws reaches the caller.
        return JsonUtils.getInstance().readValue(body, responseType);
    }
}
