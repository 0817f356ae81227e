/*
 * Walks a folder tree with Commons IO and returns the files whose names match an extension regex.
 * That regex comes either from the full include set in RegexHelper or only from the configured
 * cron archive includes.
 */
package com.lorlerix.artifactory.plugin.common.files;

import com.lorlerix.artifactory.plugin.common.RegexHelper;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;

import java.io.File;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.DirectoryFileFilter;
import org.apache.commons.io.filefilter.RegexFileFilter;

/** This class contains method for scanning all project's files */
public class FilesScanner
{

	/** Public methods ------------- */
	public static Collection<File> searchAndGetAllFiles(File folder)
	{
		RegexFileFilter regexFileFilter = new RegexFileFilter(RegexHelper.getAllIncludesExtensionsRegex());
		// DirectoryFileFilter.DIRECTORY makes listFiles descend into every subfolder. The regex
		// filter only decides which files are returned, not which folders are entered.
		return FileUtils.listFiles(folder, regexFileFilter, DirectoryFileFilter.DIRECTORY);
	}

	public static Collection<File> searchAndGetArchiveFiles(File folder)
	{
		List<String> archiveIncludes = ConfigProperties.getScaCronArchiveIncludes();
		// The result holds only files whose extension is in the archive include list, so an empty
		// list yields a regex that selects few or no files.
		RegexFileFilter regexFileFilter = new RegexFileFilter(RegexHelper.getExtensionsRegex(archiveIncludes));
		return FileUtils.listFiles(folder, regexFileFilter, DirectoryFileFilter.DIRECTORY);
	}
}
