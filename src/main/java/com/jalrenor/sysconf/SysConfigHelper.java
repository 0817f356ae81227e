package com.jalrenor.sysconf;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class SysConfigHelper {

    private final SysConfig config;
    private final SysLayout sysLayout;

    SysConfigHelper(SysConfig config, SysLayout sysLayout) {
        this.config = config;
        this.sysLayout = sysLayout;
    }

    /**
     * Get the master key file from the system.yaml file, if not configured the a default pointing to under the 'security' folder
     */
    public String getMasterKeyFile() {
        // A configured path is used as given, even an empty string; only an absent key falls back
        // to the default.
        return getConfiguredMasterKeyFile().orElseGet(this::getDefaultMasterKeyFile);
    }

    /**
     * Get the master key from the `shared.security.masterKey` from system.yaml
     * If it is not configured, return the content of the key file pointed to in `shared.security.masterKeyFile`.
     * if not, we try to read the the default key at {@code $JFROG_HOME/var/etc/security/master.key}
     *
     * @return the master key or an empty optional if one was not found
     */
    public Optional<String> getMasterKey() {
        // The yaml value wins even when blank; a blank value is not replaced by the file content
        // but ends up as an empty optional.
        return clearEmptyChars(config.get("shared.security.masterKey").orElseGet(this::readMasterKeyFromFile));
    }

    public Optional<String> getJoinKey() {
        return clearEmptyChars(
            config.get("shared.security.joinKey").orElseGet(this::readJoinKeyFromFile));
    }


    public Optional<JoinKeyData> getJoinKeyData() {
        // Precedence is system.yaml, then the bootstrap file, then the join key file; each source
        // is skipped when empty or blank, so a blank yaml entry falls through.
        return getJoinKeyDataFromSystemYaml()
            .or(this::getJoinKeyDataFromBootstrap)
            .or(this::getJoinKeyDataFromFile);
    }

    private Optional<JoinKeyData> getJoinKeyDataFromSystemYaml() {
        return config.get("shared.security.joinKey")
            .flatMap(this::clearEmptyChars)
            .map(key ->
                JoinKeyData.builder()
                    .source("system resource")
                    .shouldVerify(true)
                    .key(key)
                    .build()
            );
    }

    private Optional<? extends JoinKeyData> getJoinKeyDataFromFile() {
        return Optional.ofNullable(readJoinKeyFromFile())
            .flatMap(this::clearEmptyChars)
            .map(key -> JoinKeyData.builder()
                .source(this.getJoinKeyFile())
                .shouldVerify(true)
                .key(key)
                .build());
    }

    /**
     * Join key of the Access bootstrap directory; it is optional and is not verified.
     */
    private Optional<? extends JoinKeyData> getJoinKeyDataFromBootstrap() {
        // The bootstrap key is read with the same decrypt key as the regular file and marked
        // unverified, unlike the other two sources.
        String bootstrapJoinKeyFile = getBootstrapJoinKeyFile();
        return Optional.ofNullable(
            config.decrypt("shared.security.joinKey",
                fileToString(new File(bootstrapJoinKeyFile)))
        ).flatMap(this::clearEmptyChars)
            .map(key -> JoinKeyData.builder()
                .source(bootstrapJoinKeyFile)
                .shouldVerify(false)
                .key(key)
                .build());
    }

    public String getJoinKeyFile() {
        return getConfiguredJoinKeyFile().orElseGet(this::getDefaultJoinKeyFile);
    }

    public int getRouterExternalPort() {
        // The external port is separate from the internal one used to build local URLs.
        return config.getInt("router.entrypoints.externalPort", SysConfigConstants.ROUTER_DEFAULT_EXTERNAL_PORT);
    }

    public String getRouterUrl() {
        int port = config.getInt("router.entrypoints.internalPort", SysConfigConstants.ROUTER_DEFAULT_INTERNAL_PORT);
        return "http://localhost:" + port;
    }

    public String getArtifactoryUrl() {
        return getRouterUrl() + "/artifactory";
    }

    public String getXrayUrl() {
        return getRouterUrl() + "/xray";
    }

    public String getDistributionUrl() {
        return getRouterUrl() + "/distribution";
    }

    public String getAccessUrl() {
        return getRouterUrl() + "/access";
    }

    public String getMetadataUrl() {
        return getRouterUrl() + "/metadata";
    }

    private Optional<String> getConfiguredMasterKeyFile() {
        return config.get("shared.security.masterKeyFile");
    }

    private String getDefaultMasterKeyFile() {
        return this.sysLayout.getProductEtcSecurity() + "/master.key";
    }

    private Optional<String> getConfiguredJoinKeyFile() {
        return config.get("shared.security.joinKeyFile");
    }

    public String getDefaultJoinKeyFile() {
        return this.sysLayout.getProductEtcSecurity() + "/join.key";
    }

    public String getBootstrapJoinKeyFile() {
        return this.sysLayout.getProductBootstrapAccessEtcSecurity() + "/join.key";
    }

    private String readJoinKeyFromFile() {
        // The decrypt call receives null when the join key file does not exist.
        return config.decrypt("shared.security.joinKey",
            fileToString(new File(getJoinKeyFile())));
    }

    /**
     * Read the master key from the file pointed to at {@link #getMasterKeyFile()}.
     * Returns null it the file is not found
     */
    private String readMasterKeyFromFile() {
        return fileToString(new File(getMasterKeyFile()));
    }

    /**
     * Trims the value and returns an empty optional if it is {@code null} or blank.
     * This is useful for configurations in the system.yaml that may exist as empty but should return to used a default.
     */
    private Optional<String> clearEmptyChars(String value) {
        // trimToNull maps null, "" and whitespace-only values to an empty optional, so "  abc \n"
        // becomes "abc".
        return Optional.ofNullable(StringUtils.trimToNull(value));
    }

    private String fileToString(File file) {
        // A missing file yields null rather than an error, which callers turn into an empty
        // optional; an existing but unreadable file throws UncheckedIOException.
        if (file.exists()) {
            try {
                // Files.readString decodes as UTF-8 and fails on malformed input.
                return Files.readString(file.toPath());
            } catch (IOException ioe) {
                throw new UncheckedIOException(ioe);
            }
        }
        return null;
    }

    public long getBootstrapKeyReadTimeoutMs() {
        // Configured in seconds, returned in milliseconds: the default of 60 gives 60000.
        return TimeUnit.SECONDS.toMillis(config.getLong("shared.security.bootstrapKeysReadTimeoutSecs", SysConfigConstants.BOOTSTRAP_KEY_READ_TIMEOUT_DEFAULT));
    }
}
