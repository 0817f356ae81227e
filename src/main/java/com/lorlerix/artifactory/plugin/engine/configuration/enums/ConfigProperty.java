/*
 * Lists each plugin setting as a properties-file key paired with a default value whose runtime
 * type (String, Boolean, Integer or a list of strings) marks how the setting is meant to be read.
 * ConfigPropertiesLoader looks values up by the key from getName, and ConfigPropertiesUtils casts
 * getDefaultValue to its own return type when the file gives no usable value.
 */
package com.lorlerix.artifactory.plugin.engine.configuration.enums;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Configuration properties enum, with default values.
 */
public enum ConfigProperty {
    // WSS connection properties
    WSS_URL("wssUrl", "https://saas.whitesourcesoftware.com/agent"),
    WSS_API_KEY("apiKey", ""),
    WSS_USER_KEY("userKey", ""),

    WSS_PROXY_ENABLED("useProxy", false),
    WSS_PROXY_HOST("proxyHost", ""),
    /**
     * -1 stands for an unset port: ConfigPropertiesValidator compares the configured port with
     * this default to decide that the proxy settings are incomplete.
     */
    WSS_PROXY_PORT("proxyPort", -1),
    WSS_PROXY_USER("proxyUser", ""),
    WSS_PROXY_PASS("proxyPass", ""),

    // Triggers properties
    SCA_TRIGGERS_PRODUCT_NAME("sca.triggers.productName", ""),
    /**
     * List defaults are single instances held by the constant, so getDefaultValue hands every
     * caller the same list object.
     */
    SCA_TRIGGERS_REPOS_INCLUDE("sca.triggers.repoIncludes", new LinkedList<String>()),
    SCA_TRIGGERS_REPOS_EXCLUDE("sca.triggers.repoExcludes", new LinkedList<String>()),
    /**
     * Unlike the other trigger switches, this default is a String, so it only fits a String read.
     */
    SCA_TRIGGERS_DRY_RUN("sca.triggers.dryrun", ""),
    SCA_TRIGGERS_AFTER_CREATE("sca.triggers.afterCreate", false),
    SCA_TRIGGERS_BEFORE_DOWNLOAD("sca.triggers.beforeDownload", false),
    SCA_TRIGGERS_AFTER_REMOTE_DOWNLOAD("sca.triggers.afterRemoteDownload", false),
    SCA_TRIGGERS_CHECK_POLICIES("sca.triggers.checkPolicies", true),
    SCA_TRIGGERS_UPDATE_WSS("sca.triggers.updateWss", true),
    SCA_TRIGGERS_IGNORED_FILES("sca.triggers.ignoredFiles", new LinkedList<String>()),

    // Cron properties
    SCA_CRON_PRODUCT_NAME("sca.cron.productName", ""),
    SCA_CRON_REPOS_INCLUDE("sca.cron.repoIncludes", new LinkedList<String>()),
    SCA_CRON_REPOS_EXCLUDE("sca.cron.repoExcludes", new LinkedList<String>()),
    SCA_CRON_ARCHIVE_INCLUDES("sca.cron.archiveIncludes", new LinkedList<String>(Arrays.asList("war" ,"ear", "zip"))),
    SCA_CRON_CONTENT_INCLUDES("sca.cron.includesRepositoryContent", new LinkedList<String>(Arrays.asList("m" ,"mm", "js", "php", "jar", "zip"))),
    /**
     * Must lie in 0 to 10; ConfigPropertiesValidator resets an out-of-range value to this 2.
     */
    SCA_CRON_ARCHIVE_EXTRACTION_DEPTH("sca.cron.archiveExtractionDepth", 2),
    SCA_CRON_UPDATE_MAX_REPO_SIZE("sca.cron.maxRepoUploadWssSize", 10000),
    /**
     * ConfigPropertiesValidator restores this 10000 when the configured size is below 1.
     */
    SCA_CRON_SCAN_MAX_REPO_SIZE("sca.cron.maxRepoScanSize", 10000),
    SCA_CRON_CHECK_POLICIES("sca.cron.checkPolicies", false),
    SCA_CRON_FORCE_CHECK_ALL_DEPENDENCIES("sca.cron.forceCheckAllDependencies", false),
    SCA_CRON_UPDATE_WSS("sca.cron.updateWss", false),
    SCA_CRON_UPDATE_FORCE("sca.cron.forceUpdate", false),

    // SCD properties
    SCD_PRODUCT_NAME("scd.productName", ""),
    SCD_UPDATE("scd.updateWss", false),
    SCD_CHECK_POLICY("scd.checkPolicies", false),
    SCD_CRON_DRY_RUN("scd.cron.dryrun", false),
    SCD_CRON_QUARANTINE("scd.cron.quarantine", ""),
    SCD_REPO_KEYS("scd.repoKeys", new LinkedList<String>()),
    SCD_BEFORE_REMOTE_DOWNLOAD("scd.beforeRemoteDownload", false),
    SCD_STRICTNESS("scd.beforeRemoteDownload.strictness", ""),

    // SCD auth properties
    SCD_AUTH_USER_KEY("scd.auth.userKey", ""),
    SCD_AUTH_EMAIL("scd.auth.email", ""),

    // SCD API property
    SCD_API("scd.api", ""),

    // SCD package aliases
    SCD_ALIASES_NPMJS("scd.aliases.npmjs", new LinkedList<String>()),
    SCD_ALIASES_RUBYGEMS("scd.aliases.rubygems", new LinkedList<String>());


    private final String name;
    /**
     * Stored as Object, so a reader that casts it to the wrong type fails with ClassCastException
     * at runtime.
     */
    private final Object defaultValue;

    ConfigProperty(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
