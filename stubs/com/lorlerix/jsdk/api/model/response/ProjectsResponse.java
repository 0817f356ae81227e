// Stand-in for the scanning server's REST SDK: a small working replacement, not the real product.
package com.lorlerix.jsdk.api.model.response;

import java.util.ArrayList;
import java.util.Collection;

import com.lorlerix.jsdk.api.model.response.common.ApiResponse;

public class ProjectsResponse extends ApiResponse {

    private final Collection<ProjectDto> projects = new ArrayList<>();

    public Collection<ProjectDto> getProjects() {
        return projects;
    }
}
