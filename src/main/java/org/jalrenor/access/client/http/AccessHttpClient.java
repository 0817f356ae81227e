package org.jalrenor.access.client.http;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.message.BasicHeader;
import org.apache.http.pool.PoolStats;
import org.apache.http.util.EntityUtils;
import org.jalrenor.access.client.AccessAuth;
import org.jalrenor.access.client.AccessAuthSwitch;
import org.jalrenor.access.client.AccessAuthToken;
import org.jalrenor.access.client.AccessClientException;
import org.jalrenor.access.client.AccessClientHttpException;
import org.jalrenor.access.version.AccessVersion;
import org.jalrenor.client.http.CloseableHttpClientDecorator;
import org.jalrenor.client.http.HttpRequest;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;
import org.jalrenor.client.http.RestResponseImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A generic Http client that handles the HTTP layer communication with Access.
 */
public class AccessHttpClient implements AutoCloseable {

    private static final Logger log = LoggerFactory.getLogger(AccessHttpClient.class);
    public static final String ACCESS_PING_PATH = "/api/v1/system/ping";
    private static final AccessAuthToHeader accessAuthToHeader = new AccessAuthToHeader();
    /**
     * Package-visible so masked output can be checked against the same constant.
     */
    static final String HIDDEN_TOKEN = "****";
    private final HttpClientContext httpClientContext;

    private final String accessServerUrl;
    private final CloseableHttpClientDecorator http;
    /**
     * May replace accessAuth asynchronously after a 401, so later calls can send a different
     * token.
     */
    private final @Nullable
    Supplier<AccessAuth> onUnauthorized; // Function to call when unauthorized with Access is received.
    private AccessAuth accessAuth;

    public AccessHttpClient(@Nonnull String accessServerUrl, CloseableHttpClientDecorator httpClient, HttpClientContext httpClientContext,
                            @Nullable AccessAuth accessAuth,
                            @Nullable Supplier<AccessAuth> onUnauthorized) {
        // A trailing slash is removed once so request paths that start with "/" do not produce
        // "//".
        this.accessServerUrl = StringUtils.removeEnd(accessServerUrl, "/");
        this.http = httpClient;
        this.httpClientContext = httpClientContext;
        this.accessAuth = accessAuth;
        this.onUnauthorized = onUnauthorized;
    }

    public String getAccessServerUrl() {
        return accessServerUrl;
    }

    /**
     * Returns a new AccessHttpClient that will use a specific AccessAuth provide for every call
     *
     * @param newAccessAuth The AccessAuth to use
     * @return the new Client (a lightweight object that shares the existing heavy http client thread pool)
     */
    public AccessHttpClient useAuth(AccessAuth newAccessAuth, @Nullable Supplier<AccessAuth> onUnauthorized) {
        // Shares the same connection pool and context; closing either instance closes the pool for
        // both.
        return new AccessHttpClient(this.accessServerUrl, this.http, this.httpClientContext, newAccessAuth, onUnauthorized);
    }

    /**
     * Return the number of approximate connections managed by the
     * underlying Pooling client (which are active and idle)
     */
    public int getActiveConnections() {
        PoolStats stats = http.getClientConnectionManager().getTotalStats();
        // Leased plus available gives all pooled connections, busy or idle.
        return stats.getLeased() + stats.getAvailable();
    }

    public RequestConfig getDefaultRequestConfig() {
        return httpClientContext.getDefaultRequestConfig();
    }

    /**
     * @see AutoCloseable#close()
     */
    @Override
    public void close() {
        shutdown();
    }

    public void shutdown() {
        try {
            http.close();
        } catch (IOException e) {
            throw new AccessClientException("Failed to shutdown the http client", e);
        }
    }

    /**
     * Pings the Access server using the system's ping system.
     *
     * @throws AccessClientHttpException if the Access server replied with a not-ok
     * @throws AccessClientException     if Access is unavailable or any other error
     */
    public void ping() {
        restCall(RestRequest.get(ACCESS_PING_PATH).build(), true);
    }

    /**
     * Execute the given request on the Access server and return the response. If the request fails for any reason
     * (whether connectivity, routing or URL resolution errors), will throw an exception. If the response itself
     * fails (meaning the Access server replied with an unsuccessful status), will not throw an exception and return
     * the response.
     *
     * @param request Additional information and data about the request to execute on Access server. Cannot be null.
     * @return The response from Access
     * @throws AccessClientException if the execution failed.
     */
    @Nonnull
    public RestResponse restCall(@Nonnull RestRequest request) {
        return restCall(request, false);
    }

