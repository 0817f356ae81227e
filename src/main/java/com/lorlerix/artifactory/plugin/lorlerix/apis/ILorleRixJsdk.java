package com.lorlerix.artifactory.plugin.lorlerix.apis;

import com.lorlerix.jsdk.api.model.response.ProductsResponse;
import com.lorlerix.jsdk.api.model.response.ProjectsResponse;
import com.lorlerix.jsdk.api.model.response.project.lastModificationData.ProjectLastModificationResponse;

/**
 * Wrapper over the LorleRix jsdk calls for product, project and last-modification queries, kept
 * as an interface so it can be replaced.
 */
public interface ILorleRixJsdk {
    ProductsResponse getAllProductsList();

    ProjectsResponse getAllProjectsList(String productToken);

    ProjectLastModificationResponse getProjectLastModification(String projectToken);
}
