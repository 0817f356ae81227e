// Stand-in for the repository manager's plugin API: a small working replacement, not the real product.
package org.artifactory.common;

/** The outcome of a repository operation. */
public class StatusHolder {

    private final boolean error;
    private final String statusMsg;

    public StatusHolder(boolean error, String statusMsg) {
        this.error = error;
        this.statusMsg = statusMsg;
    }

    public boolean isError() {
        return error;
    }

    public String getStatusMsg() {
        return statusMsg;
    }
}
