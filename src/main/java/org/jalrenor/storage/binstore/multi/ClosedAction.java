/*
 * Callback the writer runs when it is marked close-in-progress, just before the flag is set.
 */
package org.jalrenor.storage.binstore.multi;

@FunctionalInterface
public interface ClosedAction {

    void closed();

}
