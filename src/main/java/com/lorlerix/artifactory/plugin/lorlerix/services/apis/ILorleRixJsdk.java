package com.lorlerix.artifactory.plugin.lorlerix.services.apis;

import com.lorlerix.jsdk.api.model.response.ProductsResponse;
import com.lorlerix.jsdk.api.model.response.ProjectsResponse;
import com.lorlerix.jsdk.api.model.response.project.lastModificationData.ProjectLastModificationResponse;

/**
 * Calls made through the LorleRix jsdk client; the implementation returns an empty response
 * object on failure.
 */
public interface ILorleRixJsdk {

    ProductsResponse getAllProductsList();

    ProjectsResponse getAllProjectsList(String productToken);

    ProjectLastModificationResponse getProjectLastModification(String projectToken);
}
