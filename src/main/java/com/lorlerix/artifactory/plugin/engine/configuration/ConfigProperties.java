/*
 * Keeps the plugin's configuration as static state that is filled once through initialize and then
 * read through static getters and a few setters. initialize runs a fixed sequence: the loader
 * runs, the raw values are copied into fields through ConfigPropertiesUtils, the validator's
 * result is stored, and then the raw values are turned into derived forms. These derived forms are
 * "*."-prefixed extension globs for the cron scan and compiled regex patterns for repository and
 * ignore matching. The WSS URL also gives the base, API and Diffend endpoints that later getters
 * fall back to. Fields are shared mutable statics, so every getter returns null or zero until
 * initialize has run.
 */
package com.lorlerix.artifactory.plugin.engine.configuration;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.configuration.enums.ScaDryRun;
import com.lorlerix.artifactory.plugin.engine.configuration.services.ConfigPropertiesLoader;
import com.lorlerix.artifactory.plugin.engine.configuration.services.ConfigPropertiesValidator;
import com.lorlerix.artifactory.plugin.engine.diffend.enums.DiffendStatus;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

import static com.lorlerix.artifactory.plugin.engine.configuration.enums.ConfigProperty.*;
import static com.lorlerix.artifactory.plugin.engine.diffend.enums.DiffendStatus.FLAGGED;

/**
 * All members are static, so one configuration is shared by the whole class loader, and calling
 * initialize again overwrites every field.
 */
public class ConfigProperties {

    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Only wssUrl is read from configuration; the other three URL fields are derived from it in
     * updateUrls and keep their previous values when WSS_URL is missing or cannot be parsed.
     */
    private static String wssUrl;
    private static String wssUrlBase;
    private static String wssUrlV2;
    private static String wssUrlDiffend;

    private static String wssApiKey;
    private static String wssUserKey;

    private static boolean wssProxyEnabled;
    private static String wssProxyHost;
    private static int wssProxyPort;
    private static String wssProxyUser;
    private static String wssProxyPass;

    private static List<String> scaTriggersIgnoreList;
    /**
     * Built from scaTriggersIgnoreList in adjustConfigProperties; entries that fail to compile as
     * regexes are left out.
     */
    private static List<Pattern> scaTriggersIgnorePatterns;

    private static String scaTriggersProduct;
    private static List<String> scaTriggersRepoIncludes;
    private static List<String> scaTriggersRepoExcludes;
    private static ScaDryRun scaTriggersDryRun;
    private static boolean scaTriggersAfterCreate;
    private static boolean scaTriggersBeforeDownload;
    private static boolean scaTriggersAfterRemoteDownload;
    private static List<Pattern> scaTriggersRepoIncludesPatterns;
    private static List<Pattern> scaTriggersRepoExcludesPatterns;
    private static boolean scaTriggersCheckPolicies;
    private static boolean scaTriggersForceCheckAllDependencies;
    private static boolean scaTriggersUpdateWss;

    private static String scaCronProduct;
    private static List<String> scaCronRepoIncludes;
    private static List<String> scaCronRepoExcludes;
    private static List<String> scaCronContentIncludes;
    private static List<String> scaCronArchiveIncludes;
    /**
     * Lazy cache of the bundled default content includes, filled on first need by
     * getScaCronDefaultScanIncludes.
     */
    private static List<String> scaCronDefaultScanIncludes = null;
    private static int scaCronArchiveExtractionDepth;
    private static int scaCronUpdateMaxRepoSize;
    private static int scaCronMaxRepoSize;
    private static List<Pattern> scaCronRepoIncludesPatterns;
    private static List<Pattern> scaCronRepoExcludesPatterns;
    private static boolean scaCronCheckPolicies;
    private static boolean scaCronForceCheckAllDependencies;
    private static boolean scaCronUpdateWss;
    private static boolean scaCronForceUpdate;

    private static String diffendProductName;
    private static boolean diffendUpdate;
    private static boolean diffendCheckPolicy;
    private static boolean diffendCronDryRun;
    private static String diffendCronQuarantine;
    private static List<String> diffendRepoKeys;
    private static boolean diffendBeforeRemoteDownload;
    private static DiffendStatus diffendStrictness;
    private static String diffendAuthUserKey;
    private static String diffendAuthEmail;
    private static String diffendApi;
    private static List<String> diffendAliasesNpmjs;
    private static List<String> diffendAliasesRubygems;

