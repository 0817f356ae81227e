package org.jalrenor.storage.binstore.ifc.model;

/**
 * One node of a provider tree, as held by {@link BinaryProvidersInfo}; nothing here reads its
 * content yet, so it has no members.
 */
public class BinaryTreeElement<T> {
}
