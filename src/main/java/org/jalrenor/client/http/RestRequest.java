package org.jalrenor.client.http;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * An HTTP request described independently of any client: method, path relative to the server URL,
 * optional body, headers, query parameters and per-request timeouts. Turned into an Apache request
 * by {@link HttpRequest#fromRestRequest}.
 */
public class RestRequest {
    private final String method;
    private final String path;
    private final String body;
    private final Charset charset;
    private final String contentType;
    private final Map<String, String> headers;
    private final List<NameValuePair> queryParams;
    private final Integer connectTimeout;
    private final Integer socketTimeout;

    private RestRequest(Builder builder) {
        this.method = builder.method;
        this.path = builder.path;
        this.body = builder.body;
        this.charset = builder.charset;
        this.contentType = builder.contentType;
        // Headers and query params are copied and read-only, so later changes to the builder do
        // not affect a built request.
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(builder.headers));
        this.queryParams = Collections.unmodifiableList(new ArrayList<>(builder.queryParams));
        this.connectTimeout = builder.connectTimeout;
        this.socketTimeout = builder.socketTimeout;
    }

    public static Builder get(String path) {
        return new Builder("GET", path);
    }

    public static Builder post(String path) {
        return new Builder("POST", path);
    }

    public static Builder put(String path) {
        return new Builder("PUT", path);
    }

    public static Builder patch(String path) {
        return new Builder("PATCH", path);
    }

    public static Builder delete(String path) {
        return new Builder("DELETE", path);
    }

    public static Builder head(String path) {
        return new Builder("HEAD", path);
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public String getBody() {
        return body;
    }

    /**
     * @return the body charset, or null when the caller gave none
     */
    public Charset getCharset() {
        return charset;
    }

    public String getContentType() {
        return contentType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public List<NameValuePair> getQueryParams() {
        return queryParams;
    }

    /**
     * @return the connect timeout in milliseconds for this request, or null to keep the client's
     */
    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * @return the socket timeout in milliseconds for this request, or null to keep the client's
     */
    public Integer getSocketTimeout() {
        return socketTimeout;
    }

    /**
     * Not thread-safe; build() may be called again to get separate requests.
     */
    public static class Builder {
        private final String method;
        private final String path;
        private String body;
        private Charset charset;
        private String contentType;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final List<NameValuePair> queryParams = new ArrayList<>();
        private Integer connectTimeout;
        private Integer socketTimeout;

        private Builder(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /**
         * A null charset means UTF-8 when the request is sent.
         */
        public Builder body(String body, Charset charset) {
            this.body = body;
            this.charset = charset;
            return this;
        }

        /**
         * A null content type means text/plain when the request is sent.
         */
        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * Adds a query parameter; a name may repeat. A null value is not sent.
         */
        public Builder queryParam(String name, String value) {
            // A null value adds nothing, but an empty string adds "name=".
            if (value != null) {
                queryParams.add(new BasicNameValuePair(name, value));
            }
            return this;
        }

        /**
         * One value per name: a later call with the same name replaces the earlier value.
         * Insertion order is kept.
         */
        public Builder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /**
         * In milliseconds. Left null unless called, which keeps the client's setting.
         */
        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder socketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public RestRequest build() {
            return new RestRequest(this);
        }
    }
}
