/*
 * Lombok data holder for a folder path and its encrypted and protected flags, which can copy those
 * three values from a config-file metadata object.
 */
package org.jalrenor.config.metadata;

import java.io.File;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SharedFolderMetadata {
    private File folder;

    private boolean encrypted;
    private boolean protectedConfig;

    public SharedFolderMetadata(SharedConfigMetadata configFolderMetadata) {
        folder = configFolderMetadata.getFile();
        encrypted = configFolderMetadata.isEncrypted();
        protectedConfig = configFolderMetadata.isProtectedConfig();
    }
}
