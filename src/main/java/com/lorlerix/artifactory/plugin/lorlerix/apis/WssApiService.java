/*
 * Lazily created singleton that calls the service's JSON API through a WsApi client to list
 * products, list the projects of a product and read a project's last modification data. Every
 * public query goes through call, which makes sure a client exists for the current configuration,
 * sends the request, and turns missing credentials, exceptions and non-zero error codes into an
 * empty result. The public methods then substitute a new empty response object, so they do not
 * return null. The client is rebuilt only when the connection string built from the keys, URL and
 * proxy changes.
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

public class WssApiService {

    private static final Logger logger = LoggerManager.getLogger();
    private static WssApiService instance;

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static WssApiService get() {
        if (instance == null) {
            instance = new WssApiService();
        }
        return instance;
    }

    /**
     * Connection string the current api was built from; null until the first successful build.
     */
    private String connectionStringCache = null;
    private WsApi api = null;

    protected WssApiService() {
    }


    public ProductsResponse getAllProductsList() {
        GetAllProductsRequest getAllProductsRequest = new GetAllProductsRequest();
        // The cast assumes the client returns a ProductsResponse for this request type; on any
        // failure an empty ProductsResponse is returned instead of null.
        return call(getAllProductsRequest).map(i -> (ProductsResponse) i).orElse(new ProductsResponse());
    }

    public ProjectsResponse getAllProjectsList(String productToken) {
        GetAllProjectsRequest getAllProjectsRequest = new GetAllProjectsRequest(productToken);
        return call(getAllProjectsRequest).map(i -> (ProjectsResponse) i).orElse(new ProjectsResponse());
    }

    public ProjectLastModificationResponse getProjectLastModification(String projectToken) {
        GetProjectLastModificationRequest getProjectLastModificationRequest = new GetProjectLastModificationRequest(projectToken);
        return call(getProjectLastModificationRequest).map(i -> (ProjectLastModificationResponse) i).orElse(new ProjectLastModificationResponse());
    }



    public String generateConnectionString() {
        // Without a proxy the string ends in n/a, so enabling or disabling the proxy alone changes
        // it.
        String proxyString = "n/a";
        if (ConfigProperties.isWssProxyEnabled()) {
            proxyString = HttpClientCustomBuilder.generateProxyString();
        }
        // Any change to the API key, user key, URL or proxy settings yields a different string and
        // so triggers a client rebuild in ensureWsApi.
        return MessageFormat.format(
                "{0} : {1} : {2} : {3}",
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
            // A null or zero error code counts as success; any other code is turned into an
            // exception and handled by the generic catch below.
            if (res.getErrorCode() != null && res.getErrorCode() != 0) {
                String msg = String.format("Code: %s, Message: %s", res.getErrorCode(), res.getErrorMessage());
                res = null;
                throw new WsApiException(msg);
            }
        } catch (MissingCredentialsException e) {
            logger.error("LorleRixJsdk - LorleRix api error {} '{}'", e.getClass(), e.getMessage());
        } catch (Exception e) {
            logger.error("LorleRixJsdk - call - LorleRix api {} call error {} '{}'", request.getRequestType(), e.getClass(), e.getMessage());
            logger.debug("LorleRixJsdk - call - Error details ", e);
        }
        // Empty when credentials are missing, the call threw, or the response carried an error
        // code. A response with an error code is cleared from res before the exception, so it is
        // not returned.
        return Optional.ofNullable(res);
    }

    private void ensureWsApi() throws MissingCredentialsException {
        // Checked before the connection string, so empty keys fail every call without building a
        // client.
        if (StringUtils.isEmpty(ConfigProperties.getWssApiKey()) || StringUtils.isEmpty(ConfigProperties.getWssUserKey())) {
            throw new MissingCredentialsException("Missing credentials, apiKey & userKey must be set");
        }
        // Rebuild the api client only when the connection settings have changed
        String fromConfig = generateConnectionString();
        if (Objects.equals(connectionStringCache, fromConfig)) {
            return;
        }
        WsProxy wsProxy = null;
        if (ConfigProperties.isWssProxyEnabled()) {
            // A non-numeric port makes Integer.valueOf throw NumberFormatException, which call
            // catches and turns into an empty result.
            wsProxy = new WsProxy(ConfigProperties.getWssProxyHost(), Integer.valueOf(ConfigProperties.getWssProxyPort()), ConfigProperties.getWssProxyUser(), ConfigProperties.getWssProxyPass());
        }
        this.api = WsApi.Builder.create()
                .setBaseUrl(ConfigProperties.getWssBaseUrl())
                .setOrgToken(ConfigProperties.getWssApiKey())
                .setUserKey(ConfigProperties.getWssUserKey())
                .setProxy(wsProxy)
                .build();
        // Cached only after the build succeeds, so a failed build is retried on the next call.
        connectionStringCache = fromConfig;
    }
}
