/*
 * Declares the three agent-protocol requests the plugin sends for a single project: inventory
 * update, a policy compliance check keyed by a repository, and dependency data. LorleRixAPIManager
 * forwards its calls to an implementation of it.
 */
package com.lorlerix.artifactory.plugin.lorlerix.services.apis;

import org.lorlerix.agent.api.dispatch.CheckPolicyComplianceResult;
import org.lorlerix.agent.api.dispatch.GetDependencyDataResult;
import org.lorlerix.agent.api.dispatch.UpdateInventoryResult;
import org.lorlerix.agent.api.model.AgentProjectInfo;
import org.lorlerix.agent.client.WssServiceException;

/**
 * Agent-protocol requests sent to LorleRix; each may throw WssServiceException.
 */
public interface ILorleRixService {
    UpdateInventoryResult getUpdateInventoryResult(AgentProjectInfo project) throws WssServiceException;

    /**
     * LorleRixService uses the repository key as the product name when the configured product name
     * equals the property's default value.
     */
    CheckPolicyComplianceResult getCheckPolicyComplianceResult(String repoKey, AgentProjectInfo project) throws WssServiceException;

    GetDependencyDataResult getDependencyDataResult(AgentProjectInfo project) throws WssServiceException;
}
