/*
 * Gives the rest of the plugin static access to two LorleRix clients: agent requests go to an
 * ILorleRixService, and product and project listings go to an ILorleRixJsdk. Each method is a
 * one-line forward to the matching client method and adds no handling of its own.
 * WssServiceException from the agent calls reaches the caller, and the jsdk calls return whatever
 * the client returns.
 */
package com.lorlerix.artifactory.plugin.lorlerix.services.apis;

import com.lorlerix.jsdk.api.model.response.ProductsResponse;
import com.lorlerix.jsdk.api.model.response.ProjectsResponse;
import com.lorlerix.jsdk.api.model.response.project.lastModificationData.ProjectLastModificationResponse;

import org.lorlerix.agent.api.dispatch.CheckPolicyComplianceResult;
import org.lorlerix.agent.api.dispatch.GetDependencyDataResult;
import org.lorlerix.agent.api.dispatch.UpdateInventoryResult;
import org.lorlerix.agent.api.model.AgentProjectInfo;
import org.lorlerix.agent.client.WssServiceException;

/**
 * Static facade over both LorleRix clients; initializeLorleRixAPIManager must run first,
 * since every method dereferences a static field set only there.
 */
public class LorleRixAPIManager {
    /**
     * Static and shared by all callers; it is reassigned whenever the initializer runs again.
     */
    private static ILorleRixService lorleRixService;
    private static ILorleRixJsdk lorleRixJsdk;

    /**
     * Both clients are replaced together, so passing null for one leaves that side failing on
     * every call until the next initialization.
     */
    public static void initializeLorleRixAPIManager(ILorleRixService lorleRixService,
                                                       ILorleRixJsdk lorleRixJsdk) {
        LorleRixAPIManager.lorleRixService =  lorleRixService;
        LorleRixAPIManager.lorleRixJsdk =  lorleRixJsdk;
    }

    public static UpdateInventoryResult getUpdateInventoryResult(AgentProjectInfo project) throws WssServiceException {
        return lorleRixService.getUpdateInventoryResult(project);
    }

    public static CheckPolicyComplianceResult getCheckPolicyComplianceResult(String repoKey,
                                                                             AgentProjectInfo project) throws WssServiceException {
        return lorleRixService.getCheckPolicyComplianceResult(repoKey, project);
    }

    public static GetDependencyDataResult getDependencyDataResult(AgentProjectInfo project) throws WssServiceException {
        return lorleRixService.getDependencyDataResult(project);
    }

    /**
     * Listing products, listing projects per product token, and reading the last modification per
     * project token all go through the jsdk client.
     */
    public static ProductsResponse getAllProductsList() {
        return lorleRixJsdk.getAllProductsList();
    }

    public static ProjectsResponse getAllProjectsList(String productToken) {
        return lorleRixJsdk.getAllProjectsList(productToken);
    }

    public static ProjectLastModificationResponse getProjectLastModification(String projectToken) {
        return lorleRixJsdk.getProjectLastModification(projectToken);
    }
}
