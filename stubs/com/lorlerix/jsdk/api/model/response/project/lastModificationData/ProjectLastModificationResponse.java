// Stand-in for the scanning server's REST SDK: a small working replacement, not the real product.
package com.lorlerix.jsdk.api.model.response.project.lastModificationData;

import java.util.ArrayList;
import java.util.Collection;

import com.lorlerix.jsdk.api.model.response.common.ApiResponse;

public class ProjectLastModificationResponse extends ApiResponse {

    private final Collection<ProjectLastModification> projectLastModifications = new ArrayList<>();

    public Collection<ProjectLastModification> getProjectLastModifications() {
        return projectLastModifications;
    }
}
