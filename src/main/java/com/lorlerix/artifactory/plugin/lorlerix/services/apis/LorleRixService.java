/*
 * Carries out the three agent requests for one project at a time. Each method wraps the project in
 * a singleton collection, fills the request with the org token and user key from ConfigProperties
 * plus a product name, builds a client, sends the request and returns the result unchanged. Client
 * construction and proxy setup live in createLorleRixService, so every request goes through the
 * same connection settings. WssServiceException from the client is not caught and passes to the
 * caller.
 */
package com.lorlerix.artifactory.plugin.lorlerix.services.apis;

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
 * Each call builds a fresh LorlerixService client with the current config, so config changes
 * take effect on the next request.
 */
public class LorleRixService implements ILorleRixService {

    private static final Logger logger = LoggerManager.getLogger();

    public UpdateInventoryResult getUpdateInventoryResult(AgentProjectInfo project) throws WssServiceException {
        logger.debug("LorleRixService - update - START");
        // The request takes a collection, so the single project is wrapped. The product here is
        // the configured name as is, without the repository-key fallback used in the compliance
        // check.
        Collection<AgentProjectInfo> projects = Collections.singleton(project);
        UpdateInventoryRequest request = new UpdateInventoryRequest(projects);
        request.setOrgToken(ConfigProperties.getWssApiKey());
        request.setUserKey(ConfigProperties.getWssUserKey());
        request.setProduct(ConfigProperties.getWssProductName());

        LorlerixService wssClientService = createLorleRixService();
        UpdateInventoryResult result = wssClientService.update(request);
        logger.debug("LorleRixService - update - END");
        return result;
    }

    public CheckPolicyComplianceResult getCheckPolicyComplianceResult(String repoKey,
                                                                      AgentProjectInfo project) throws WssServiceException {
        logger.debug("LorleRixService - CheckPolicyCompliance - START");
        // If the configured product name equals the property's default value, the repository key
        // becomes the product, so each repository is checked as its own product. Any other
        // configured name is used for every repository.
        String configProductName = ConfigProperties.getWssProductName();
        Object defaultProduct = ConfigProperty.WSS_PRODUCT_NAME.getDefaultValue();
        String productName = defaultProduct.equals(configProductName) ?  repoKey: configProductName;
        // The force-check-all-dependencies setting and the credentials are read on each call, so
        // changing them affects the next check without rebuilding anything.
        CheckPolicyComplianceRequest policyComplianceRequest =
                new CheckPolicyComplianceRequest(ConfigProperties.getWssApiKey(),
                        productName,"",
                        Collections.singleton(project),
                        ConfigProperties.isWssForceCheckAllDependencies(),
                        ConfigProperties.getWssUserKey(),
                        null, null,null);

        LorlerixService wssClientService = createLorleRixService();
        CheckPolicyComplianceResult result = wssClientService.checkPolicyCompliance(policyComplianceRequest);
        logger.debug("LorleRixService - CheckPolicyCompliance - END");
        return result;
    }

    public GetDependencyDataResult getDependencyDataResult(AgentProjectInfo project) throws
            WssServiceException {
        logger.debug("LorleRixService - getDependencyData - START");
        GetDependencyDataRequest request =
                new GetDependencyDataRequest(Collections.singleton(project));

        request.setOrgToken(ConfigProperties.getWssApiKey());
        request.setUserKey(ConfigProperties.getWssUserKey());
        // Here the product comes from the project's own artifactId rather than from configuration,
        // and the product version is set to an empty string. For example, a project whose
        // coordinates carry artifactId "lib-a" is queried under product "lib-a".
        request.setProduct(project.getCoordinates().getArtifactId());
        request.setProductVersion("");
        LorlerixService service = createLorleRixService();
        GetDependencyDataResult result = service.getDependencyData(request);
        logger.debug("LorleRixService - getDependencyData - END");
        return result;
    }

    /**
     * The agent type and versions come from PluginInfo, and the URL and proxy flag come from
     * ConfigProperties, all read afresh on every call. The fixed arguments 60 and false are passed
     * as is.
     */
    private static LorlerixService createLorleRixService() {
        PluginInfo pluginInfo = PluginInfo.getPluginInfo();
        LorlerixService lorlerixService =
                new LorlerixService(pluginInfo.getWssAgentType(),
                        pluginInfo.getWssAgentVersion(),
                        pluginInfo.getWssArtifactoryPluginVersion(),
                        ConfigProperties.getWssUrl(),
                        ConfigProperties.isWssProxyEnabled(),
                        60, false);
        setLorleRixProxy(lorlerixService);
        return lorlerixService;
    }

    private static void setLorleRixProxy(LorlerixService lorlerixService) {
        // The proxy flag is also given to the constructor, but host, port and credentials are
        // applied only here, and only when the flag is on.
        if (ConfigProperties.isWssProxyEnabled()) {
            lorlerixService.getClient().setProxy(ConfigProperties.getWssProxyHost(),
                    ConfigProperties.getWssProxyPort(), ConfigProperties.getWssProxyUser(),
                    ConfigProperties.getWssProxyPass());
        }
    }

}
