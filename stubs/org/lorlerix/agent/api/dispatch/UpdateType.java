// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.api.dispatch;

/** OVERRIDE replaces a project's libraries; APPEND adds to them. */
public enum UpdateType {
    OVERRIDE, APPEND
}
