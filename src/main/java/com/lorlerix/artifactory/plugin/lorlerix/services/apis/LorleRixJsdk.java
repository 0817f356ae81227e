/*
 * Implements the jsdk calls by building one request object per call, sending it through a single
 * WsApi client, and casting the generic response back to the expected type. The WsApi is built
 * once at class load from the URL, org token and user key that ConfigProperties holds at that
 * moment, so later config changes do not reach these calls. getApiResponse is the one place that
 * sends requests and logs failures. Each public method supplies a freshly constructed empty
 * response when that helper returns nothing.
 */
package com.lorlerix.artifactory.plugin.lorlerix.services.apis;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.jsdk.api.WsApi;
import com.lorlerix.jsdk.api.model.request.GetAllProductsRequest;
import com.lorlerix.jsdk.api.model.request.GetAllProjectsRequest;
import com.lorlerix.jsdk.api.model.request.GetProjectLastModificationRequest;
import com.lorlerix.jsdk.api.model.request.common.ApiRequest;
import com.lorlerix.jsdk.api.model.response.ProductsResponse;
import com.lorlerix.jsdk.api.model.response.ProjectsResponse;
import com.lorlerix.jsdk.api.model.response.common.ApiResponse;
import com.lorlerix.jsdk.api.model.response.project.lastModificationData.ProjectLastModificationResponse;
import com.lorlerix.jsdk.api.utils.WsApiException;

import java.util.Optional;

import org.slf4j.Logger;

public class LorleRixJsdk implements ILorleRixJsdk {

    private static final WsApi api;
    private static final Logger logger = LoggerManager.getLogger();

    static {
        // Runs once, when the class is first initialized; an exception thrown here fails class
        // initialization.
        api = WsApi.Builder.create()
                .setBaseUrl(ConfigProperties.getWssUrl())
                .setOrgToken(ConfigProperties.getWssApiKey())
                .setUserKey(ConfigProperties.getWssUserKey()).build();
    }

    public ProductsResponse getAllProductsList() {
        GetAllProductsRequest getAllProductsRequest = new GetAllProductsRequest();
        // The cast relies on api.call returning the response type that matches the request.
        return getApiResponse(getAllProductsRequest).map(apiResponse ->
                (ProductsResponse) apiResponse).orElse(new ProductsResponse());
    }

    public ProjectsResponse getAllProjectsList(String productToken) {
        GetAllProjectsRequest getAllProjectsRequest = new GetAllProjectsRequest(productToken);
        return getApiResponse(getAllProjectsRequest).map(apiResponse ->
                (ProjectsResponse) apiResponse).orElse(new ProjectsResponse());
    }

    public ProjectLastModificationResponse getProjectLastModification(String projectToken) {
        GetProjectLastModificationRequest getProjectLastModificationRequest = new
                GetProjectLastModificationRequest(projectToken);
        return getApiResponse(getProjectLastModificationRequest).map(apiResponse ->
                (ProjectLastModificationResponse) apiResponse).orElse(new ProjectLastModificationResponse());
    }

    /**
     * Throwing WsApiException for a non-zero error code routes errors reported by the API through
     * the same logging as errors thrown by the call. Because response is assigned before the
     * check, an error response is still returned after being logged. Only a call that throws
     * leaves response null and gives an empty Optional.
     */
    private static Optional<ApiResponse> getApiResponse(ApiRequest request) {
        ApiResponse response = null;
        try {
            response = api.call(request);
            if (response.getErrorCode() != 0) {
                String msg = String.format("Code: %s, Message: %s", response.getErrorCode(),
                        response.getErrorMessage());
                throw new WsApiException(msg);
            }
        } catch (WsApiException e) {
            logger.error("Error while running LorleRix api call '{}': {}", request.getRequestType(),
                    e.getMessage());
            logger.debug("Error: ", e);
        }
        return Optional.ofNullable(response);
    }

}
