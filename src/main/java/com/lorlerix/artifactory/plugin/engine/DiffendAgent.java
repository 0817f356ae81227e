/*
 * Checks packages from remote Artifactory repositories against Diffend results and blocks the bad
 * ones. It does this either before a remote download or in a cron scan over the configured
 * repository keys. Both paths map a repository to a DiffendType by its remote URL, turn a repo
 * path into a package name and version, consult the client, and can run inventory update and
 * policy checks before acting. A download is refused by throwing CancelException, while in the
 * cron scan a flagged artifact is moved to a local quarantine repository or else deleted. The
 * constructor creates the client once, and both paths share it.
 */
package com.lorlerix.artifactory.plugin.engine;

import com.lorlerix.artifactory.plugin.artifactory.RepositoriesService;
import com.lorlerix.artifactory.plugin.artifactory.ServicesManager;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.ArtifactPolicy;
import com.lorlerix.artifactory.plugin.engine.artifact.utils.ArtifactBuilder;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.engine.diffend.DiffendClientFactory;
import com.lorlerix.artifactory.plugin.engine.diffend.DiffendPackageFactory;
import com.lorlerix.artifactory.plugin.engine.diffend.IDiffendPackageInfo;
import com.lorlerix.artifactory.plugin.engine.diffend.enums.DiffendStatus;
import com.lorlerix.artifactory.plugin.engine.diffend.enums.DiffendType;
import com.lorlerix.artifactory.plugin.engine.repository.RepositoryRunner;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;
import com.lorlerix.artifactory.plugin.lorlerix.Models.BatchPackage;
import com.lorlerix.artifactory.plugin.lorlerix.LorleRixManager;
import com.lorlerix.artifactory.plugin.lorlerix.apis.IDiffendClient;
import com.lorlerix.artifactory.plugin.lorlerix.apis.LibraryQueryResponse;
import com.lorlerix.artifactory.plugin.lorlerix.services.UpdateInventory;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.artifactory.exception.CancelException;
import org.artifactory.repo.RepoPath;
import org.artifactory.repo.RepositoryConfiguration;
import org.artifactory.request.Request;
import org.slf4j.Logger;

public class DiffendAgent
{
	private final Logger logger;
	/**
	 * Created by DiffendClientFactory in the constructor; it stays null when that call fails.
	 */
	private IDiffendClient client;
	/**
	 * Set only once the client was created; runPackagesScan and beforeRemoteDownload do nothing while
	 * it is false.
	 */
	private boolean activated = false;
	/**
	 * Taken from ServicesManager at construction, so ServicesManager must be initialized before
	 * this agent is built.
	 */
	private final RepositoriesService service;

	public DiffendAgent(String pluginDir)
	{
		logger = LoggerManager.getLogger();
		service = ServicesManager.getRepositoriesService();
		try
		{
			logger.info("DiffendAgent - START - Initializing Diffend API");
			client = DiffendClientFactory.get(pluginDir);
			activated = true;
		}
		catch (Exception | Error e)
		{
			// Catching Error too means construction itself always succeeds; a failed client shows
			// up only in this log and leaves the agent inactive.
			logger.error("DiffendAgent - Error while initializing LorleRix Artifactory Diffend plugin: {}", e.getMessage());
			logger.debug("DiffendAgent - Error: ", e);
		}
		finally
		{
			logger.info("DiffendAgent - END - Finished initializing LorleRix Artifactory Diffend plugin");
		}
	}

	public void beforeRemoteDownload(Request request, RepoPath repoPath)
	{
		// The config flag is read on each call, so reloading properties can switch this check on
		// or off without recreating the agent.
		if (!activated || !ConfigProperties.isDiffendBeforeRemoteDownload())
		{
			return;
		}

		// Empty when the request targets a virtual repository and no concrete repository path is
		// available; nothing is checked then.
		Optional<RepoPath> rpOpt = Utils.selectRepoPath(request, repoPath);
		if (rpOpt.isEmpty())
		{
			return;
		}

		RepoPath rp = rpOpt.get();
		// Null when the key is not configured, the repository is missing or not remote, or its URL
		// maps to no DiffendType.
		DiffendType dt = isDiffendSupported(rp.getRepoKey());
		if (dt == null)
		{
			return;
		}

		IDiffendPackageInfo dpi = DiffendPackageFactory.get(dt, rp);
		String pkgName = dpi.getPackageName();
		String version = dpi.getVersion();
		// A path the package parser cannot split into name and version is let through unchecked.
		if (StringUtils.isEmpty(pkgName) || StringUtils.isEmpty(version))
		{
			return;
		}

		LibraryQueryResponse lqr = client.libraryQuery(dt.getDiffendRegistry(), pkgName, version);
		if (lqr == null)
		{
			logger.debug("beforeRemoteDownload - Diffend API response null");
			return;
		}
		logger.debug("beforeRemoteDownload - Diffend result: {} for package {}:{}", lqr.getStatus(), pkgName, version);
		DiffendStatus pckStatus = DiffendStatus.getByValue(lqr.getStatus());
		// Only statuses at or above the configured strictness level go on. For example, a status
		// of level 1 under strictness level 2 returns here and the download proceeds.
		if (pckStatus.getLevel() < ConfigProperties.getDiffendStrictness().getLevel())
		{
			return;
		}

		// When Mend policy and reporting are disabled this returns true, so the Diffend status
		// alone rejects the download.
		if (triggersMendPolicyAndReporting(rp, dt, pkgName, version))
		{
			logger.warn("beforeRemoteDownload - Rejected package {}:{} request - Diffend status: {}", pkgName, version, lqr);
			// The exception carries 403 as its error status and stops the download.
			throw new CancelException("Rejected request From Diffend", 403);
		}
	}

