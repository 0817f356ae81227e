/*
 * One provider's answer for an element: the provider's id, its state and whether it exists.
 */
package org.jalrenor.storage.binstore.ifc.model;

public interface BinaryProviderResponse extends BinaryElement {

    String providerId();

    BinaryElementState state();

    boolean exists();
}