    /**
     * Execute the given request on the Access server and return the response. If the request fails for any reason
     * (whether connectivity, routing or URL resolution errors), will throw an exception.
     *
     * @param request                     Additional information and data about the request to execute on Access
     *                                    server. Cannot be null.
     * @param throwOnUnsuccessfulResponse If true, throws an exception if the Access server replied with unsuccessful
     *                                    HTTP response code
     * @return The response from Access
     * @throws AccessClientException if the execution failed. Will be a {@link AccessClientHttpException} when the
     *                               Access replied with unsuccessful response
     */
    @Nonnull
    public RestResponse restCall(@Nonnull RestRequest request, boolean throwOnUnsuccessfulResponse) {
        HttpRequestBase httpRequest = HttpRequest.fromRestRequest(request, accessServerUrl, getDefaultRequestConfig());
        // A caller-set Authorization header always wins over the client's own credentials.
        if (!httpRequest.containsHeader("Authorization") && accessAuth != null) {
            httpRequest.addHeader(accessAuth.accept(accessAuthToHeader));
        }
        addOriginatedUserInfo(httpClientContext, httpRequest);
        log.debug("Executing : {} {}", httpRequest.getMethod(), httpRequest.getURI());
        // The response is closed on return, so createRestResponse must read the body fully before
        // it returns.
        try (CloseableHttpResponse response = http.execute(httpRequest)) {
            checkClientServerVersionsMatch(response);
            return createRestResponse(response, throwOnUnsuccessfulResponse, request.getPath());
        } catch (IOException e) {
            // Failed pings are kept out of the error log unless debug logging is on, since a ping
            // is expected to fail while Access is down.
            if (!request.getPath().endsWith("ping") || log.isDebugEnabled()) {
                log.error("Error while executing {} on access. Exception message: {}", request.getPath(), e.getMessage());
                log.debug("", e);
            }
            throw new AccessClientException("Unable to connect to Access server: " + e.getMessage(), e);
        }
    }

    /**
     * Get the server version and log if it doesn't match the client version.
     */
    private static void checkClientServerVersionsMatch(CloseableHttpResponse response) {
        try {
            // Version mismatch only goes to trace and a failure here never fails the call.
            extractAccessServerVersion(response)
                    .filter(serverVersion -> !serverVersion.equals(AccessVersion.current().getName()))
                    .ifPresent(serverVersion -> log.trace("Access client/server version mismatch. " +
                                    "Client version: {}, Server version: {}",
                            AccessVersion.current().getName(), serverVersion));
        } catch (Exception e) {
            // Nothing to do
            log.debug("Failed to extract Access Server version.", e);
        }
    }

    private void addOriginatedUserInfo(HttpClientContext clientContext, HttpRequestBase httpRequest) {
        if (clientContext != null) {
            addHeaderFromSupplier(httpRequest, clientContext.getOriginatedUsernameSupplier(), "X-Origin-Username");
            addHeaderFromSupplier(httpRequest, clientContext.getOriginatedUserIpSupplier(), "X-Origin-User-Address");
        }
    }

    private void addHeaderFromSupplier(HttpRequestBase httpRequest, Supplier<String> supplier, String headerName) {
        if (supplier != null) {
            String data = supplier.get();
            if (StringUtils.isNotBlank(data)) {
                httpRequest.addHeader(headerName, data);
            }
        }
    }

    private RestResponse createRestResponse(CloseableHttpResponse response, boolean throwOnUnsuccessfulResponse, String requestPath) throws IOException {
        int statusCode = response.getStatusLine().getStatusCode();
        HttpEntity entity = response.getEntity();
        // The body is only read into the response on success or when the caller did not ask to
        // throw.
        if (throwOnUnsuccessfulResponse && HttpUtils.isUnsuccessfulStatusCode(statusCode)) {
            // Refreshing auth runs on another thread, so this call still throws and only later
            // calls use the new auth; each 401 creates a new executor.
            if (onUnauthorized != null && response.getStatusLine().getStatusCode() == 401) {
                ExecutorService authRefresher = Executors.newSingleThreadExecutor();
                authRefresher.submit(() -> {
                    accessAuth = onUnauthorized.get();
                });
                authRefresher.shutdown();
            }
            try {
                String message = extractErrorMessage(response);
                throw new AccessClientHttpException(statusCode, "Failed on executing " + requestPath + ", with response: " + message, message);
            } finally {
                // Consumed in finally so the pooled connection is released even though an
                // exception is thrown.
                EntityUtils.consumeQuietly(entity);
            }
        } else {
            ContentType contentType = ContentType.getOrDefault(entity);
            // Charset may be null when the content type gives none; the response decides how to
            // read the bytes then.
            Charset charset = contentType == null ? null : contentType.getCharset();
            byte[] bytes = entity == null ? null : EntityUtils.toByteArray(entity);
            return new RestResponseImpl(statusCode, bytes, charset);
        }
    }

