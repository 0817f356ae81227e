// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.api.dispatch;

import java.util.ArrayList;
import java.util.Collection;

import org.lorlerix.agent.api.model.ResourceInfo;

public class GetDependencyDataResult {

    private final Collection<ResourceInfo> resources = new ArrayList<>();

    /** One entry per known library sent. */
    public Collection<ResourceInfo> getResources() {
        return resources;
    }
}
