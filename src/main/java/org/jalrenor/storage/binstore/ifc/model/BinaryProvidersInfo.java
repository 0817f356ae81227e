/*
 * Pairs a template string with the root of a tree of elements of type T. Both fields are public
 * and final, and are declared non-null.
 */
package org.jalrenor.storage.binstore.ifc.model;

import javax.annotation.Nonnull;

public class BinaryProvidersInfo<T> {
    @Nonnull
    public final String template;

    @Nonnull
    public final BinaryTreeElement<T> rootTreeElement;

    public BinaryProvidersInfo(@Nonnull String template, @Nonnull BinaryTreeElement<T> rootTreeElement) {
        this.template = template;
        this.rootTreeElement = rootTreeElement;
    }
}