	public void runPackagesScan()
	{
		if (!activated)
		{
			logger.error("runPackagesScan - Diffend client is not initialized.");
			return;
		}
		logger.info("DiffendAgent - START - Cron artifacts scan");
		// Each supported repository is resolved once up front; keys that are unsupported or whose
		// repository cannot be loaded are dropped.
		Map<Repository, DiffendType> map = new HashMap<>();
		List<String> repoKeys = ConfigProperties.getDiffendRepoKeys();
		for (String rk : repoKeys)
		{
			DiffendType dt = isDiffendSupported(rk);
			if (dt == null)
			{
				continue;
			}
			// A remote repository's downloaded artifacts are looked up under its cache key. For
			// example, 'npm-remote' becomes 'npm-remote-cache'.
			String rc = getRepositoryCache(rk);
			Repository r = RepositoryRunner.getRepositoryWithOutArtifacts(rc);
			if (r == null)
			{
				continue;
			}
			map.put(r, dt);
		}

		// A single batch query serves every repository; isBadPackage looks it up with keys of the
		// form registry:name:version.
		Map<String, BatchPackage> blockedPackages = client.batchQuery();

		map.forEach((r, dt) -> {
			String rk = r.getKey();
			// Only artifacts matching the type's include patterns are retrieved for checking.
			List<Artifact> artifacts = service.retrieveArtifacts(rk, dt.getIncludes());
			checkArtifacts(dt, blockedPackages, artifacts);
		});

		logger.info("DiffendAgent - End - Cron artifacts scan");
	}

	private String getRepositoryCache(String repoKey)
	{
		RepositoryConfiguration rc = service.getRepositoryConfiguration(repoKey);

		if (service.isRemote(rc))
		{
			return repoKey + "-cache";
		}

		return repoKey;
	}

	/**
	 * Returns the DiffendType for a repository, or null when the repository must be skipped; both
	 * scan paths use it as their gate.
	 */
	private DiffendType isDiffendSupported(String repoKey)
	{
		// The cheap key-list check comes first, so unconfigured keys never cause a repository
		// lookup.
		if (!ConfigProperties.getDiffendRepoKeys().contains(repoKey))
		{
			return null;
		}

		RepositoryConfiguration rc = service.getRepositoryConfiguration(repoKey);
		if (rc == null)
		{
			logger.debug("isDiffendSupported - artifactory repository {} does not exist", repoKey);
			return null;
		}

		// Only remote repositories have a registry URL to map, so local and virtual ones are
		// rejected here.
		if (!service.isRemote(rc))
		{
			logger.debug("isDiffendSupported - Unsupported artifactory repository type: {} for repository: {}", rc.getType(), repoKey);
			return null;
		}

		String pt = rc.getPackageType();
		String url = service.getRemoteUrl(rc);

		// The remote URL, not the package type, selects the Diffend registry; pt is used only in
		// the log message.
		DiffendType diffendPackageType = DiffendType.getByRemoteUrl(url);
		if (diffendPackageType == null)
		{
			logger.debug("isDiffendSupported - Unsupported registry url: {} for type: {} repository: {}", url, pt, repoKey);
		}
		return diffendPackageType;
	}

