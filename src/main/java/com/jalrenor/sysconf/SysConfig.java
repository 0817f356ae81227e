/*
 * Resolves configuration values by key from layered sources and decrypts them before returning.
 * For each key it checks system properties, then environment variables, then system.yaml, repeats
 * those three for the "shared" form of the key, and finally falls back to caller defaults for the
 * key and then for its shared form. Construction order matters: the home directory is found using
 * the environment source, the default system.yaml location comes from the layout under that home,
 * and the decryption handler is created last and is given this instance.
 */
package com.jalrenor.sysconf;

import com.google.common.collect.Maps;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nonnull;

/**
 * Provides access to a JFrog product's configuration parameters
 */
public class SysConfig {
    /**
     * System properties key of jfrog product home
     */
    public static final String SYS_PROP_JF_PRODUCT_HOME = SysPropsSource.toSysPropsKey("product.home");

    private final SysPropsSource sysPropsSource = new SysPropsSource();
    private final EnvVarsSource envVarsSource;
    private final SysYamlSource yamlSource;
    private final Map<String, String> defaults;
    private final SysLayout sysLayout;
    private final SysConfigDecryptionHandler decryptionHandler;

    private SysConfig(String homeDirPath, InputStream sysYamlStream, Map<String, String> userDefaults, Map<String, String> testEnvVars) {
        // A non-null test map replaces the real environment for all lookups, including home
        // detection.
        this.envVarsSource = testEnvVars == null ? new EnvVarsSource() : new EnvVarsSource(testEnvVars);
        // Must follow envVarsSource, because detecting the home may read it; a relative home is
        // made absolute against the working directory.
        this.sysLayout = new SysLayout(getOrDetectAbsoluteHomeDir(homeDirPath, sysPropsSource, envVarsSource), "system");
        this.defaults = defensiveCopyOfDefaults(userDefaults);
        // Must follow sysLayout, because a missing stream falls back to system.yaml under the
        // layout's product etc directory.
        this.yamlSource = createYamlSource(sysYamlStream);
        // Runs last; until it is assigned, decrypt returns values unchanged, which covers lookups
        // made while the handler itself is being built.
        this.decryptionHandler = new SysConfigDecryptionHandler(this);
    }

    public Optional<String> get(@Nonnull String key) {
        Objects.requireNonNull(key, "Config key cannot be null");

        // For "router.my.key", a shared value such as "shared.my.key" set in system.yaml beats a
        // default given for "router.my.key", because every non-default source is checked before
        // any default.
        String value = getFromNonDefaultSources(key);
        if (value == null) {
            value = getSharedFromNonDefaultSources(key);
        }
        if (value == null) {
            value = defaults.get(key);
        }
        if (value == null) {
            value = defaults.get(toSharedKey(key));
        }
        return Optional.ofNullable(decrypt(key, value));
    }

