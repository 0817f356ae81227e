// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.api.dispatch;

import java.util.Collection;

import org.lorlerix.agent.api.model.AgentProjectInfo;

/** Fields shared by the agent requests: the credentials, the product and the projects sent. */
public abstract class BaseRequest {

    private String orgToken;
    private String userKey;
    private String product;
    private String productVersion;
    private final Collection<AgentProjectInfo> projects;

    protected BaseRequest(Collection<AgentProjectInfo> projects) {
        this.projects = projects;
    }

    public String getOrgToken() {
        return orgToken;
    }

    public void setOrgToken(String orgToken) {
        this.orgToken = orgToken;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public Collection<AgentProjectInfo> getProjects() {
        return projects;
    }
}
