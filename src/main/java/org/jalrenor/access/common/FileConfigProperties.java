/*
 * Loads a properties file into memory when constructed, serves all reads and writes from that
 * in-memory copy, and writes it back only when save is called. A file that does not exist gives
 * empty properties, not an error. Subclasses name the property that holds the config version.
 * updateVersion stores the version string there, so the version reaches disk only through a later
 * save.
 */
package org.jalrenor.access.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.annotation.Nonnull;

import org.jalrenor.access.migration.api.MigratableConfig;
import org.jalrenor.access.migration.api.MigratableConfigVersion;

/**
 * Configuration kept in a properties file, loaded on creation and written by save(). Versioned through the property
 * named by getVersionPropertyName().
 */
public abstract class FileConfigProperties extends BasicConfigProperties implements MigratableConfig {
    private final File file;

    protected FileConfigProperties(@Nonnull File file) {
        // load is static and runs inside the super call, because the superclass needs the
        // Properties before this object's own fields can be set.
        super(load(file));
        this.file = file;
    }

    private static Properties load(File file) {
        Properties properties = new Properties();
        // A missing file is not an error: the config starts empty, and save creates the file
        // later.
        if (file.exists()) {
            try (InputStream input = new FileInputStream(file)) {
                properties.load(input);
            } catch (IOException e) {
                throw new IllegalStateException("Failed to load config from " + file.getAbsolutePath(), e);
            }
        }
        return properties;
    }

    protected abstract String getVersionPropertyName();

    @Override
    @Nonnull
    public String getConfigName() {
        return file.getName();
    }

    @Override
    public void updateVersion(@Nonnull MigratableConfigVersion version) {
        // Changes only the in-memory copy; the new version reaches the file on the next save.
        setProperty(getVersionPropertyName(), version.getVersionString());
    }

    @Override
    public void save() {
        File parent = file.getAbsoluteFile().getParentFile();
        // Creates missing parent folders first. A null parent, which happens for a file at a
        // filesystem root, is skipped.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IllegalStateException("Failed to create folder " + parent);
        }
        try (OutputStream output = new FileOutputStream(file)) {
            // Rewrites the whole file from the in-memory properties, so changes made to the file
            // on disk after loading are lost.
            properties.store(output, null);
        } catch (IOException e) {
            throw new IllegalStateException("Failed to save config to " + file.getAbsolutePath(), e);
        }
    }
}
