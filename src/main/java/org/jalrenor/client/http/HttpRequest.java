/*
 * Turns a client-neutral request description into an Apache request. newRequest picks the method
 * class, and fromRestRequest joins the base URL and path and appends the encoded query parameters.
 * It then copies the headers, attaches a text body where the method allows one, and layers
 * per-request timeouts onto the client's default config.
 */
package org.jalrenor.client.http;

import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * Turns a {@link RestRequest} into an Apache httpclient request.
 */
public final class HttpRequest {

    private HttpRequest() {
    }

    /**
     * @param request       the request; its path is taken relative to the base URL, with or without a leading "/",
     *                      and is used as given (already encoded)
     * @param baseUrl       the server URL, e.g. http://localhost:8046/access
     * @param defaultConfig the client's request config, or null; the request's own timeouts override it
     */
    public static HttpRequestBase fromRestRequest(RestRequest request, String baseUrl, RequestConfig defaultConfig) {
        HttpRequestBase httpRequest = newRequest(request.getMethod());
        String path = StringUtils.removeStart(request.getPath(), "/");
        String uri = StringUtils.removeEnd(baseUrl, "/") + "/" + path;
        // A path that already has a query gets the parameters after "&": path
        // "users?expand=groups" with name=a gives ".../users?expand=groups&name=a". Names and
        // values are form-encoded in UTF-8.
        if (!request.getQueryParams().isEmpty()) {
            uri += (uri.contains("?") ? "&" : "?") + URLEncodedUtils.format(request.getQueryParams(), StandardCharsets.UTF_8);
        }
        // URI.create throws IllegalArgumentException on characters that are not legal in a URI,
        // such as a raw space in the path.
        httpRequest.setURI(URI.create(uri));
        request.getHeaders().forEach(httpRequest::addHeader);
        // A body given with GET, DELETE or HEAD is dropped, because those request classes take no
        // entity.
        if (request.getBody() != null && httpRequest instanceof HttpEntityEnclosingRequestBase) {
            // Defaults are text/plain when no content type was given and UTF-8 when no charset was
            // given.
            String mimeType = request.getContentType() == null ? ContentType.TEXT_PLAIN.getMimeType() : request.getContentType();
            ContentType contentType = ContentType.create(mimeType,
                    request.getCharset() == null ? StandardCharsets.UTF_8 : request.getCharset());
            ((HttpEntityEnclosingRequestBase) httpRequest).setEntity(new StringEntity(request.getBody(), contentType));
        }
        // Copying keeps the client's proxy and other settings; only the timeouts that the request
        // sets are replaced.
        RequestConfig.Builder config = defaultConfig == null ? RequestConfig.custom() : RequestConfig.copy(defaultConfig);
        if (request.getConnectTimeout() != null) {
            config.setConnectTimeout(request.getConnectTimeout());
        }
        if (request.getSocketTimeout() != null) {
            config.setSocketTimeout(request.getSocketTimeout());
        }
        httpRequest.setConfig(config.build());
        return httpRequest;
    }

    private static HttpRequestBase newRequest(String method) {
        // Matching is exact and case-sensitive, and every RestRequest factory passes an uppercase
        // name; a null method makes the switch throw NullPointerException.
        switch (method) {
            case "GET":
                return new HttpGet();
            case "POST":
                return new HttpPost();
            case "PUT":
                return new HttpPut();
            case "PATCH":
                return new HttpPatch();
            case "DELETE":
                return new HttpDelete();
            case "HEAD":
                return new HttpHead();
            default:
                throw new IllegalArgumentException("Unsupported HTTP method: " + method);
        }
    }
}
