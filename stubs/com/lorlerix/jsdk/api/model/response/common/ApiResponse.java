// Stand-in for the scanning server's REST SDK: a small working replacement, not the real product.
package com.lorlerix.jsdk.api.model.response.common;

/** A REST API response; a non-zero error code marks a failure. */
public class ApiResponse {

    private Integer errorCode;
    private String errorMessage;

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
