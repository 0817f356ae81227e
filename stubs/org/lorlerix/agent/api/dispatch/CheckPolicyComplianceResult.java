// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.api.dispatch;

import java.util.LinkedHashMap;
import java.util.Map;

import org.lorlerix.agent.api.model.PolicyCheckResourceNode;

/** Per project name, the policy check of its libraries; projects already in the inventory are "existing". */
public class CheckPolicyComplianceResult {

    private final String requestToken;
    private final Map<String, PolicyCheckResourceNode> existingProjects = new LinkedHashMap<>();
    private final Map<String, PolicyCheckResourceNode> newProjects = new LinkedHashMap<>();

    public CheckPolicyComplianceResult(String requestToken) {
        this.requestToken = requestToken;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Map<String, PolicyCheckResourceNode> getExistingProjects() {
        return existingProjects;
    }

    public Map<String, PolicyCheckResourceNode> getNewProjects() {
        return newProjects;
    }

    public boolean hasRejections() {
        return existingProjects.values().stream().anyMatch(PolicyCheckResourceNode::hasRejections)
                || newProjects.values().stream().anyMatch(PolicyCheckResourceNode::hasRejections);
    }
}