    /**
     * Holds the validator's result from the latest initialize; nothing in this class stops startup
     * when it is true.
     */
    private static boolean majorConfigErrors = false;

    /**
     * Replaced with a new empty map on each initialize, so entries from an earlier run are
     * dropped.
     */
    private static Map<String, String> tokensCache;

    /**
     * The order matters: fields must be read before validation stores its verdict, and
     * adjustConfigProperties must run after initConfigProperties because it streams the include
     * lists and compiles the repo and ignore lists set there.
     */
    public static void initialize(String configDir) {
        ConfigPropertiesLoader.loadConfigProperties(configDir);
        initConfigProperties();
        majorConfigErrors = ConfigPropertiesValidator.validateConfigProperties();
        // Runs whether or not major errors were found, so the derived lists and patterns are
        // always rebuilt.
        adjustConfigProperties();
        initPluginCache();
    }

    private static void initPluginCache() {
        tokensCache = new HashMap<>();
    }

    private static void initConfigProperties() {
        // Runs first, but a missing WSS_URL only skips the URL derivation; all other properties
        // are still read.
        updateUrls();

        wssApiKey = ConfigPropertiesUtils.getString(WSS_API_KEY);
        wssUserKey = ConfigPropertiesUtils.getString(WSS_USER_KEY);

        wssProxyEnabled = ConfigPropertiesUtils.getBoolean(WSS_PROXY_ENABLED);
        wssProxyHost = ConfigPropertiesUtils.getString(WSS_PROXY_HOST);
        wssProxyPort = ConfigPropertiesUtils.getInteger(WSS_PROXY_PORT);
        wssProxyUser = ConfigPropertiesUtils.getString(WSS_PROXY_USER);
        wssProxyPass = ConfigPropertiesUtils.getString(WSS_PROXY_PASS);

        scaTriggersProduct = ConfigPropertiesUtils.getString(SCA_TRIGGERS_PRODUCT_NAME);
        scaTriggersRepoIncludes = ConfigPropertiesUtils.getList(SCA_TRIGGERS_REPOS_INCLUDE);
        scaTriggersRepoExcludes = ConfigPropertiesUtils.getList(SCA_TRIGGERS_REPOS_EXCLUDE);
        scaTriggersAfterCreate = ConfigPropertiesUtils.getBoolean(SCA_TRIGGERS_AFTER_CREATE);
        scaTriggersBeforeDownload = ConfigPropertiesUtils.getBoolean(SCA_TRIGGERS_BEFORE_DOWNLOAD);
        scaTriggersAfterRemoteDownload = ConfigPropertiesUtils.getBoolean(SCA_TRIGGERS_AFTER_REMOTE_DOWNLOAD);
        scaTriggersCheckPolicies = ConfigPropertiesUtils.getBoolean(SCA_TRIGGERS_CHECK_POLICIES);
        // The configured value is never read, so this stays true after every initialize and has no
        // setter.
        scaTriggersForceCheckAllDependencies = true; // never allow false
        scaTriggersUpdateWss = ConfigPropertiesUtils.getBoolean(SCA_TRIGGERS_UPDATE_WSS);
        // Blank or unrecognised dry-run text falls back to DISABLED; see ensureScaTriggersDryRun.
        scaTriggersDryRun = ensureScaTriggersDryRun();
        scaTriggersIgnoreList = ConfigPropertiesUtils.getList(SCA_TRIGGERS_IGNORED_FILES);

        scaCronProduct = ConfigPropertiesUtils.getString(SCA_CRON_PRODUCT_NAME);
        scaCronRepoIncludes = ConfigPropertiesUtils.getList(SCA_CRON_REPOS_INCLUDE);
        scaCronRepoExcludes = ConfigPropertiesUtils.getList(SCA_CRON_REPOS_EXCLUDE);
        scaCronArchiveIncludes = ConfigPropertiesUtils.getList(SCA_CRON_ARCHIVE_INCLUDES);
        scaCronContentIncludes = ConfigPropertiesUtils.getList(SCA_CRON_CONTENT_INCLUDES);
        scaCronArchiveExtractionDepth = ConfigPropertiesUtils.getInteger(SCA_CRON_ARCHIVE_EXTRACTION_DEPTH);
        scaCronMaxRepoSize = ConfigPropertiesUtils.getInteger(SCA_CRON_SCAN_MAX_REPO_SIZE);
        scaCronUpdateMaxRepoSize = ConfigPropertiesUtils.getInteger(SCA_CRON_UPDATE_MAX_REPO_SIZE);
        scaCronCheckPolicies = ConfigPropertiesUtils.getBoolean(SCA_CRON_CHECK_POLICIES);
        scaCronForceCheckAllDependencies = ConfigPropertiesUtils.getBoolean(SCA_CRON_FORCE_CHECK_ALL_DEPENDENCIES);
        scaCronUpdateWss = ConfigPropertiesUtils.getBoolean(SCA_CRON_UPDATE_WSS);
        scaCronForceUpdate = ConfigPropertiesUtils.getBoolean(SCA_CRON_UPDATE_FORCE);

        diffendProductName = ConfigPropertiesUtils.getString(SCD_PRODUCT_NAME);
        diffendUpdate = ConfigPropertiesUtils.getBoolean(SCD_UPDATE);
        diffendCheckPolicy = ConfigPropertiesUtils.getBoolean(SCD_CHECK_POLICY);
        diffendCronDryRun = ConfigPropertiesUtils.getBoolean(SCD_CRON_DRY_RUN);
        diffendCronQuarantine = ConfigPropertiesUtils.getString(SCD_CRON_QUARANTINE);
        diffendRepoKeys = ConfigPropertiesUtils.getList(SCD_REPO_KEYS);
        diffendBeforeRemoteDownload = ConfigPropertiesUtils.getBoolean(SCD_BEFORE_REMOTE_DOWNLOAD);
        // Blank or unrecognised strictness text falls back to FLAGGED; see
        // ensureDiffendStrictness.
        diffendStrictness = ensureDiffendStrictness();
        diffendAuthUserKey = ConfigPropertiesUtils.getString(SCD_AUTH_USER_KEY);
        diffendAuthEmail = ConfigPropertiesUtils.getString(SCD_AUTH_EMAIL);
        diffendApi = ConfigPropertiesUtils.getString(SCD_API);
        diffendAliasesNpmjs = ConfigPropertiesUtils.getList(SCD_ALIASES_NPMJS);
        diffendAliasesRubygems = ConfigPropertiesUtils.getList(SCD_ALIASES_RUBYGEMS);

    }

