/*
 * Talks to the diffend HTTP API in two ways: a per-version status lookup and a polled list of
 * blocked versions. Both requests are GETs carrying a bearer token from V2AuthService and the
 * plugin's user agent. They go through a RestTemplate that ensureRestTemplate creates lazily and
 * rebuilds whenever the generated proxy string changes, and the request code yields null on an
 * exception or a non-200 status. Blocked versions are accumulated across polls in batchMap, keyed
 * by each package's toString, while since holds the Unix-seconds cursor for the next poll.
 */
package com.lorlerix.artifactory.plugin.lorlerix.apis;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.PluginInfo;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.lorlerix.Models.BatchPackage;
import com.lorlerix.artifactory.plugin.lorlerix.auth.V2AuthService;
import com.lorlerix.artifactory.plugin.lorlerix.utils.HttpClientCustomBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public class DiffendClient implements IDiffendClient {

    private static final Logger logger = LoggerManager.getLogger();
    private static final long HOUR = 3600L; // In seconds: 1 hour - 60 * 60

    /**
     * Grows with every successful poll and is handed to callers as this same instance, so they see
     * later additions.
     */
    private final Map<String, BatchPackage> batchMap;
    private RestTemplate rt = null;
    /**
     * Proxy string the current template was built with; compared on every request to detect
     * configuration changes.
     */
    private String proxyString = null;
    private final V2AuthService authService;
    /**
     * Starts at 0, so the first poll asks for blocked versions since Unix time 0.
     */
    private long since = 0;

    public DiffendClient() {
        batchMap = new HashMap<>();
        this.authService = new V2AuthService();
    }

    /**
     * Get a single package 'diffend' status from diffend
     *
     * @param registry      Registry / Repository Manager
     * @param packageName   Package name
     * @param version       Version of that package
     * @return LibraryQueryResponse object
     */
    @Override
    public LibraryQueryResponse libraryQuery(String registry, String packageName, String version) {
        ensureRestTemplate();

        String urlEndPoint = ConfigProperties.getDiffendApi() + "/api/repository_managers/version.json?registry={reg}&package={pkg}&version={ver}";
        Map<String, String> uriVariables = new HashMap<>();
        uriVariables.put("reg", registry);
        uriVariables.put("pkg", packageName);
        uriVariables.put("ver", version);
        MultiValueMap<String, String> headers = new HttpHeaders();
        // A token is requested for every call rather than kept in this class.
        headers.set("Authorization", "Bearer " + authService.GetJWTToken());
        headers.set("User-Agent", PluginInfo.getPluginInfo().getUserAgent());
        HttpEntity<?> entity = new HttpEntity<>(headers);
        ResponseEntity<LibraryQueryResponse> response;
        try {
            response = rt.exchange(urlEndPoint, HttpMethod.GET, entity, LibraryQueryResponse.class, uriVariables);
        } catch (Exception e) {
            logger.error("Error Execute the HTTP method to the given URI", e);
            return null;
        }
        // A non-200 reply gives the same null as a thrown exception, so callers cannot tell the
        // two apart.
        if (response.getStatusCode().equals(HttpStatus.OK)) {
            return response.getBody();
        } else return null;
    }

    /**
     * Return map of BatchPackage objects containing information of multiple blocked packages
     */
    @Override
    public Map<String, BatchPackage> batchQuery() {
        // Taken before the request and set an hour back, so the next window overlaps this one by
        // an hour; a poll at 1,000,000 s moves the cursor to 996,400.
        long now = (new Date().getTime() / 1000) - HOUR;
        Map<String, BatchPackage> batch = batchQuery(since);
        // The cursor advances only when the request succeeded, so a failed poll is asked again
        // from the same point.
        if (batch!=null) {
            since = now;
            // An entry whose key is already present replaces the older package; nothing is ever
            // removed from the map.
            batchMap.putAll(batch);
        }
        return batchMap;
    }

    private Map<String, BatchPackage> batchQuery(long since) {
        ensureRestTemplate();

        String urlEndPoint = ConfigProperties.getDiffendApi() + "/api/repository_managers/versions/blocked.json?since={since}";
        Map<String, String> uriVariables = new HashMap<>();
        uriVariables.put("since", String.valueOf(since));
        MultiValueMap<String, String> headers = new HttpHeaders();
        headers.set("Authorization", "Bearer " + authService.GetJWTToken());
        headers.set("User-Agent", PluginInfo.getPluginInfo().getUserAgent());
        HttpEntity<?> entity = new HttpEntity<>(headers);
        ResponseEntity<List<BatchPackage>> response;
        try {
            response = rt.exchange(urlEndPoint, HttpMethod.GET, entity, new ParameterizedTypeReference<List<BatchPackage>>() {}, uriVariables);
        } catch (Exception e) {
            logger.error("Error Execute the HTTP method to the given URI", e);
            return null;
        }
        if (response.getStatusCode().equals(HttpStatus.OK)) {
            // distinct drops equal packages first; Collectors.toMap still throws
            // IllegalStateException if two unequal packages share a toString key, and an empty
            // body gives an empty map.
            return Objects.requireNonNull(response.getBody()).stream().distinct().collect(Collectors.toMap(BatchPackage::toString, Function.identity()));
        } else {
            return null;
        }
    }

    private void ensureRestTemplate(){
        if (rt == null) {
            try {
                // If creation fails, rt stays null and the exchange in the caller throws, which
                // its catch turns into a null result.
                rt = HttpClientCustomBuilder.createRestTemplate(0);
                proxyString = HttpClientCustomBuilder.generateProxyString();
            } catch (Exception e) {
                rt = null;
                proxyString = null;
                logger.error("ensureRestTemplate - Failed to create ", e);
            }
        } else {
            // Rebuild the template when the proxy settings have changed
            String ps = HttpClientCustomBuilder.generateProxyString();
            if (!Objects.equals(proxyString, ps)) {
                rt = null;
                // The recursive call takes the null branch and builds a fresh template and proxy
                // string once.
                ensureRestTemplate();
            }
        }
    }
}
