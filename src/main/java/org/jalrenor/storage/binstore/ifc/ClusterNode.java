/*
 * Immutable value holding a node's URL, id, version string and revision, all set once in the
 * constructor. It does not override equals or hashCode, so nodes compare by identity.
 */
package org.jalrenor.storage.binstore.ifc;

public class ClusterNode {
    private final String url;
    private final String nodeId;
    private final String version;
    private final long revision;

    public ClusterNode(String url, String nodeId, String version, long revision) {
        this.url = url;
        this.nodeId = nodeId;
        this.version = version;
        this.revision = revision;
    }

    public String getUrl() {
        return url;
    }

    public long getRevision() {
        return revision;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // Version and revision are left out, so nodes that differ only in those print the same.
        return nodeId + " : " + url;
    }
}
