/*
 * Computes a remote artifact's SHA-1 by downloading it straight from the remote repository's URL
 * and hashing the bytes. The request goes through the repository's named proxy when there is one
 * and sends its username and password as basic authentication. setRemoteArtifactSha1 is the entry
 * point and stores the hash on success.
 */
package com.lorlerix.artifactory.plugin.engine.artifact.services;

import com.lorlerix.artifactory.plugin.artifactory.ArtifactoryManager;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.RemoteArtifact;
import com.lorlerix.artifactory.plugin.engine.repository.entities.RemoteRepository;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Base64;
import java.util.Optional;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;
import org.artifactory.repo.HttpRepositoryConfiguration;
import org.slf4j.Logger;

public class RemoteArtifactHandler {

    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Returns false and leaves the artifact's SHA-1 unchanged when the download fails or gets a
     * non-2xx status.
     */
    public static boolean setRemoteArtifactSha1(RemoteArtifact artifact) {
        Optional<String> sha1 = getArtifactSha1FromRemoteRepoStream(artifact);
        sha1.ifPresent(artifact::setSha1);
        return sha1.isPresent();
    }

    private static Optional<Proxy> getRemoteRepoProxy(RemoteRepository repository) {
        HttpRepositoryConfiguration httpRepoConfig = repository.getRepoConfiguration();
        String proxyName = httpRepoConfig.getProxy();
        // A blank proxy name means a direct connection; a named proxy that ArtifactoryManager
        // cannot resolve also comes back empty and connects directly.
        if (StringUtils.isBlank(proxyName)) {
            return Optional.empty();
        }
        return ArtifactoryManager.getRemoteRepoProxy(proxyName);
    }

    private static Optional<String> getArtifactSha1FromRemoteRepoStream(RemoteArtifact artifact) {
        String artifactSha1 = null;
        HttpURLConnection urlConnection = null;
        try {
            // The cast matches the RemoteRepository that RemoteArtifact's constructor sets; any
            // failure here or below is caught and gives an empty result.
            RemoteRepository remoteRepo = (RemoteRepository) artifact.getRepository();
            HttpRepositoryConfiguration repositoryConf = remoteRepo.getRepoConfiguration();
            String repoUrl = repositoryConf.getUrl();
            // A slash is added only when missing, so a base ending in "repo" or "repo/" both
            // become "repo/org/a.jar" for path "org/a.jar".
            if (!repoUrl.endsWith("/")) {
                repoUrl = repoUrl + "/";
            }
            repoUrl = repoUrl + artifact.getRepoPath().getPath();
            Optional<Proxy> repoProxy = getRemoteRepoProxy(remoteRepo);
            if (repoProxy.isPresent()) {
                urlConnection = (HttpURLConnection) new URL(repoUrl).openConnection(repoProxy.get());
            } else {
                urlConnection = (HttpURLConnection) new URL(repoUrl).openConnection();
            }
            String repoAuth = repositoryConf.getUsername() + ":" + repositoryConf.getPassword();
            String repoEncodedAuth = Base64.getEncoder().encodeToString(repoAuth.getBytes());
            urlConnection.setRequestProperty("Authorization", "Basic " + repoEncodedAuth);
            // getResponseCode sends the request; only statuses 200 to 299 are hashed, and other
            // statuses are logged without an exception, leaving the result empty.
            int response = urlConnection.getResponseCode();
            if (response >= 200 && response < 300) {
                // The whole body is read into memory and hashed to a lowercase hex SHA-1 string.
                artifactSha1 = DigestUtils.sha1Hex(urlConnection.getInputStream().readAllBytes());
            } else {
                logger.error("Failed to get remote artifact '{}' SHA1", artifact.getPath());
            }
        } catch (Exception e) {
            logger.error("Failed to get remote artifact '{}' SHA1", artifact.getPath());
            logger.debug("Error: ", e);
        } finally {
            // The connection is released whether the download succeeded, failed or threw.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return Optional.ofNullable(artifactSha1);
    }

}
