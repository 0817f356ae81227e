/*
 * Wires up the plugin at startup. It records the plugin folder path, installs the Artifactory
 * logger into LoggerManager, loads configuration from that path and then initializes the
 * Artifactory service holders in sequence. The services come after configuration because they read
 * it. refreshProperties reloads configuration from the stored path, so it needs init to have run
 * first.
 */
package com.lorlerix.artifactory.plugin.engine;

import com.lorlerix.artifactory.plugin.artifactory.ArtifactoryManager;
import com.lorlerix.artifactory.plugin.artifactory.EmptyProxyGetter;
import com.lorlerix.artifactory.plugin.artifactory.ServicesManager;
import com.lorlerix.artifactory.plugin.artifactory.repositories.ArtifactoryRepositoriesAPIService;
import com.lorlerix.artifactory.plugin.artifactory.repositories.ArtifactoryRepositoriesManager;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;

import org.artifactory.repo.Repositories;
import org.artifactory.search.Searches;
import org.slf4j.Logger;

/** This class handles plugin initialization and config file initialization */
public class Boot
{

	/**
	 * Kept so refreshProperties can reload from the same folder; it is null until init sets it.
	 */
	private static String path;

	/** Public methods */
	public static void init(Logger logger, Repositories repositories, Searches searches, String path)
	{
		try
		{
			Boot.path = path;
			// Logging plugin version
			final String pluginVersion = PluginInfo.getPluginInfo().getWssArtifactoryPluginVersion();
			logger.debug("Initializing LorleRix Artifactory plugin version: {}", pluginVersion);

			// Set Artifactory plugin logger
			LoggerManager.setArtifactoryConsoleLogger(logger);

			// Get config properties from plugin properties; first, since the services read them
			ConfigProperties.initialize(path);

			//Initialize Artifactory services
			ServicesManager.init(repositories, searches, path);
			ArtifactoryManager.initialize(repositories, searches, new EmptyProxyGetter(), path);
			ArtifactoryRepositoriesManager.setRepositoriesApi(new ArtifactoryRepositoriesAPIService(repositories));
		}
		catch (Exception | Error e)
		{
			// Errors as well as exceptions are logged rather than thrown, so plugin loading goes
			// on. Steps after the failing one are skipped, which can leave some services
			// uninitialized.
			logger.error("Error while initializing LorleRix Artifactory plugin: {}", e.getMessage());
			logger.debug("Error: ", e);
		}
		finally
		{
			// This is in finally, so the message is logged even when initialization failed.
			logger.info("Finished initializing LorleRix Artifactory plugin");
		}
	}

	public static void refreshProperties()
	{
		ConfigProperties.initialize(path);
	}
}
