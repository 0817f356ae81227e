/*
 * Loads the plugin's identification properties from a classpath resource and exposes them through
 * one lazily created shared instance. The user agent string is composed from the agent type and
 * the plugin version as type/version.
 */
package com.lorlerix.artifactory.plugin.engine;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;

/** This Class will get and provide LorleRix plugin's properties. */
public class PluginInfo
{
	private static final Logger logger = LoggerManager.getLogger();

	/** Constants --------------- */
	private static final String PLUGIN_INFO_PROPERTIES = "/lorlerix-artifactory-plugin-info.properties";

	/** Instance members --------------- */
	private final String wssAgentType;
	private final String wssAgentVersion;
	private final String wssAgentPluginVersion;
	private final String userAgent;
	/**
	 * Public and mutable; it is set on the first getPluginInfo call and reused afterwards.
	 */
	public static PluginInfo pluginInfo;

	/** Constructor --------------- */
	private PluginInfo()
	{
		final Properties properties = getPluginInfoProperties();
		wssAgentType = properties.getProperty("wss.agent.type");
		wssAgentVersion = properties.getProperty("wss.agent.version");
		wssAgentPluginVersion = properties.getProperty("wss.artifactory.plugin.version");
		// A missing property shows up as the text 'null'. For example, if loading failed, the user
		// agent is 'null/null'.
		userAgent = wssAgentType + "/" + wssAgentPluginVersion;
	}

	/** Public methods --------------- */
	public static PluginInfo getPluginInfo()
	{
		// The properties are read only once; later calls return the same instance without
		// reloading.
		if (pluginInfo == null)
		{
			pluginInfo = new PluginInfo();
		}
		return pluginInfo;
	}

	public String getWssAgentType()
	{
		return wssAgentType;
	}

	public String getWssAgentVersion()
	{
		return wssAgentVersion;
	}

	public String getWssArtifactoryPluginVersion()
	{
		return wssAgentPluginVersion;
	}

	public String getUserAgent()
	{
		return userAgent;
	}

	/** Private methods --------------- */
	private Properties getPluginInfoProperties()
	{
		final Properties properties = new Properties();
		try (final InputStream stream = PluginInfo.class.getResourceAsStream(PLUGIN_INFO_PROPERTIES))
		{
			properties.load(stream);
		}
		catch (IOException e)
		{
			logger.error("Failed to load LorleRix plugin info properties from '{}'", PLUGIN_INFO_PROPERTIES);
			logger.debug("Error: ", e);
		}

		return properties;
	}
}
