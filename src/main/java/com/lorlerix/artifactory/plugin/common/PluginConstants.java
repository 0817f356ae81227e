/*
 * Shared constants: resource and properties file names, plugin info property keys, repository type
 * names, the remote cache suffix and two UTC date formatters.
 */
package com.lorlerix.artifactory.plugin.common;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Plugin's base constants.
 *
 */
public class PluginConstants {

    public static final String PLUGIN_INFO_PROPS_DIR = "/lorlerix-artifactory-plugin-info.properties";
    public static final String DEFAULT_INCLUDES_DIR = "/default_includes.txt";
    public static final String PLUGIN_CONFIG_PROPS_FILE = "lorlerix-artifactory-plugin.properties";

    // info plugin consts
    public static final String WSS_AGENT_TYPE = "wss.agent.type";
    public static final String WSS_AGENT_VERSION = "wss.agent.version";
    public static final String WSS_ARTIFACTORY_PLUGIN_VERSION = "wss.artifactory.plugin.version";

    //constants
    public static final String VIRTUAL = "virtual";
    public static final String REMOTE = "remote";
    public static final String LOCAL = "local";
    public static final String DOCKER = "docker";
    /**
     * Appended to a remote repository key to get its cache key, as searchFroRepoKeys and
     * getNewlyCreatedOrModifiedArtifacts do before searching.
     */
    public static final String REMOTE_REPO_CACHE_SUFFIX = "-cache";
    public static final String NEW_LINE = "\n";
    public static final String METADATA = "METADATA";





    // date time formats
    public static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss " + "'UTC'").withZoneUTC();

    /**
     * Same pattern as DATE_TIME_FORMAT without the literal UTC text; withZoneUTC makes both print
     * times in UTC whatever the server zone.
     */
    public static final DateTimeFormatter WSS_APP_DATE_TIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZoneUTC();

}
