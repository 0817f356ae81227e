package com.lorlerix.artifactory.plugin.common.logger;

import org.slf4j.Logger;

/** This class holds the Artifactory logger used by the plugin */
public class LoggerManager
{

	/* --- Static members --- */
	private static Logger artifactoryConsoleLogger;

	/* --- Public methods --- */
	public static Logger getLogger()
	{
		// Null until setArtifactoryConsoleLogger runs; classes that cache it in static fields must
		// load after that.
		return artifactoryConsoleLogger;
	}

	public static void setArtifactoryConsoleLogger(Logger artifactoryConsoleLogger)
	{
		LoggerManager.artifactoryConsoleLogger = artifactoryConsoleLogger;
	}
}
