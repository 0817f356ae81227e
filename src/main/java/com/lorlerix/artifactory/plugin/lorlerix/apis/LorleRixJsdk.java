/*
 * Runs LorleRix jsdk requests through one lazily built WsApi client. Each query builds its
 * request, sends it through call and casts the reply, returning a new empty response on failure.
 * Before every request ensureWsApi checks the keys and rebuilds the client only when the
 * connection string derived from the current configuration differs from the one it was built with.
 */
package com.lorlerix.artifactory.plugin.lorlerix.apis;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.lorlerix.utils.HttpClientCustomBuilder;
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
import com.lorlerix.jsdk.api.utils.WsProxy;

import java.text.MessageFormat;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class LorleRixJsdk implements ILorleRixJsdk {

    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Null until the first successful build, so the first request always builds a client.
     */
    private String connectionStringCache = null;
    private WsApi api = null;

    @Override
    public ProductsResponse getAllProductsList() {
        GetAllProductsRequest getAllProductsRequest = new GetAllProductsRequest();
        // Missing keys, an API error code or an exception all give an empty ProductsResponse,
        // which callers see as an empty list.
        return call(getAllProductsRequest)
                .map(apiResponse -> ((ProductsResponse) apiResponse)).orElse(new ProductsResponse());
    }

    @Override
    public ProjectsResponse getAllProjectsList(String productToken) {
        GetAllProjectsRequest getAllProjectsRequest = new GetAllProjectsRequest(productToken);
        return call(getAllProjectsRequest)
                .map(apiResponse -> ((ProjectsResponse) apiResponse)).orElse(new ProjectsResponse());
    }

    @Override
    public ProjectLastModificationResponse getProjectLastModification(String projectToken) {
        GetProjectLastModificationRequest getProjectLastModificationRequest = new GetProjectLastModificationRequest(projectToken);
        return call(getProjectLastModificationRequest)
                .map(apiResponse -> ((ProjectLastModificationResponse) apiResponse)).orElse(new ProjectLastModificationResponse());
    }

    /**
     * Joins API key, user key, URL and proxy string with " : ", using "n/a" when the proxy is off;
     * a change in any of these four parts makes ensureWsApi build a new client.
     */
    public String generateConnectionString() {
        String proxyString = "n/a";
        if (ConfigProperties.isWssProxyEnabled()) {
            proxyString = HttpClientCustomBuilder.generateProxyString();
        }
        return MessageFormat.format("{0} : {1} : {2} : {3}",
                ConfigProperties.getWssApiKey(),
                ConfigProperties.getWssUserKey(),
                ConfigProperties.getWssUrl(),
                proxyString);
    }

    private Optional<ApiResponse> call(ApiRequest request) {
        ApiResponse res = null;
        try {
            ensureWsApi();
            res = api.call(request);

            // The null check comes first because the code is an Integer and comparing null with 0
            // would throw; null or 0 counts as success. Any other code is rethrown so the generic
            // handler logs it with the request type.
            if (res.getErrorCode() != null && res.getErrorCode() != 0) {
                String msg = String.format("Code: %s, Message: %s", res.getErrorCode(), res.getErrorMessage());
                throw new WsApiException(msg);
            }
        } catch (MissingCredentialsException e) {
            // ensureWsApi throws before res is assigned, so res is already null and no reset is
            // needed.
            logger.error("LorleRixJsdk - LorleRix api error {} '{}'", e.getClass(), e.getMessage());
        } catch (Exception e) {
            logger.error("LorleRixJsdk - call - LorleRix api {} call error {} '{}'",
                    request.getRequestType(), e.getClass(), e.getMessage());
            logger.debug("LorleRixJsdk - call - Error details ", e);
            // The reset is needed because the error-code path has already assigned the failed
            // response.
            res = null;
        }

        return Optional.ofNullable(res);
    }

    private void ensureWsApi() throws MissingCredentialsException {
        // StringUtils.isEmpty rejects only null and "", so whitespace-only keys pass.
        if (StringUtils.isEmpty(ConfigProperties.getWssApiKey()) || StringUtils.isEmpty(ConfigProperties.getWssUserKey())) {
            throw new MissingCredentialsException("Missing credentials, apiKey & userKey must be set");
        }

        String fromConfig = generateConnectionString();

        // Objects.equals also handles the null cache before the first build.
        if (Objects.equals(connectionStringCache, fromConfig)) {
            return; // A valid WsApi instance was already created, skip...
        }

        WsProxy wsProxy = null;
        if (ConfigProperties.isWssProxyEnabled()) {
            // Integer.valueOf throws NumberFormatException for a non-numeric port; call catches
            // it, and since nothing is cached, the next request retries.
            wsProxy = new WsProxy(
                    ConfigProperties.getWssProxyHost(),
                    Integer.valueOf(ConfigProperties.getWssProxyPort()),
                    ConfigProperties.getWssProxyUser(),
                    ConfigProperties.getWssProxyPass());
        }

        api = WsApi.Builder.create()
                .setBaseUrl(ConfigProperties.getWssBaseUrl())
                .setOrgToken(ConfigProperties.getWssApiKey())
                .setUserKey(ConfigProperties.getWssUserKey())
                .setProxy(wsProxy)
                .build();

        // Stored only after the build succeeds, so a failed build leaves the previous client and
        // cache in place.
        connectionStringCache = fromConfig;
    }
}
