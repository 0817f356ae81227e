// Stand-in for the scanning server's REST SDK: a small working replacement, not the real product.
package com.lorlerix.jsdk.api.model.response.project.lastModificationData;

public class ProjectLastModification {

    private final String modificationType;
    private final String lastModified;

    public ProjectLastModification(String modificationType, String lastModified) {
        this.modificationType = modificationType;
        this.lastModified = lastModified;
    }

    /** e.g. "METADATA". */
    public String getModificationType() {
        return modificationType;
    }

    /** yyyy-MM-dd HH:mm:ss, UTC. */
    public String getLastModified() {
        return lastModified;
    }
}
