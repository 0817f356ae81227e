// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.api.dispatch;

import java.util.Collection;

import org.lorlerix.agent.api.model.AgentProjectInfo;

public class UpdateInventoryRequest extends BaseRequest {

    private UpdateType updateType = UpdateType.OVERRIDE;

    public UpdateInventoryRequest(Collection<AgentProjectInfo> projects) {
        super(projects);
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    public void setUpdateType(UpdateType updateType) {
        this.updateType = updateType;
    }
}
