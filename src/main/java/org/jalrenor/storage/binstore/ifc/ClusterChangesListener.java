/*
 * Callback that is handed a list of cluster nodes when the cluster changes.
 */
package org.jalrenor.storage.binstore.ifc;

import java.util.List;

public interface ClusterChangesListener {
    void clusterChanged(List<ClusterNode> nodes);
}
