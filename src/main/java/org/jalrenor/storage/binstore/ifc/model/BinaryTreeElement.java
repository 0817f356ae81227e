package org.jalrenor.storage.binstore.ifc.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * One node of a provider tree: its data, the next node of its chain and its sub nodes.
 */
@Data
public class BinaryTreeElement<T> {
    private T data;
    private BinaryTreeElement<T> nextBinaryTreeElement;
    private List<BinaryTreeElement<T>> subBinaryTreeElements = new ArrayList<>();
}
