// Stand-in for the scanning server's REST SDK: a small working replacement, not the real product.
package com.lorlerix.jsdk.api.model.request;

import com.lorlerix.jsdk.api.model.request.common.ApiRequest;

public class GetProjectLastModificationRequest extends ApiRequest {

    private final String projectToken;

    public GetProjectLastModificationRequest(String projectToken) {
        super("getProjectLastModification");
        this.projectToken = projectToken;
    }

    public String getProjectToken() {
        return projectToken;
    }
}