	private void checkArtifacts(DiffendType type, Map<String, BatchPackage> blockedPackages, List<Artifact> artifacts)
	{
		for (Artifact artifact : artifacts)
		{
			IDiffendPackageInfo p = DiffendPackageFactory.get(type, artifact.getRepoPath());
			if (!p.isValid())
			{
				continue;
			}

			// Because && short-circuits, the policy step runs only for packages found in the batch
			// result, and a false return from it spares the package from quarantine.
			if (isBadPackage(blockedPackages, p) && cronMendPolicyAndReporting(artifact))
			{
				logger.warn("checkArtifacts - Bad Package - Action needed for {}", p);
				quarantine(p);
			}
			logger.debug("checkArtifacts - Finished checking artifact {}", p);
		}
	}

	private boolean isBadPackage(Map<String, BatchPackage> db, IDiffendPackageInfo p)
	{
		String format = "{0}:{1}:{2}";
		// For example, registry npm, name lodash and version 4.17.20 give the key
		// 'npm:lodash:4.17.20'.
		String key = MessageFormat.format(format, p.getRegistry(), p.getPackageName(), p.getVersion());
		return db.containsKey(key);
	}

	/**
	 * Moves the package into the configured quarantine repository only when that repository exists
	 * and is local and the move succeeds; otherwise the package is deleted.
	 */
	private void quarantine(IDiffendPackageInfo pck)
	{
		String rk = ConfigProperties.getDiffendCronQuarantine();
		if (StringUtils.isNotBlank(rk))
		{
			Repository r = new Repository(rk);
			boolean isLocal = false;
			if (!r.exist())
			{
				logger.warn("quarantine - Quarantine repository '{}' specified in config file doesn't exist in artifactory server", r.getKey());
			}
			else
			{
				isLocal = "local".equals(r.getType());
				if (!isLocal)
				{
					logger.warn("quarantine - Quarantine repository '{}' is of type='{}' but should be local", r.getKey(), r.getType());
				}
			}

			// A failed move also falls through to delete, and a failed delete is only logged,
			// leaving the package in place.
			if (isLocal && service.move(pck.getRepoPath(), r.getRepoPath()))
			{
				return;
			}
		}

		if (!service.delete(pck.getRepoPath(), "Block by Diffend"))
		{
			logger.info("quarantine - Quarantine failure for package {}", pck);
			return;
		}
		logger.info("quarantine - Quarantine success for package {}", pck);
	}

	/**
	 * Returns true when the download should be rejected.
	 */
	private boolean triggersMendPolicyAndReporting(RepoPath rp, DiffendType dt, String name, String version)
	{
		// Check feature is on
		if (isMendPolicyAndReportingDisabled())
		{
			return true;
		}

		// The artifact is built from the request path, package name, version and type, for the
		// single-package check.
		Artifact artifact = ArtifactBuilder.buildArtifactForSCD(rp, name, version, dt);
		return runMendPolicyAndReporting(artifact);
	}

	private boolean cronMendPolicyAndReporting(Artifact artifact)
	{
		// Check feature is on
		if (isMendPolicyAndReportingDisabled())
		{
			return true;
		}

		// Create Dependency Info
		artifact.setDependencyInfo(LorleRixManager.getArtifactDependencyInfo(artifact));

		// Unlike the download path, the cron path attaches dependency info before the policy
		// check.
		return runMendPolicyAndReporting(artifact);
	}

	/**
	 * Treated as disabled when neither inventory update nor policy check is on, or when no product
	 * name is set, since both actions take the product name.
	 */
	private boolean isMendPolicyAndReportingDisabled()
	{
		if (!ConfigProperties.isDiffendUpdate() && !ConfigProperties.isDiffendCheckPolicy())
		{
			return true;
		}
		return StringUtils.isBlank(ConfigProperties.getDiffendProductName());
	}

	/**
	 * Returns true to reject in three cases: in update-only mode, when the validator returns
	 * false, or when the found policy is violated. It returns false only when the check ran and
	 * found either no policy or a non-violated one.
	 */
	private boolean runMendPolicyAndReporting(Artifact artifact)
	{
		boolean reject = true;

		// Get product name
		final String productName = ConfigProperties.getDiffendProductName();

		// Check the configuration and maybe add the artifact to inventory
		if (ConfigProperties.isDiffendUpdate())
		{
			// The inventory update happens before the policy decision, whatever that decision
			// turns out to be.
			UpdateInventory.appendArtifactToInventory(artifact, productName, true);
		}

		if (!ConfigProperties.isDiffendCheckPolicy())
		{
			return true;
		}

		// Check artifact policy
		final boolean policyChecked = LorleRixManager.artifactPoliciesValidatorForSCD(artifact, productName);

		// A false result from the validator also rejects the artifact.
		if (!policyChecked)
		{
			return true;
		}

		Optional<ArtifactPolicy> optional = artifact.getPolicy();
		if (optional.isEmpty())
		{
			return false;
		}
		return optional.get().isViolated();
	}
}
