// Stand-in for the scanning server's REST SDK: a small working replacement, not the real product.
package com.lorlerix.jsdk.api.model.response;

public class ProjectDto {

    private final String projectName;
    private final String projectToken;

    public ProjectDto(String projectName, String projectToken) {
        this.projectName = projectName;
        this.projectToken = projectToken;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectToken() {
        return projectToken;
    }
}
