// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.api.model;

import java.util.ArrayList;
import java.util.Collection;

/** A project (here: a repository) and its libraries. */
public class AgentProjectInfo {

    private Coordinates coordinates;
    private final Collection<DependencyInfo> dependencies = new ArrayList<>();

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    /** The live list of dependencies. */
    public Collection<DependencyInfo> getDependencies() {
        return dependencies;
    }
}
