/*
 * Checks the configured settings, read through ConfigProperties, and reports whether any required
 * connection setting is unusable. A missing or malformed URL, apiKey or userKey only logs a
 * warning and marks the result. Incomplete proxy settings, an out-of-range archive extraction
 * depth and a too-small scan size are instead overwritten through ConfigProperties setters, so
 * later reads see the corrected values. The checks are independent of each other, so every problem
 * is logged in one pass.
 */
package com.lorlerix.artifactory.plugin.engine.configuration.services;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.engine.configuration.enums.ConfigProperty;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;

/**
 * Configuration properties validation
 *
 */
public class ConfigPropertiesValidator {
    private static final Logger logger = LoggerManager.getLogger();
    /**
     * Both bounds are inclusive: depths 0 and 10 pass, while 11 or -1 are reset.
     */
    private static final int MIN_ARCHIVE_EXTRACTION_DEPTH = 0;
    private static final int MAX_ARCHIVE_EXTRACTION_DEPTH = 10;
    private static final int MIN_SCAN_MAX_REPO_SIZE = 1;

    // Validate that mandatory properties exist and valid
    public static boolean validateConfigProperties() {
        // Only the URL and key checks set this; the corrections made below never make the result
        // true.
        boolean majorConfigErrors = false;

        String wssUrl = ConfigProperties.getWssUrl();
        if (StringUtils.isBlank(wssUrl)) {
            majorConfigErrors = true;
            logger.warn("LorleRix URL was not provided, Please add LorleRix URL");
        } else if (!wssUrl.endsWith("/agent")) {
            majorConfigErrors = true;
            logger.warn("LorleRix URL you have provided doesn't end with '/agent', Please modify URL with suffix '/agent', current wss url is '{}'", wssUrl);
        }

        if (StringUtils.isBlank(ConfigProperties.getWssApiKey())) {
            majorConfigErrors = true;
            logger.warn("LorleRix apiKey was not provided, Please add your LorleRix apiKey");
        }

        if (StringUtils.isBlank(ConfigProperties.getWssUserKey())) {
            majorConfigErrors = true;
            logger.warn("LorleRix userKey key was not provided, Please add your LorleRix userKey");
        }

        // The proxy counts as incomplete when the host is blank or the port still equals the -1
        // default; it is then switched off rather than counted as a major error.
        if (ConfigProperties.isWssProxyEnabled() && (StringUtils.isBlank(ConfigProperties.getWssProxyHost()) || ConfigProperties.getWssProxyPort() == (Integer) ConfigProperty.WSS_PROXY_PORT.getDefaultValue())) {
                logger.warn("LorleRix proxy host and proxy port were not provided, Please add proxy host and port or disable proxy.");

                logger.warn("LorleRix Artifactory plugin disabled proxy by setting '{}' to default '{}'",
                        ConfigProperty.WSS_PROXY_ENABLED.getName(), ConfigProperty.WSS_PROXY_ENABLED.getDefaultValue());
            disableProxy();
        }

        // validate scan archive extraction depth
        int depth = ConfigProperties.getScaCronArchiveExtractionDepth();

        if (depth < MIN_ARCHIVE_EXTRACTION_DEPTH || depth > MAX_ARCHIVE_EXTRACTION_DEPTH) {

            logger.warn("LorleRix archive extraction depth should be between {} to {}.", MIN_ARCHIVE_EXTRACTION_DEPTH, MAX_ARCHIVE_EXTRACTION_DEPTH);

            logger.warn("LorleRix Artifactory plugin modified archive extraction depth '{}' to default '{}'",
                    ConfigProperty.SCA_CRON_ARCHIVE_EXTRACTION_DEPTH,
                    ConfigProperty.SCA_CRON_ARCHIVE_EXTRACTION_DEPTH.getDefaultValue());

            // For example, a configured depth of 15 is replaced by the default 2.
            setScanArchiveExtractionDepthToDefault();
        }

        // validate max scan repo size
        int scanMaxRepoSize = ConfigProperties.getScaCronMaxRepoSize();

        // Zero or a negative size is replaced by the default 10000 taken from
        // SCA_CRON_SCAN_MAX_REPO_SIZE.
        if (scanMaxRepoSize < MIN_SCAN_MAX_REPO_SIZE) {

            logger.warn("LorleRix scan max repo size property '{}' should be at least {}.", ConfigProperty.SCA_CRON_SCAN_MAX_REPO_SIZE.getName(), MIN_SCAN_MAX_REPO_SIZE);

            logger.warn("LorleRix Artifactory plugin modified scan max repo size '{}' to default '{}'",
                    ConfigProperty.SCA_CRON_SCAN_MAX_REPO_SIZE.getName(),
                    ConfigProperty.SCA_CRON_SCAN_MAX_REPO_SIZE.getDefaultValue());

            setScanMaxRepoSizeToDefault();
        }

        // True means at least one required setting is missing or malformed.
        return majorConfigErrors;
    }

    private static void disableProxy() {
        ConfigProperties.setWssProxyEnabled(false);
    }

    private static void setScanArchiveExtractionDepthToDefault() {
        ConfigProperties.setScaCronArchiveExtractionDepth((int) ConfigProperty.SCA_CRON_ARCHIVE_EXTRACTION_DEPTH.getDefaultValue());
    }

    private static void setScanMaxRepoSizeToDefault() {
        ConfigProperties.setScaCronMaxRepoSize((int) ConfigProperty.SCA_CRON_SCAN_MAX_REPO_SIZE.getDefaultValue());
    }

}