    public String get(String key, String defaultValue) {
        return get(key).orElse(defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        // The default is turned into a string and parsed back; a configured value that is not a
        // number throws NumberFormatException rather than falling back to the default.
        String result = get(key, String.valueOf(defaultValue));
        return Integer.parseInt(result);
    }

    public long getLong(String key, long defaultValue) {
        String result = get(key, String.valueOf(defaultValue));
        return Long.parseLong(result);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Any value other than "true", ignoring case, gives false, so a configured "yes" reads as
        // false.
        String result = get(key, String.valueOf(defaultValue));
        return Boolean.parseBoolean(result);
    }

    public String getOrFail(String key) {
        return get(key).orElseThrow(() -> new MissingKeyException(key));
    }

    public SysConfigHelper helper() {
        // Builds a new helper on each call.
        return new SysConfigHelper(this, sysLayout);
    }

    private String getFromNonDefaultSources(@Nonnull String key) {
        String value = sysPropsSource.get(key);
        if (value != null) {
            return value;
        }

        value = envVarsSource.get(key);
        if (value != null) {
            return value;
        }

        return yamlSource.get(key);
    }

    /**
     * Replaces the first part of the key (product name part) with 'shared'. e.g. router.my.key -> shared.my.key
     **/
    String toSharedKey(String key) {
        int firstPartIndex = key.indexOf('.');
        // A key with no dot, or one starting with a dot (index 0), is returned unchanged;
        // "shared.x" maps to itself.
        return firstPartIndex > 0 ? "shared" + key.substring(firstPartIndex) : key;
    }

    public static class Builder {
        private String homeDir;
        private InputStream sysYamlStream;
        private Map<String, String> defaults;
        private Map<String, String> testEnVars;

        public SysConfig build() {
            // Defaults are copied here in the constructor, so changes to the map before build
            // still count and changes after it do not.
            return new SysConfig(homeDir, sysYamlStream, defaults, testEnVars);
        }

        /**
         * The JFrog product home directory. If not supplied, the value is found by searching the corresponding
         * system property or environment variable.
         */
        public Builder withHome(String jfrogProductHome) {
            this.homeDir = jfrogProductHome;
            return this;
        }

        public Builder withSystemYaml(InputStream is) {
            this.sysYamlStream = is;
            return this;
        }

        public Builder withSystemYaml(File systemYamlFile) {
            // A missing file leaves any stream set earlier untouched, so build falls back to the
            // default location if none was set; an existing file is opened right away.
            if (systemYamlFile.exists()) {
                try {
                    withSystemYaml(new FileInputStream(systemYamlFile));
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return this;
        }

        /**
         * Defensive copy of the defaults will be made so future altering of the original map by the caller will
         * have no effect.
         */
        public Builder withDefaults(Map<String, String> defaults) {
            this.defaults = defaults;
            return this;
        }

        public Builder withMockEnvVars(Map<String, String> envVars) {
            this.testEnVars = envVars;
            return this;
        }
    }

    public Path getHomeDir() {
        return sysLayout.getHomeDir().toPath();
    }

    private String getSharedFromNonDefaultSources(@Nonnull String key) {
        String sharedKey = toSharedKey(key);
        // Skips the second lookup when the key is already in shared form, so the same sources are
        // not read twice.
        return sharedKey.equals(key) ? null : getFromNonDefaultSources(sharedKey);
    }

    private Map<String, String> defensiveCopyOfDefaults(Map<String, String> defaults) {
        return defaults == null ? Maps.newHashMap() : Maps.newHashMap(defaults);
    }

    private SysYamlSource createYamlSource(InputStream sysYamlStream) {
        if (sysYamlStream == null) {
            sysYamlStream = getSystemYamlFromDefaultLocation();
        }

        return new SysYamlSource(sysYamlStream);
    }

    private InputStream getSystemYamlFromDefaultLocation() {
        FileInputStream sysYamlStream = null;
        File systemYamlFile = new File(sysLayout.getProductEtc(), "system.yaml");
        if (systemYamlFile.exists()) {
            try {
                sysYamlStream = new FileInputStream(systemYamlFile);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Null when the file is absent; the null is passed on to SysYamlSource unchanged.
        return sysYamlStream;
    }

    static Path detectJFrogProductHome(SysPropsSource propsSource, EnvVarsSource envSource) {
        // A system property wins over an environment variable when both are set.
        String productHome = propsSource.get("product.home");
        if (productHome == null) {
            productHome = envSource.get("product.home");
        }
        if (productHome == null) {
            // The message names both the environment variable and the system property that were
            // checked.
            throw new IllegalStateException(
                "Failed to create system config. JFrog product home wasn't supplied and couldn't be detected in environment variable '" +
                    EnvVarsSource.toEnvVarKey("product.home") + "'" +
                    " or in system property '" + SysPropsSource.toSysPropsKey("product.home") + "'");
        }

        return Paths.get(productHome);
    }

    public static File detectAbsoluteHomeDir() {
        SysPropsSource sysPropsSource = new SysPropsSource();
        // Always reads the real environment; the test map given to a Builder does not apply here.
        EnvVarsSource envVarsSource = new EnvVarsSource();
        return getOrDetectAbsoluteHomeDir(null, sysPropsSource, envVarsSource);
    }

    private static File getOrDetectAbsoluteHomeDir(String homeDir, SysPropsSource propsSource, EnvVarsSource envSource) {
        Path homeDirPath = homeDir == null ? detectJFrogProductHome(propsSource, envSource) : Paths.get(homeDir);
        return homeDirPath.toAbsolutePath().toFile();
    }

    String decrypt(String key, String value) {
        return decryptionHandler == null ? value : decryptionHandler.decrypt(key, value);
    }
}