    private String extractErrorMessage(HttpResponse response) {
        try {
            HttpEntity entity = response.getEntity();
            // Only small JSON bodies are read; an unknown length (-1) also passes this check.
            if (entity != null && isApplicationJsonResponse(response) && entity.getContentLength() < 1024) {
                String message = IOUtils.toString(entity.getContent(), Charsets.UTF_8);
                return hideTokens(message);
            }
        } catch (Exception e) {
            log.debug("Could not extract error message from response.", e);
        }

        // Falls back to the reason phrase for non-JSON, oversized or unreadable bodies.
        return response.getStatusLine().getReasonPhrase();
    }

    //masks token values in a JSON string
    static String hideTokens(String jsonString)
    {
        // Matches any quoted key containing "oken", except keys with "oken_type", so
        // "access_token" is masked but "token_type" is left as is.
        final String TOKEN_HEADER = "(\".*?oken(?!_type).*?\")";
        final String DELIMITER = "\\s*:\\s*";
        final String VALUE = "\".*?\"";
        final String SEARCH_FOR = TOKEN_HEADER + DELIMITER + VALUE;
        final String FOUND_HEADER = "$1";
        final String STANDARD_DELIMITER = " : ";
        // Example: {"access_token":"abc"} becomes {"access_token" : "****"}; the key is kept and
        // the delimiter normalized to " : ".
        final String REPLACEMENT = FOUND_HEADER + STANDARD_DELIMITER + "\""+HIDDEN_TOKEN+"\"";

        return jsonString.replaceAll(SEARCH_FOR, REPLACEMENT);
    }

    private boolean isApplicationJsonResponse(HttpResponse response) {
        Header contentTypeHeader = response.getFirstHeader("Content-Type");
        String contentType = contentTypeHeader != null ? contentTypeHeader.getValue() : null;
        return contentType != null && CONTENT_TYPE_APP_JSON_PATTERN.matcher(contentType).matches();
    }

    /**
     * Matches "application/json" and suffixed types like "application/problem+json", with any
     * parameters after.
     */
    private static final Pattern CONTENT_TYPE_APP_JSON_PATTERN = Pattern.compile("application/(json|.+\\+json).*");

    /**
     * @return X-JFrog-Version header value from the response, or, if it's null, Server header value from the response.
     * Return empty if there are no such headers.
     */
    private static Optional<String> extractAccessServerVersion(CloseableHttpResponse response) {
        return
                extractServerVersionFromHeader(response, "X-JFrog-Version")
                        .or(() -> extractServerVersionFromHeader(response, "Server"));
    }

    @NotNull
    private static Optional<String> extractServerVersionFromHeader(CloseableHttpResponse response, String headerName) {
        // Takes the part after the first "/": "Access/7.1.0" gives "7.1.0"; a value with no "/"
        // gives empty.
        return Optional.ofNullable(response.getHeaders(headerName))
                .filter(headers -> headers.length > 0)
                .map(headers -> headers[0])
                .map(NameValuePair::getValue)
                .map(server -> server.split("/"))
                .filter(split -> split.length > 1)
                .map(split -> split[1]);
    }

    public boolean hasAuth() {
        return this.accessAuth != null;
    }

    public AccessAuth getAuth() {
        return this.accessAuth;
    }

    /**
     * Only token auth maps to a header; it is sent as a Bearer token.
     */
    private static class AccessAuthToHeader implements AccessAuthSwitch<Header> {

        @Override
        public Header caseOf(AccessAuthToken accessAuth) {
            return new BasicHeader("Authorization", "Bearer " + accessAuth.getTokenValue());
        }

    }
}
