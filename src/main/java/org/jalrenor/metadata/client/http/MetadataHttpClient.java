package org.jalrenor.metadata.client.http;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHeaders;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.jalrenor.client.http.CloseableHttpClientDecorator;
import org.jalrenor.client.http.HttpRequest;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;
import org.jalrenor.client.http.RestResponseImpl;
import org.jalrenor.metadata.client.exception.MetadataClientException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP client to access to metadata server.
 */
public class MetadataHttpClient implements AutoCloseable {
    private static final Logger log = LoggerFactory.getLogger(MetadataHttpClient.class);

    private final CloseableHttpClientDecorator httpClient;
    private final String serviceAuthToken;
    private String metadataServerUrl;

    private static final String API_V1 = "/api/v1";

    public MetadataHttpClient(CloseableHttpClientDecorator httpClient, String metadataServerUrl, String serviceAuthToken) {
        this.metadataServerUrl = metadataServerUrl;
        this.httpClient = httpClient;
        this.serviceAuthToken = serviceAuthToken;
    }

    /**
     * Sends provided request, using the default impersonate auth token if provided
     *
     * @param request                   The request to send.
     * @param throwOnUnsuccessfulResponse Set true if an exception should be thrown otherwise (non-successful response) and null would be returned.
     * @return The response, or null in case of an exception thrown.
     */
    public RestResponse rest(@Nonnull RestRequest request, boolean throwOnUnsuccessfulResponse) {
        return rest(request, null, throwOnUnsuccessfulResponse);
    }

    /**
     * Sends the request to the server and wraps the response inside a {@link RestResponse} object.
     *
     * @param request                   The request to send.
     * @param activePrincipalAuthToken            The auth token of the request's initiator.
     * @param throwOnUnsuccessfulResponse Set true if an exception should be thrown otherwise (non-successful response) and null would be returned.
     * @return The response, or null in case of an exception thrown.
     */
    public RestResponse rest(@Nonnull RestRequest request, String activePrincipalAuthToken, boolean throwOnUnsuccessfulResponse) {
        // The path is resolved against metadataServerUrl and the client's default request config
        // is applied to every request.
        HttpRequestBase httpRequest = HttpRequest.fromRestRequest(request, metadataServerUrl, httpClient.getDefaultRequestConfig());

        // Try-with-resources closes the response after its entity has been read into memory by
        // createRestResponse.
        try (CloseableHttpResponse response = restWithoutClose(httpRequest, activePrincipalAuthToken)) {
            return createRestResponse(response, throwOnUnsuccessfulResponse, request.getPath());
        } catch (IOException e) {
            // Only IO failures land here; a non-2xx status with throwOnUnsuccessfulResponse false
            // still returns a response, not null.
            if (throwOnUnsuccessfulResponse) {
                throw new MetadataClientException("Unable to send request to '" +
                        httpRequest.getURI() + "'. Caught IO Exception", e);
            }
            log.error("Caught IO Exception while executing {}. Exception message: {}", request.getPath(), e.getMessage());
            // The stack trace is logged only at debug level so routine connection failures do not
            // flood the error log.
            log.debug("", e);
            return null;
        }
    }

    /**
     * Sends provided request, using the default impersonate auth-token if provided.
     * **** THE CALLER OF THIS METHOD MUST CLOSE THE RESPONSE AFTER THE USAGE ****
     */
    public CloseableHttpResponse restWithoutClose(@Nonnull RestRequest request, String activePrincipalAuthToken) throws IOException {
        HttpRequestBase httpRequest = HttpRequest.fromRestRequest(request, metadataServerUrl, httpClient.getDefaultRequestConfig());
        return restWithoutClose(httpRequest, activePrincipalAuthToken);
    }

    /**
     * @param activePrincipalAuthToken - the auth token of the request's initiator
     * @return The client's response.
     */
    private CloseableHttpResponse restWithoutClose(@Nonnull HttpRequestBase httpRequest, String activePrincipalAuthToken) throws IOException {
        addAuthentication(activePrincipalAuthToken, httpRequest);
        log.debug("Executing : {} {}", httpRequest.getMethod(), httpRequest.getURI());
        return httpClient.execute(httpRequest);
    }

