// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.api.model;

/** The policy that matched a library. */
public class RequestPolicyInfo {

    private final String displayName;
    private final String actionType;

    public RequestPolicyInfo(String displayName, String actionType) {
        this.displayName = displayName;
        this.actionType = actionType;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** e.g. "Reject", "Approve". */
    public String getActionType() {
        return actionType;
    }
}
