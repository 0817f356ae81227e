/*
 * Holds a helper shared by the download hooks: selectRepoPath decides which repository path an
 * event should act on.
 */
package com.lorlerix.artifactory.plugin.engine;

import com.lorlerix.artifactory.plugin.artifactory.RepositoriesService;
import com.lorlerix.artifactory.plugin.artifactory.ServicesManager;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;

import java.util.Objects;
import java.util.Optional;

import org.artifactory.repo.RepoPath;
import org.artifactory.request.Request;
import org.slf4j.Logger;

public class Utils
{
	private static final Logger logger = LoggerManager.getLogger();

	public static Optional<RepoPath> selectRepoPath(Request request, RepoPath repoPath)
	{
		// Use the request's repo path, unless it points to a virtual repository.
		RepoPath rp = request.getRepoPath();
		RepositoriesService rService = ServicesManager.getRepositoriesService();
		try
		{
			// Non-virtual request repositories skip the block below, and their own path is
			// returned.
			boolean isVirtual = rService.isVirtual(rp.getRepoKey());
			if (isVirtual)
			{
				// When the virtual key equals the event path's key, no concrete repository is
				// known, so the event is skipped. Otherwise the event path names the repository
				// behind the virtual one.
				if (Objects.equals(rp.getRepoKey(), repoPath.getRepoKey()))
				{
					logger.debug("skipping virtual repository artifact '{}'", rp.toPath());
					return Optional.empty();
				}
				logger.debug("switching from virtual repository '{}' to '{}'", rp.getRepoKey(), repoPath.getRepoKey());
				return Optional.of(repoPath);
			}
		}
		catch (Exception e)
		{
			// Any lookup failure falls back to the request's own path.
			logger.debug("error handling '{}' and '{}'", request.getRepoPath().toPath(), repoPath.toPath(), e);
		}
		return Optional.of(rp);
	}

}
