// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.api.dispatch;

import java.util.List;

public class UpdateInventoryResult {

    private final String requestToken;
    private final String organization;
    private final List<String> createdProjects;
    private final List<String> updatedProjects;

    public UpdateInventoryResult(String requestToken, String organization, List<String> createdProjects, List<String> updatedProjects) {
        this.requestToken = requestToken;
        this.organization = organization;
        this.createdProjects = createdProjects;
        this.updatedProjects = updatedProjects;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public String getOrganization() {
        return organization;
    }

    public List<String> getCreatedProjects() {
        return createdProjects;
    }

    public List<String> getUpdatedProjects() {
        return updatedProjects;
    }
}
