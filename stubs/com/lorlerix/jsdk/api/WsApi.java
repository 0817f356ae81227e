// Stand-in for the scanning server's REST SDK: a small working replacement, not the real product.
// The server side is the in-process stand-in standin.scanner.ScannerServer.
package com.lorlerix.jsdk.api;

import com.lorlerix.jsdk.api.model.request.common.ApiRequest;
import com.lorlerix.jsdk.api.model.response.common.ApiResponse;
import com.lorlerix.jsdk.api.utils.WsApiException;
import com.lorlerix.jsdk.api.utils.WsProxy;

import standin.scanner.ScannerServer;

/** Client of the scanning server's REST API at a base URL (scheme://host[:port]). */
public class WsApi {

    private final String baseUrl;
    private final String orgToken;
    private final String userKey;
    private final WsProxy proxy;

    private WsApi(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.orgToken = builder.orgToken;
        this.userKey = builder.userKey;
        this.proxy = builder.proxy;
    }

    /** Returns the response type that belongs to the request; a refused call comes back with its error code set. */
    public ApiResponse call(ApiRequest request) throws WsApiException {
        // The proxy is never used here; the real client sends calls through it.
        return ScannerServer.forBaseUrl(baseUrl).call(request, orgToken, userKey);
    }

    public static class Builder {
        private String baseUrl;
        private String orgToken;
        private String userKey;
        private WsProxy proxy;

        public static Builder create() {
            return new Builder();
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setOrgToken(String orgToken) {
            this.orgToken = orgToken;
            return this;
        }

        public Builder setUserKey(String userKey) {
            this.userKey = userKey;
            return this;
        }

        public Builder setProxy(WsProxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public WsApi build() {
            return new WsApi(this);
        }
    }
}
