/*
 * Declares three agent calls: inventory update, policy compliance check and dependency data
 * lookup. Each takes project info that the caller builds.
 */
package com.lorlerix.artifactory.plugin.lorlerix.apis;

import org.lorlerix.agent.api.dispatch.CheckPolicyComplianceResult;
import org.lorlerix.agent.api.dispatch.GetDependencyDataResult;
import org.lorlerix.agent.api.dispatch.UpdateInventoryResult;
import org.lorlerix.agent.api.model.AgentProjectInfo;
import org.lorlerix.agent.client.WssServiceException;

/**
 * Wrapper over the LorleRix agent service calls. Each one may throw WssServiceException, which
 * callers must handle.
 */
public interface ILorleRixService {

    UpdateInventoryResult getUpdateInventoryResult(AgentProjectInfo agentProjectInfo) throws WssServiceException;

    /**
     * Unlike the other two calls, the compliance check also takes the repository key along with
     * the project info.
     */
    CheckPolicyComplianceResult getCheckPolicyComplianceResult(String repositoryKey, AgentProjectInfo agentProjectInfo)
            throws WssServiceException;

    GetDependencyDataResult getDependencyDataResult(AgentProjectInfo agentProjectInfo) throws WssServiceException;

}
