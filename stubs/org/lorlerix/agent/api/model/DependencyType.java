// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.api.model;

public enum DependencyType {
    NPM, RUBY
}
