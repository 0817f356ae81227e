// Stand-in for the scanning server's REST SDK: a small working replacement, not the real product.
package com.lorlerix.jsdk.api.model.request;

import com.lorlerix.jsdk.api.model.request.common.ApiRequest;

public class GetAllProjectsRequest extends ApiRequest {

    private final String productToken;

    public GetAllProjectsRequest(String productToken) {
        super("getAllProjects");
        this.productToken = productToken;
    }

    public String getProductToken() {
        return productToken;
    }
}
