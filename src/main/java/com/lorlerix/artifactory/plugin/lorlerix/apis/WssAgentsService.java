/*
 * Wraps the agent client's three calls (inventory update, policy compliance check and dependency
 * data). Each request is built from ConfigProperties keys and the given project, then sent through
 * a LorlerixService that createLorleRixService builds afresh for every call. Each request carries
 * a single project, and a WssServiceException from the client is passed straight to the caller.
 */
package com.lorlerix.artifactory.plugin.lorlerix.apis;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.PluginInfo;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;

import java.util.Collection;
import java.util.Collections;

import org.slf4j.Logger;
import org.lorlerix.agent.api.dispatch.CheckPolicyComplianceRequest;
import org.lorlerix.agent.api.dispatch.CheckPolicyComplianceResult;
import org.lorlerix.agent.api.dispatch.GetDependencyDataRequest;
import org.lorlerix.agent.api.dispatch.GetDependencyDataResult;
import org.lorlerix.agent.api.dispatch.UpdateInventoryRequest;
import org.lorlerix.agent.api.dispatch.UpdateInventoryResult;
import org.lorlerix.agent.api.dispatch.UpdateType;
import org.lorlerix.agent.api.model.AgentProjectInfo;
import org.lorlerix.agent.client.LorlerixService;
import org.lorlerix.agent.client.WssServiceException;

public class WssAgentsService {

    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Convenience overload that sends no update type.
     */
    public static UpdateInventoryResult callUpdateInventory(AgentProjectInfo projectInfo, String product) throws WssServiceException {
        // Passing null leaves the request's update type at whatever the request class defaults to.
        return callUpdateInventory(projectInfo, product, null);
    }

    public static UpdateInventoryResult callUpdateInventory(AgentProjectInfo projectInfo, String product, UpdateType requestSource) throws WssServiceException {
        logger.debug("LorleRixService - update - START");
        // A singleton collection, so exactly one project is sent per update.
        Collection<AgentProjectInfo> projects = Collections.singleton(projectInfo);
        UpdateInventoryRequest request = new UpdateInventoryRequest(projects);
        request.setOrgToken(ConfigProperties.getWssApiKey());
        request.setUserKey(ConfigProperties.getWssUserKey());
        request.setProduct(product);
        if (requestSource != null) {
            request.setUpdateType(requestSource);
        }

        LorlerixService wssClientService = createLorleRixService();
        UpdateInventoryResult result = wssClientService.update(request);
        logger.debug("LorleRixService - update - END - request token: {}", result.getRequestToken());
        return result;
    }

    public static CheckPolicyComplianceResult callCheckPolicyCompliance(AgentProjectInfo projectInfo, String product, boolean forceSync) throws WssServiceException {
        logger.debug("LorleRixService - CheckPolicyCompliance - START");
        // The caller's product and forceSync flag go into the request together with the org token
        // and user key read from configuration at call time.
        CheckPolicyComplianceRequest policyComplianceRequest = new CheckPolicyComplianceRequest(ConfigProperties.getWssApiKey(),
                product, "", Collections.singleton(projectInfo), forceSync, ConfigProperties.getWssUserKey(),
                null, null, null);
        LorlerixService wssClientService = createLorleRixService();
        CheckPolicyComplianceResult result = wssClientService.checkPolicyCompliance(policyComplianceRequest);
        logger.debug("LorleRixService - CheckPolicyCompliance - END - request token: {}", result.getRequestToken());
        return result;
    }

    public static GetDependencyDataResult callDependencyData(AgentProjectInfo projectInfo) throws WssServiceException {
        logger.debug("LorleRixService - getDependencyData - START");
        GetDependencyDataRequest request = new GetDependencyDataRequest(Collections.singleton(projectInfo));
        request.setOrgToken(ConfigProperties.getWssApiKey());
        request.setUserKey(ConfigProperties.getWssUserKey());
        // Unlike the other two calls, no product is passed in: the project's artifactId is used as
        // the product name, with an empty product version.
        request.setProduct(projectInfo.getCoordinates().getArtifactId());
        request.setProductVersion("");
        LorlerixService service = createLorleRixService();
        GetDependencyDataResult result = service.getDependencyData(request);
        logger.debug("LorleRixService - getDependencyData - END");
        return result;
    }

    private static LorlerixService createLorleRixService() {
        PluginInfo pluginInfo = PluginInfo.getPluginInfo();
        // The proxy-enabled flag is given to the constructor and the proxy details are applied
        // afterwards by setLorleRixProxy; since a new service is built on each call, configuration
        // changes take effect on the next request.
        LorlerixService lorlerixService = new LorlerixService(pluginInfo.getWssAgentType(), pluginInfo.getWssAgentVersion(), pluginInfo.getWssArtifactoryPluginVersion(),
                ConfigProperties.getWssUrl(), ConfigProperties.isWssProxyEnabled(), 60, false);
        setLorleRixProxy(lorlerixService);
        return lorlerixService;
    }

    private static void setLorleRixProxy(LorlerixService lorlerixService) {
        // Set the proxy to client service
        if (ConfigProperties.isWssProxyEnabled()) {
            // Host, port, user and password are set only when the proxy is enabled; otherwise the
            // client keeps its own settings.
            lorlerixService.getClient().setProxy(ConfigProperties.getWssProxyHost(), ConfigProperties.getWssProxyPort(), ConfigProperties.getWssProxyUser(), ConfigProperties.getWssProxyPass());
        }
    }
}