    /**
     * A blank value quietly gives DISABLED. Any other text goes to ScaDryRun.getByValue, and a
     * null result from that lookup also gives DISABLED, but with a warning that shows the rejected
     * text.
     */
    private static ScaDryRun ensureScaTriggersDryRun() {

        String fromUser = ConfigPropertiesUtils.getString(SCA_TRIGGERS_DRY_RUN);
        ScaDryRun sdr;
        if (StringUtils.isBlank(fromUser)) {
            sdr = ScaDryRun.DISABLED;
        } else {
            sdr = ScaDryRun.getByValue(fromUser);
        }
        // Only the lookup branch can give null, so a blank input never logs a warning.
        if (sdr == null) {
            // unknown user value
            sdr = ScaDryRun.DISABLED;
            logger.warn("SCA Triggers dry-run - invalid value: \"{}\"", fromUser);
            logger.debug("ensureScaTriggersDryRun - value set to: {}", sdr.getValue());
        }
        return sdr;
    }

    /**
     * Same fallback scheme as the dry-run method, but keyed on the strictness text: blank gives
     * FLAGGED quietly, while text that getByStrictness cannot match gives FLAGGED and a warning
     * naming both the bad value and the default.
     */
    private static DiffendStatus ensureDiffendStrictness() {

        String userStrictnessStr = ConfigPropertiesUtils.getString(SCD_STRICTNESS);
        DiffendStatus strictness;
        if (StringUtils.isBlank(userStrictnessStr)) {
            strictness = DiffendStatus.FLAGGED;
        } else {
            strictness = DiffendStatus.getByStrictness(userStrictnessStr);
        }
        if (strictness == null) {
            // unknown user value
            strictness = DiffendStatus.FLAGGED;
            logger.warn("ensureDiffendStrictness - invalid Diffend strictness value: \"{}\" falling back to default: \"{}\"", userStrictnessStr, FLAGGED.getStrictness());
            logger.debug("ensureDiffendStrictness - diffend strictness set to: {}", strictness.getStrictness());
        }
        return strictness;
    }

