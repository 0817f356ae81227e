/*
 * Called by the writer with the destination file once it exists there.
 */
package org.jalrenor.storage.binstore.multi;

import java.io.File;

@FunctionalInterface
public interface FileAccessedAction {

    void fileAccessed(File file);
}
