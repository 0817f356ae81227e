/*
 * Sends one project at a time to the LorleRix agent service as an inventory update, a policy
 * compliance check or a dependency data query. Each public method builds its request with the org
 * token and user key from ConfigProperties, then sends it through a client made by
 * createLorleRixService. That helper takes the agent type and versions from PluginInfo, the URL
 * and proxy settings from ConfigProperties, and applies proxy credentials when the proxy is
 * enabled. Apart from the static logger, no state is kept between calls, so the methods can be
 * called in any order.
 */
package com.lorlerix.artifactory.plugin.lorlerix.apis;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.PluginInfo;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.engine.configuration.enums.ConfigProperty;

import java.util.Collection;
import java.util.Collections;

import org.slf4j.Logger;
import org.lorlerix.agent.api.dispatch.CheckPolicyComplianceRequest;
import org.lorlerix.agent.api.dispatch.CheckPolicyComplianceResult;
import org.lorlerix.agent.api.dispatch.GetDependencyDataRequest;
import org.lorlerix.agent.api.dispatch.GetDependencyDataResult;
import org.lorlerix.agent.api.dispatch.UpdateInventoryRequest;
import org.lorlerix.agent.api.dispatch.UpdateInventoryResult;
import org.lorlerix.agent.api.model.AgentProjectInfo;
import org.lorlerix.agent.client.LorlerixService;
import org.lorlerix.agent.client.WssServiceException;

/**
 * Each call sends exactly one project to LorleRix, wrapped as a singleton collection. Service
 * exceptions are passed on to the caller.
 */
public class LorleRixService implements ILorleRixService{

    private static final Logger logger = LoggerManager.getLogger();

    @Override
    public UpdateInventoryResult getUpdateInventoryResult(AgentProjectInfo project) throws WssServiceException {
        UpdateInventoryResult result;
        logger.debug("LorleRixService - update - START");

        Collection<AgentProjectInfo> projects = Collections.singleton(project);
        UpdateInventoryRequest request = new UpdateInventoryRequest(projects);
        request.setOrgToken(ConfigProperties.getWssApiKey());
        request.setUserKey(ConfigProperties.getWssUserKey());
        // The product here always comes from configuration, unlike getDependencyDataResult, which
        // names the product after the project's artifactId.
        request.setProduct(ConfigProperties.getWssProductName());

        // A new client is built for every call, so configuration changes take effect on the next
        // request without any reset.
        LorlerixService wssClientService = createLorleRixService();
        result = wssClientService.update(request);

        logger.debug("LorleRixService - update - END");

        return result;
    }

    @Override
    public CheckPolicyComplianceResult getCheckPolicyComplianceResult(String repoKey, AgentProjectInfo project) throws WssServiceException {
        CheckPolicyComplianceResult result;
        logger.debug("LorleRixService - CheckPolicyCompliance - START");

        // The default value of WSS_PRODUCT_NAME marks an unset name: if configuration still holds
        // that default and repoKey is "libs-release", the check runs against product
        // "libs-release".
        String configProductName = ConfigProperties.getWssProductName();
        // If no product name was set, use the repository key instead
        String productName = ConfigProperty.WSS_PRODUCT_NAME.getDefaultValue().equals(configProductName) ? repoKey : configProductName;

        // The arguments are positional, so their order must match the request constructor; forcing
        // a check of all dependencies is also read from configuration.
        CheckPolicyComplianceRequest policyComplianceRequest = new CheckPolicyComplianceRequest(
                ConfigProperties.getWssApiKey(),
                productName,
                "",
                Collections.singleton(project),
                ConfigProperties.isWssForceCheckAllDependencies(),
                ConfigProperties.getWssUserKey(), null, null, null);

        LorlerixService wssClientService = createLorleRixService();
        result = wssClientService.checkPolicyCompliance(policyComplianceRequest);

        logger.debug("LorleRixService - CheckPolicyCompliance - END");

        return result;
    }

    @Override
    public GetDependencyDataResult getDependencyDataResult(AgentProjectInfo project) throws WssServiceException {
        GetDependencyDataResult result;
        logger.debug("LorleRixService - getDependencyData - START");

        GetDependencyDataRequest request = new GetDependencyDataRequest(Collections.singleton(project));
        request.setOrgToken(ConfigProperties.getWssApiKey());
        request.setUserKey(ConfigProperties.getWssUserKey());
        // The product is the project's artifactId and the product version is an empty string; a
        // project without coordinates makes getCoordinates() return null and throws
        // NullPointerException here.
        request.setProduct(project.getCoordinates().getArtifactId());
        request.setProductVersion("");

        LorlerixService service = createLorleRixService();
        result = service.getDependencyData(request);

        logger.debug("LorleRixService - getDependencyData - END");

        return result;
    }

    private static LorlerixService createLorleRixService() {
        PluginInfo pluginInfo = PluginInfo.getPluginInfo();

        // The proxy flag passed to the constructor only enables the proxy; the host, port and
        // credentials are applied afterwards by setLorleRixProxy.
        LorlerixService lorlerixService = new LorlerixService(
                pluginInfo.getWssAgentType(),
                pluginInfo.getWssAgentVersion(),
                pluginInfo.getWssArtifactoryPluginVersion(),
                ConfigProperties.getWssUrl(),
                ConfigProperties.isWssProxyEnabled(),
                60, false);
         // The proxy is set before the client is returned, so every request made with it already
         // goes through the proxy.
         setLorleRixProxy(lorlerixService);

        return lorlerixService;
    }

    private static void setLorleRixProxy(LorlerixService lorlerixService) {
        // When the proxy is disabled, the client is left as the constructor built it and the host,
        // user and password settings are never read.
        if (ConfigProperties.isWssProxyEnabled()) {
            lorlerixService.getClient().setProxy(ConfigProperties.getWssProxyHost(),
                ConfigProperties.getWssProxyPort(),
                ConfigProperties.getWssProxyUser(),
                ConfigProperties.getWssProxyPass());
        }
    }

}
