/*
 * Looks up when a repository's LorleRix project last had a METADATA modification within a named
 * product. The repository key serves as the project name. The project token is kept in the shared
 * token cache from ConfigProperties under a product-and-project key, so later calls skip listing
 * products and projects. A cached token that fails is dropped and the full lookup runs again. Not
 * finding the product or project, or a failed modification call, yields an empty result.
 */
package com.lorlerix.artifactory.plugin.lorlerix.services;

import com.lorlerix.artifactory.plugin.common.PluginConstants;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;
import com.lorlerix.artifactory.plugin.lorlerix.apis.WssApiService;
import com.lorlerix.jsdk.api.model.response.ProductDto;
import com.lorlerix.jsdk.api.model.response.ProjectDto;
import com.lorlerix.jsdk.api.model.response.ProjectsResponse;
import com.lorlerix.jsdk.api.model.response.project.lastModificationData.ProjectLastModification;
import com.lorlerix.jsdk.api.model.response.project.lastModificationData.ProjectLastModificationResponse;
import com.lorlerix.jsdk.api.utils.WsApiException;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.joda.time.DateTime;
import org.slf4j.Logger;

/**
 * The type Project LastModification Getter.
 *
 */
public class ProjectLastModificationGetter {

    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Get project LastModification Date from WSS.
     *
     * @return the Project's LastModification data
     */
    public static Optional<DateTime> getProjectPoliciesLastModificationDate(Repository repository, String productName) {

        String projectName = repository.getKey();
        final String cacheKey = generateKey(productName, projectName);

        Map<String, String> tokensCache = ConfigProperties.getTokensCache();
        // A WsApiException on a cached token removes the entry and falls through to a fresh
        // product and project lookup instead of returning.
        if (tokensCache.containsKey(cacheKey)) {
            try {
                return getPoliciesModificationDate(tokensCache.get(cacheKey));
            }
            catch (WsApiException ignore) {
                tokensCache.remove(cacheKey);
            }
        }

        String productToken = null;
        List<ProductDto> products = WssApiService.get().getAllProductsList().getProducts();
        // The first product whose name equals productName exactly wins; its token is needed to
        // list that product's projects.
        for (ProductDto productDto : products) {
            if (productDto.getProductName().equals(productName)) {
                productToken = productDto.getProductToken();
                break;
            }
        }

        if (productToken == null) {
            logger.debug("getProjectPoliciesLastModificationDate - product '{}' not found", productName);
            return Optional.empty();
        }

        ProjectsResponse allProjectsList = WssApiService.get().getAllProjectsList(productToken);
        String token = null;
        for (ProjectDto project : allProjectsList.getProjects()) {
            if (projectName.equals(project.getProjectName())) {
                token = project.getProjectToken();
                // The token is cached as soon as it is found, before the modification call; the
                // catch below removes it again if that call fails.
                tokensCache.put(cacheKey, token);
                break;
            }
        }

        if (token == null) {
            return Optional.empty();
        }

        try {
            return getPoliciesModificationDate(token);
        }
        catch (WsApiException ignore) {
            tokensCache.remove(cacheKey);
            return Optional.empty();
        }
    }


    private static Optional<DateTime> getPoliciesModificationDate(String projectToken) throws WsApiException {
        ProjectLastModificationResponse response = WssApiService.get().getProjectLastModification(projectToken);
        // A null error code counts as success, as does zero. For example, code 5001 with message
        // "x" is thrown as "5001 / x".
        if (response.getErrorCode() != null && response.getErrorCode() != 0) {
            String msg = response.getErrorCode() + " / " + response.getErrorMessage();
            logger.debug("getPoliciesModificationDate - error: {}", msg);
            throw new WsApiException(msg);
        }

        Optional<DateTime> res = Optional.empty();

        for (ProjectLastModification lastModification :  response.getProjectLastModifications()) {
            // Only the first METADATA entry is used; with no such entry the result stays empty. A
            // text that the date format cannot parse makes Joda throw IllegalArgumentException,
            // which neither method here catches.
            if ("METADATA".equals(lastModification.getModificationType())) {
                String lastModified = lastModification.getLastModified();
                DateTime dt = DateTime.parse(lastModified, PluginConstants.WSS_APP_DATE_TIME_FORMAT);
                res = Optional.of(dt); // NOSONAR
                break;
            }
        }

        return res;
    }

    private static String generateKey(String product, String project) {
        // For product "P" and project "R" the key is "P @ R".
        return product + " @ " + project;
    }
}
