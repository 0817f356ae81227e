package org.jalrenor.access.client.topology;

import org.jalrenor.access.client.AccessClientBase;
import org.jalrenor.access.rest.topology.TopologyResponse;

/**
 * Topology (the services known to the Access server).
 */
public interface TopologyClient extends AccessClientBase<TopologyClient> {
    /**
     * One call returns the whole topology, with no per-service filter.
     */
    TopologyResponse getTopology();
}
