/*
 * Keeps two LorleRix clients in static fields shared by the whole plugin and forwards calls to
 * them. Inventory, compliance and dependency calls go to the agent service, and product, project
 * and last-modification queries go to the jsdk client.
 */
package com.lorlerix.artifactory.plugin.lorlerix.apis;

import com.lorlerix.jsdk.api.model.response.ProductsResponse;
import com.lorlerix.jsdk.api.model.response.ProjectsResponse;
import com.lorlerix.jsdk.api.model.response.project.lastModificationData.ProjectLastModificationResponse;

import org.lorlerix.agent.api.dispatch.CheckPolicyComplianceResult;
import org.lorlerix.agent.api.dispatch.GetDependencyDataResult;
import org.lorlerix.agent.api.dispatch.UpdateInventoryResult;
import org.lorlerix.agent.api.model.AgentProjectInfo;
import org.lorlerix.agent.client.WssServiceException;

/**
 * Static access point for both LorleRix clients. initializeLorleRixAPIManager must run
 * first, or every call fails with a NullPointerException on the unset client. Calls are forwarded
 * unchanged, so errors and results come straight from the injected implementations.
 */
public class LorleRixAPIManager {

    /**
     * Both fields are replaced together on each initialize call; passing null for one makes its
     * whole group of calls fail with NullPointerException.
     */
    private static ILorleRixService lorleRixService;
    private static ILorleRixJsdk lorleRixJsdk;

    public static void initializeLorleRixAPIManager(ILorleRixService lorleRixService, ILorleRixJsdk lorleRixJsdk) {
        LorleRixAPIManager.lorleRixService = lorleRixService;
        LorleRixAPIManager.lorleRixJsdk = lorleRixJsdk;
    }

    public static UpdateInventoryResult getUpdateInventoryResult(AgentProjectInfo agentProjectInfo) throws WssServiceException {
        return lorleRixService.getUpdateInventoryResult(agentProjectInfo);
    }

    /**
     * The repository key is passed through as given, with no null or empty check.
     */
    public static CheckPolicyComplianceResult getCheckPolicyComplianceResult(String repositoryKey,
                                                                             AgentProjectInfo agentProjectInfo)
            throws WssServiceException {
        return lorleRixService.getCheckPolicyComplianceResult(repositoryKey, agentProjectInfo);
    }

    public static GetDependencyDataResult getDependencyDataResult(AgentProjectInfo agentProjectInfo) throws WssServiceException {
        return lorleRixService.getDependencyDataResult(agentProjectInfo);
    }

    /**
     * The jsdk queries declare no checked exception; when LorleRixJsdk is injected, failures come
     * back as empty response objects rather than errors.
     */
    public static ProductsResponse getAllProductsList() {
        return lorleRixJsdk.getAllProductsList();
    }

    public static ProjectsResponse getAllProjectsList(String productToken) {
        return lorleRixJsdk.getAllProjectsList(productToken);
    }

    /**
     * The project token is forwarded unchanged, so the response is for whatever project it
     * identifies.
     */
    public static ProjectLastModificationResponse getProjectLastModification(String projectToken) {
        return lorleRixJsdk.getProjectLastModification(projectToken);
    }

}
