package org.jalrenor.config.watch;

import java.nio.file.Path;

/**
 * The directory a watch key was registered for.
 */
public class RegistryInfo {

    private final Path dir;

    public RegistryInfo(Path dir) {
        this.dir = dir;
    }

    public Path getDir() {
        return dir;
    }
}