    private static void updateUrls() {
        wssUrl = ConfigPropertiesUtils.getString(WSS_URL);
        if (wssUrl == null) {
            return;
        }
        try {
            URI uri = new URI(wssUrl);
            // URI.getPort returns -1 when no port is written, so the port is added only when one
            // was given explicitly.
            if (uri.getPort() > 0) {
                wssUrlBase = uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
                wssUrlV2 = uri.getScheme() + "://api-" + uri.getHost() + ":" + uri.getPort();
            } else {
                wssUrlBase = uri.getScheme() + "://" + uri.getHost();
                wssUrlV2 = uri.getScheme() + "://api-" + uri.getHost();
            }
            wssUrlDiffend = wssUrlBase + "/diffend";
        } catch (Exception e) {
            logger.error("Error in WSS Url : {}", e.getMessage());
        }
    }

    /**
     * Turns bare extensions into globs and removes overlap between the two cron lists. For
     * example, archive ["zip","jar","zip"] becomes ["*.zip","*.jar"], and content ["jar","js"]
     * then becomes ["*.js"] because "*.jar" is already an archive include.
     */
    private static void adjustConfigProperties() {
        // Archive includes must be prefixed before the content list is filtered, because the
        // filter compares prefixed forms.
        scaCronArchiveIncludes = scaCronArchiveIncludes.stream().distinct().map(include -> "*." + include).collect(Collectors.toList());
        // An empty content list is filled with the bundled defaults; addAll changes the list in
        // place, so the list from getList must be modifiable.
        if (scaCronContentIncludes.isEmpty()) {
            scaCronContentIncludes.addAll(getScaCronDefaultScanIncludes());
        }
        // Defaults added above are prefixed here too, so the resource must hold bare extensions,
        // one per line.
        scaCronContentIncludes = scaCronContentIncludes.stream().distinct().map(include -> "*." + include).filter(include -> !scaCronArchiveIncludes.contains(include)).collect(Collectors.toList());
        scaTriggersRepoIncludesPatterns = compileToPattern(scaTriggersRepoIncludes);
        scaTriggersRepoExcludesPatterns = compileToPattern(scaTriggersRepoExcludes);
        scaCronRepoIncludesPatterns = compileToPattern(scaCronRepoIncludes);
        scaCronRepoExcludesPatterns = compileToPattern(scaCronRepoExcludes);
        scaTriggersIgnorePatterns = compileToPattern(scaTriggersIgnoreList);

    }

    /**
     * Each string is compiled on its own, so one bad regex is logged and skipped without stopping
     * the others; the result can be shorter than the input, and an empty input gives an empty
     * list.
     */
    private static List<Pattern> compileToPattern(List<String> lst) {
        List<Pattern> result = new ArrayList<>();
        for (String s : lst) {
            try {
                result.add(Pattern.compile(s));
            } catch (Exception e) {
                logger.error("compileToPattern failed for {} with error: {}", s, e.getMessage());
            }
        }
        return result;
    }


    /**
     * Reads the bundled resource only while the cache is null or empty. A missing resource or read
     * failure leaves an empty list, so the next call tries the read again.
     */
    private static List<String> getScaCronDefaultScanIncludes() {
        if (CollectionUtils.isEmpty(scaCronDefaultScanIncludes)) {
            try {
                InputStream resource = ConfigProperties.class.getResourceAsStream("/default_includes.txt");
                if (resource != null) {
                    InputStreamReader streamReader = new InputStreamReader(resource, StandardCharsets.UTF_8);
                    BufferedReader bufferedReader = new BufferedReader(streamReader);
                    // Each line of the resource becomes one entry, read as UTF-8 and kept in
                    // order.
                    scaCronDefaultScanIncludes = bufferedReader.lines().collect(Collectors.toCollection(LinkedList::new));
                }
            } catch (Exception e) {
                logger.error("Failed to read default includes list from LorleRix plugin resources, Error: {}", e.getMessage());
                logger.debug("Error: ", e);
            }
        }
        // Makes sure callers always get a non-null list, even when the resource is missing or
        // unreadable.
        if (scaCronDefaultScanIncludes == null) {
            scaCronDefaultScanIncludes = new ArrayList<>();
        }
        return scaCronDefaultScanIncludes;
    }

