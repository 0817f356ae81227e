package com.lorlerix.artifactory.plugin.common.files;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;

import java.io.File;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;

/**
 * Class handles temporary folder's creation and removal
 */
public class TempFoldersHandler
{
	/**
	 * Fetched once when the class loads, so LoggerManager must already hold the logger by then.
	 */
	private static final Logger logger = LoggerManager.getLogger();

	/** Base folder under the system temp directory for the plugin's temp folders */
	private static final String TEMP_DIRECTORY = System.getProperty("java.io.tmpdir");
	/**
	 * Every plugin temp folder is created under this one base folder in the system temp directory.
	 */
	private static final String TEMP_ARTIFACTORY_DIRECTORY = Paths.get(TEMP_DIRECTORY, "LorleRixArtifactoryPlugin").toString();

	/**
	 * create temp folder named by the current timestamp
	 * @return the created folder, or null on failure
	 */
	public static File createTempFolder()
	{
		// The name is the time down to the millisecond (17 digits), so two calls in the same
		// millisecond resolve to the same path.
		String creationDate = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		String tempFolder = Paths.get(TEMP_ARTIFACTORY_DIRECTORY, creationDate).toString();
		return createTempFolder(tempFolder);
	}

	public static File createTempFolder(String folderPath)
	{
		File tempFolder = new File(folderPath);
		try
		{
			FileUtils.forceMkdir(tempFolder);
		}
		catch (Throwable e)
		{
			logger.error("Failed to create temp folder '{}', Error: {}", folderPath, e.getMessage());
			logger.debug("Error: ", e);
			// Any failure, Errors included, is logged and turned into a null result, so callers
			// must check for null.
			tempFolder = null;
		}

		return tempFolder;
	}

	/**
	 * Delete a file, or a folder with all its content.
	 * @param file to delete
	 */
	public static void deleteFileOrDirectory(File file)
	{
		try
		{
			// A missing file is a no-op; delete failures are logged and never thrown.
			if (file.exists())
			{
				if (file.isDirectory())
				{
					FileUtils.deleteDirectory(file);
				}
				else
				{
					FileUtils.forceDelete(file);
				}
			}
		}
		catch (Exception e)
		{
			logger.error("Failed to delete LorleRix created temp folder '{}'", file.getAbsolutePath());
			logger.debug("Error: ", e);
		}
	}
}
