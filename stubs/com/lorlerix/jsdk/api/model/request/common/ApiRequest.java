// Stand-in for the scanning server's REST SDK: a small working replacement, not the real product.
package com.lorlerix.jsdk.api.model.request.common;

/** A REST API request; the request type names the call. */
public abstract class ApiRequest {

    private final String requestType;

    protected ApiRequest(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestType() {
        return requestType;
    }
}
