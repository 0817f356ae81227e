// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.api.model;

import java.util.ArrayList;
import java.util.Collection;

/** A node of a policy check result: a project (children = its libraries) or a library. */
public class PolicyCheckResourceNode {

    private final ResourceInfo resource;
    private final RequestPolicyInfo policy;
    private final Collection<PolicyCheckResourceNode> children = new ArrayList<>();

    public PolicyCheckResourceNode(ResourceInfo resource, RequestPolicyInfo policy) {
        this.resource = resource;
        this.policy = policy;
    }

    public ResourceInfo getResource() {
        return resource;
    }

    /** The matched policy, null when none matched. */
    public RequestPolicyInfo getPolicy() {
        return policy;
    }

    public Collection<PolicyCheckResourceNode> getChildren() {
        return children;
    }

    /** True when this node's policy, or any child's, rejects. */
    public boolean hasRejections() {
        if (policy != null && "Reject".equalsIgnoreCase(policy.getActionType())) {
            return true;
        }
        return children.stream().anyMatch(PolicyCheckResourceNode::hasRejections);
    }
}
