package org.jalrenor.storage.binstore.providers.base;

import java.io.File;

import javax.annotation.Nonnull;

public interface FileProviderStrategy {

    /**
     * Gets temporary file
     *
     * @return new temporary created file
     */
    @Nonnull
    File createTempFile();

    /**
     * Gets file related to sha1 {@code fileId}
     *
     * @param fileId sha1
     * @return found file
     */
    @Nonnull
    File getFile(String fileId);

    /**
     * Gets binary files directory.
     *
     * @return binary files directory
     */
    File getBinariesDir();

    /**
     * Checks if file exists (using sha1).
     *
     * @param fileId sha1
     * @return true if file exists, false otherwise
     */
    boolean isFileExists(String fileId);
}
