/*
 * Callback pair invoked when a context is created and destroyed.
 */
package org.jalrenor.storage.binstore.ifc;

public interface ContextListener {

    void contextCreated();

    void contextDestroyed();
}
