/*
 * Entry point for Artifactory hooks: one repository scan and three artifact events. Each is
 * guarded by a configuration-error check and, for events, its own trigger flag before work is
 * handed to RepositoryRunner or ArtifactRunner. The download events first resolve the real
 * repository path through Utils.selectRepoPath and stop when it is empty.
 */
package com.lorlerix.artifactory.plugin.engine;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.ArtifactRunner;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.engine.repository.RepositoryRunner;

import java.util.Optional;

import org.artifactory.repo.RepoPath;
import org.artifactory.request.Request;
import org.slf4j.Logger;

/** This class is the entrance point the LorleRix plugin */
public class PluginAgent
{

	/**
	 * Read when an agent is constructed, so Boot.init must have installed the logger before that.
	 */
	private final Logger logger = LoggerManager.getLogger();

	/** Public methods - plugin triggers ------------- */
	public void runRepositoriesScan()
	{
		if (configErrorPreventingRun())
		{
			return;
		}
		try
		{
			logger.info("Start LorleRix repositories scan");
			RepositoryRunner.runRepositoriesScan();
		}
		catch (Exception | Error e)
		{
			// Only the repository scan swallows failures. The event handlers below use finally
			// without catch, so their exceptions reach Artifactory.
			logger.error("Error while running LorleRix repositories scan: {}", e.getMessage());
			logger.debug("Error: ", e);
		}
		finally
		{

			logger.info("Finished LorleRix repositories scan");
		}
	}

	public void afterCreate(RepoPath repoPath)
	{
		if (configErrorPreventingRun() || !ConfigProperties.isScaTriggersAfterCreate())
		{
			return;
		}

		try
		{
			logger.debug("Start 'afterCreate' event scan for '{}'", repoPath.toPath());
			ArtifactRunner.runArtifactScan(repoPath, false);
		}
		finally
		{
			logger.debug("Finished 'afterCreate' event scan for '{}'", repoPath.toPath());
		}
	}

	public void beforeDownload(Request request, RepoPath repoPath)
	{
		if (configErrorPreventingRun() || !ConfigProperties.isScaTriggersBeforeDownload())
		{
			return;
		}

		final Optional<RepoPath> rp = Utils.selectRepoPath(request, repoPath);
		// An empty result means the request hit a virtual repository with no concrete path, so no
		// scan runs.
		if (rp.isEmpty())
		{
			return;
		}

		try
		{
			logger.debug("Start 'beforeDownload' event scan for '{}'", rp.get().toPath());
			ArtifactRunner.runArtifactScan(rp.get(), true);
		}
		finally
		{
			logger.debug("Finished 'beforeDownload' event scan for '{}'", rp.get().toPath());
		}
	}

	public void afterRemoteDownload(Request request, RepoPath repoPath)
	{
		if (configErrorPreventingRun() || !ConfigProperties.isScaTriggerAfterRemoteDownload())
		{
			return;
		}

		Optional<RepoPath> rp = Utils.selectRepoPath(request, repoPath);
		if (rp.isEmpty())
		{
			return;
		}

		try
		{
			logger.debug("Start 'afterRemoteDownload' event scan for '{}'", rp.get().toPath());
			ArtifactRunner.runAfterRemoteDownload(rp.get());
		}
		finally
		{
			logger.debug("Finished 'afterRemoteDownload' event scan for '{}'", rp.get().toPath());
		}
	}

	/** Private methods ------------- */
	private boolean configErrorPreventingRun()
	{
		// Checked on every trigger, so a properties reload that clears the errors re-enables runs.
		if (ConfigProperties.isMajorConfigErrors())
		{
			logger.warn("Invalid configuration properties - skip run");
			return true;
		}
		return false;
	}
}
