// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.api.dispatch;

import java.util.Collection;
import java.util.Map;

import org.lorlerix.agent.api.model.AgentProjectInfo;

public class CheckPolicyComplianceRequest extends BaseRequest {

    private final boolean forceCheckAllDependencies;

    public CheckPolicyComplianceRequest(String orgToken, String product, String productVersion, Collection<AgentProjectInfo> projects,
                                        boolean forceCheckAllDependencies, String userKey, String requesterEmail, String logData,
                                        Map<String, String> extraProperties) {
        // Drops requesterEmail, logData and extraProperties, which the real request sends.
        super(projects);
        setOrgToken(orgToken);
        setProduct(product);
        setProductVersion(productVersion);
        setUserKey(userKey);
        this.forceCheckAllDependencies = forceCheckAllDependencies;
    }

    /** false: libraries the project already has in the inventory are not checked again. */
    public boolean isForceCheckAllDependencies() {
        return forceCheckAllDependencies;
    }
}