    public static String getWssUrl() {
        return wssUrl;
    }

    public static String getWssBaseUrl() {
        return wssUrlBase;
    }

    public static String getWssUrlV2() {
        return wssUrlV2;
    }

    public static String getWssApiKey() {
        return wssApiKey;
    }

    public static String getWssUserKey() {
        return wssUserKey;
    }

    public static int getScaCronUpdateMaxRepoSize() {
        return scaCronUpdateMaxRepoSize;
    }

    public static boolean isWssProxyEnabled() {
        return wssProxyEnabled;
    }

    public static String getWssProxyHost() {
        return wssProxyHost;
    }

    public static int getWssProxyPort() {
        return wssProxyPort;
    }

    public static String getWssProxyUser() {
        return wssProxyUser;
    }

    public static String getWssProxyPass() {
        return wssProxyPass;
    }

    public static List<Pattern> getScaTriggersIgnorePatterns() {
        return scaTriggersIgnorePatterns;
    }

    public static List<String> getScaCronContentIncludes() {
        return scaCronContentIncludes;
    }

    public static List<String> getScaCronArchiveIncludes() {
        return scaCronArchiveIncludes;
    }

    public static int getScaCronMaxRepoSize() {
        return scaCronMaxRepoSize;
    }

    public static int getScaCronArchiveExtractionDepth() {
        return scaCronArchiveExtractionDepth;
    }

    public static boolean isScaTriggersAfterCreate() {
        return scaTriggersAfterCreate;
    }

    public static boolean isScaTriggersBeforeDownload() {
        return scaTriggersBeforeDownload;
    }

    public static boolean isScaTriggerAfterRemoteDownload() {
        return scaTriggersAfterRemoteDownload;
    }

    public static String getDiffendProductName() {
        return diffendProductName;
    }

    public static boolean isDiffendUpdate() {
        return diffendUpdate;
    }

    public static boolean isDiffendCheckPolicy() {
        return diffendCheckPolicy;
    }

    public static boolean isDiffendCronDryRun() {
        return diffendCronDryRun;
    }

    public static String getDiffendCronQuarantine() {
        return diffendCronQuarantine;
    }

    public static List<String> getDiffendRepoKeys() {
        return diffendRepoKeys;
    }

    public static boolean isDiffendBeforeRemoteDownload() {
        return diffendBeforeRemoteDownload;
    }

    public static DiffendStatus getDiffendStrictness() {
        return diffendStrictness;
    }

    /**
     * Falls back to the WSS user key when the Diffend key is null, empty or whitespace only.
     */
    public static String getDiffendAuthUserKey() {
        if (StringUtils.isNotBlank(diffendAuthUserKey)) {
            return diffendAuthUserKey;
        } else {
            return getWssUserKey();
        }
    }

    public static String getDiffendAuthEmail() {
        return diffendAuthEmail;
    }

    /**
     * Falls back to the Diffend URL derived from WSS_URL, which is null when WSS_URL was missing
     * or did not parse.
     */
    public static String getDiffendApi() {
        if (StringUtils.isNotBlank(diffendApi)) {
            return diffendApi;
        } else {
            return wssUrlDiffend;
        }
    }

    public static List<String> getDiffendAliasesNpmjs() {
        return diffendAliasesNpmjs;
    }

    public static List<String> getDiffendAliasesRubygems() {
        return diffendAliasesRubygems;
    }

    /**
     * Setters change the shared state directly after initialize, and none of them re-runs the
     * derived-value steps.
     */
    public static void setWssProxyEnabled(boolean wssProxyEnabled) {
        ConfigProperties.wssProxyEnabled = wssProxyEnabled;
    }

