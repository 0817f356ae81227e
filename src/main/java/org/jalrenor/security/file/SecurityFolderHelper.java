package org.jalrenor.security.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Collections;
import java.util.Set;

/**
 * Limits key folders and key files to their owner. On a file system without POSIX permissions
 * nothing is changed.
 */
public final class SecurityFolderHelper {

    public static final Set<PosixFilePermission> PERMISSIONS_MODE_600 =
            Collections.unmodifiableSet(PosixFilePermissions.fromString("rw-------"));
    private static final Set<PosixFilePermission> PERMISSIONS_MODE_700 =
            Collections.unmodifiableSet(PosixFilePermissions.fromString("rwx------"));

    private SecurityFolderHelper() {
    }

    /**
     * Sets the folder to owner-only (700); on a POSIX file system a missing folder fails with an
     * IOException.
     */
    public static void setPermissionsOnSecurityFolder(File folder) throws IOException {
        setPermissionsOnSecurityFile(folder.toPath(), PERMISSIONS_MODE_700);
    }

    public static void setPermissionsOnSecurityFile(Path path, Set<PosixFilePermission> permissions) throws IOException {
        if (Files.getFileAttributeView(path, PosixFileAttributeView.class) != null) {
            Files.setPosixFilePermissions(path, permissions);
        }
    }
}