    /**
     * Sends an api request on the fly, assuming the correctness of the URI.
     */
    public void adHocPing() {
        // Passing true makes a failed ping surface as an exception instead of a null response.
        rest(RestRequest.get(API_V1 + "/system/ping").build(), null, true);
    }

    private void addAuthentication(String principalAuthToken, HttpRequestBase request) {
        // A caller's token takes precedence; the service token is used only when the caller's is
        // null or blank, and with both blank no Authorization header is sent.
        if (StringUtils.isNotBlank(principalAuthToken)) {
            request.addHeader(new BasicHeader("Authorization", "Bearer " + principalAuthToken));
        } else if (StringUtils.isNotBlank(serviceAuthToken)) {
            request.addHeader(new BasicHeader("Authorization", "Bearer " + serviceAuthToken));
        }
    }

    private RestResponse createRestResponse(CloseableHttpResponse response, boolean throwOnUnsuccessfulResponse, String requestPath) throws IOException {
        int statusCode = response.getStatusLine().getStatusCode();
        HttpEntity entity = response.getEntity();

        // 300 and above counts as unsuccessful, so redirects also throw when
        // throwOnUnsuccessfulResponse is true.
        if (throwOnUnsuccessfulResponse && statusCode >= HttpStatus.SC_MULTIPLE_CHOICES) {
            try {
                String message = extractErrorMessage(response);
                throw new IllegalStateException("Failed executing " + requestPath +
                        ", with response code: " + response.getStatusLine() + " and response message: " + message);
            } finally {
                // Consuming the entity in finally releases the connection even though the method
                // exits by throwing.
                EntityUtils.consumeQuietly(entity);
            }
        }

        // With no declared content type this falls back to the library default, so the charset may
        // be null.
        ContentType contentType = ContentType.getOrDefault(entity);
        Charset charset = contentType == null ? null : contentType.getCharset();
        // The whole body is buffered into memory, letting the caller use it after the response is
        // closed.
        byte[] bytes = entity == null ? null : EntityUtils.toByteArray(entity);
        return new RestResponseImpl(statusCode, bytes, charset);
    }

    /**
     * When a response's status code is 3xx or higher, we want to return as much information as possible in the
     * exception. Thus we include the error message body in the exception if the content type is json and the body
     * is short; otherwise only the reason phrase.
     */
    private String extractErrorMessage(HttpResponse response) {
        try {
            HttpEntity entity = response.getEntity();
            // A body is included only when it is JSON and under 1024 bytes; an unknown length is
            // reported as -1 and so also passes.
            if (entity != null && isApplicationJsonResponse(response) && entity.getContentLength() < 1024) {
                return IOUtils.toString(entity.getContent(), Charsets.UTF_8);
            }
        } catch (Exception e) {
            // Unable to extract error message from response. Return only the reason phrase received from server.
            log.debug("Unable to extract error message from response.", e);
        }
        // Also the result when reading the body throws, since that failure is only logged.
        return response.getStatusLine().getReasonPhrase();
    }

    /**
     * Check if the provided {@link HttpResponse} has a json-response. The following response content-types are
     * inferred as json: application/json and all +json types.
     */
    private boolean isApplicationJsonResponse(HttpResponse response) {
        Header contentTypeHeader = response.getFirstHeader(HttpHeaders.CONTENT_TYPE);
        String contentType = contentTypeHeader != null ? contentTypeHeader.getValue() : null;
        return contentType != null && CONTENT_TYPE_APP_JSON_PATTERN.matcher(contentType).matches();
    }

    /**
     * Matches from the start of the value, so "application/json; charset=UTF-8" and
     * "application/vnd.x+json" qualify but "text/json" does not.
     */
    private static final Pattern CONTENT_TYPE_APP_JSON_PATTERN = Pattern.compile("application/(json|.+\\+json).*");

    @Override
    public void close() {
        closeClient();
    }

    private void closeClient() {
        try {
            // Closing this client also closes the shared decorator, so it must not be reused
            // afterwards.
            httpClient.close();
        } catch (IOException e) {
            // Wrapped unchecked so close() needs no throws clause.
            throw new MetadataClientException("Failed to shutdown the http client", e);
        }
    }
}