    /**
     * The list is stored as given, without "*." prefixing or removal of archive overlaps, so
     * callers must pass already-normalised globs.
     */
    public static void setScaCronContentIncludes(List<String> scaCronContentIncludes) {
        ConfigProperties.scaCronContentIncludes = scaCronContentIncludes;
    }

    /**
     * Replacing the archive list does not re-filter the content list, so an extension can end up
     * in both.
     */
    public static void setScaCronArchiveIncludes(List<String> scaCronArchiveIncludes) {
        ConfigProperties.scaCronArchiveIncludes = scaCronArchiveIncludes;
    }

    public static void setScaCronMaxRepoSize(int scaCronMaxRepoSize) {
        ConfigProperties.scaCronMaxRepoSize = scaCronMaxRepoSize;
    }

    public static void setScaCronArchiveExtractionDepth(int scaCronArchiveExtractionDepth) {
        ConfigProperties.scaCronArchiveExtractionDepth = scaCronArchiveExtractionDepth;
    }

    public static String getScaTriggersProduct() {
        return scaTriggersProduct;
    }

    public static List<String> getScaTriggersRepoIncludes() {
        return scaTriggersRepoIncludes;
    }

    public static List<String> getScaTriggersRepoExcludes() {
        return scaTriggersRepoExcludes;
    }

    public static String getScaCronProduct() {
        return scaCronProduct;
    }

    public static List<String> getScaCronRepoIncludes() {
        return scaCronRepoIncludes;
    }

    public static List<String> getScaCronRepoExcludes() {
        return scaCronRepoExcludes;
    }

    public static void setScaTriggersProduct(String scaTriggersProduct) {
        ConfigProperties.scaTriggersProduct = scaTriggersProduct;
    }

    public static void setScaCronProduct(String scaCronProduct) {
        ConfigProperties.scaCronProduct = scaCronProduct;
    }

    /**
     * The pattern getters return the lists compiled in adjustConfigProperties, which are null
     * before initialize; changing the plain include or exclude lists afterwards does not recompile
     * them.
     */
    public static List<Pattern> getScaTriggersRepoIncludesPatterns() {
        return scaTriggersRepoIncludesPatterns;
    }

    public static List<Pattern> getScaTriggersRepoExcludesPatterns() {
        return scaTriggersRepoExcludesPatterns;
    }

    public static List<Pattern> getScaCronRepoIncludesPatterns() {
        return scaCronRepoIncludesPatterns;
    }

    public static List<Pattern> getScaCronRepoExcludesPatterns() {
        return scaCronRepoExcludesPatterns;
    }

    public static ScaDryRun getScaTriggersDryRun() {
        return scaTriggersDryRun;
    }

    public static boolean isScaTriggersCheckPolicies() {
        return scaTriggersCheckPolicies;
    }

    /**
     * Always true once initialize has run, whatever the configuration holds.
     */
    public static boolean isScaTriggersForceCheckAllDependencies() {
        return scaTriggersForceCheckAllDependencies;
    }

    public static boolean isScaTriggersUpdateWss() {
        return scaTriggersUpdateWss;
    }

    public static void setScaTriggersCheckPolicies(boolean scaTriggersCheckPolicies) {
        ConfigProperties.scaTriggersCheckPolicies = scaTriggersCheckPolicies;
    }

    public static boolean isScaCronCheckPolicies() {
        return scaCronCheckPolicies;
    }

    /**
     * Unlike the trigger flag, the cron flag is read from configuration and can be false.
     */
    public static boolean isScaCronForceCheckAllDependencies() {
        return scaCronForceCheckAllDependencies;
    }

    public static boolean isScaCronUpdateWss() {
        return scaCronUpdateWss;
    }

    public static boolean isScaCronForceUpdate() {
        return scaCronForceUpdate;
    }

    public static void setScaCronCheckPolicies(boolean scaCronCheckPolicies) {
        ConfigProperties.scaCronCheckPolicies = scaCronCheckPolicies;
    }

    /**
     * Reports the stored validator result; callers decide what to do when it is true.
     */
    public static boolean isMajorConfigErrors() {
        return majorConfigErrors;
    }

    /**
     * Returns the live shared map, not a copy, so callers' changes are seen by everyone; it is
     * null before initialize.
     */
    public static Map<String, String> getTokensCache() {
        return tokensCache;
    }
}
