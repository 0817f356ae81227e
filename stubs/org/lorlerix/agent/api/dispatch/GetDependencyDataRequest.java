// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.api.dispatch;

import java.util.Collection;

import org.lorlerix.agent.api.model.AgentProjectInfo;

public class GetDependencyDataRequest extends BaseRequest {

    public GetDependencyDataRequest(Collection<AgentProjectInfo> projects) {
        super(projects);
    }
}
