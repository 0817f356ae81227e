/*
 * Checks that building the home-folder object for a service creates that service's var subfolders
 * and resolves its standard files under them. verifyFolderPermissions must narrow the keys folder
 * to owner-only access, and construction must fail when a folder cannot be made or the service
 * name is blank.
 */
package org.jalrenor.config.home;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JFrogHomeTest {

    @TempDir
    Path dir;

    @Test
    void createsTheServiceFolders() throws IOException {
        JFrogHome home = new JFrogHome(dir.toFile(), "access");

        // The etc, data, backup and work folders get a per-service subfolder ("access"). log,
        // security and bootstrap are shared.
        for (String folder : new String[]{"var/etc/access", "var/etc/access/keys", "var/etc/security", "var/data/access",
                "var/log", "var/backup/access", "var/work/access/tmp", "var/bootstrap"}) {
            assertTrue(Files.isDirectory(dir.resolve(folder)), folder);
        }
        assertEquals(dir.resolve("var/etc/access/logback.xml").toFile(), home.getLoggerConfigFile());
        assertEquals(dir.resolve("var/etc/access/access.config.import.yml").toFile(), home.getConfigImportFile());
        assertEquals(dir.resolve("var/etc/access/access.config.latest.yml").toFile(), home.getConfigLatestFile());
        assertEquals(dir.resolve("var/data/access/access.version.properties").toFile(), home.getVersionFile());
        assertEquals(dir.resolve("var/etc/security").toFile(), home.getetcSecurityDir());

        home.verifyFolderPermissions();
        // rwx------ means read, write and execute for the owner only.
        assertEquals("rwx------", PosixFilePermissions.toString(Files.getPosixFilePermissions(home.getEtcKeysDir().toPath())));
    }

    @Test
    void failsWhenAFolderCannotBeCreated() throws IOException {
        Files.createDirectories(dir.resolve("var/etc"));
        // A regular file where var/etc/access should be makes folder creation fail, which surfaces
        // as a RuntimeException.
        Files.writeString(dir.resolve("var/etc/access"), "a file in the way");

        assertThrows(RuntimeException.class, () -> new JFrogHome(dir.toFile(), "access"));
        // A blank service name is rejected with IllegalArgumentException even for a home path "x"
        // that does not exist.
        assertThrows(IllegalArgumentException.class, () -> new JFrogHome(new File("x"), " "));
    }
}
