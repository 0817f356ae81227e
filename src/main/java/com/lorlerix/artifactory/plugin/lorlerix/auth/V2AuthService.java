/*
 * Obtains and caches an access JWT and a refresh token from the remote login API, and hands the
 * cached JWT string to callers. GetJWTToken first makes sure an HTTP client exists for the current
 * proxy settings and checks the required configuration. It logs in when there is no refresh token
 * or that token is past its midpoint. It then renews the JWT through the refresh endpoint when the
 * JWT is past its midpoint. Both requests go through sendRequest. The client, its proxy string and
 * the two tokens are instance state reused across calls.
 */
package com.lorlerix.artifactory.plugin.lorlerix.auth;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.PluginInfo;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.lorlerix.apis.MissingCredentialsException;
import com.lorlerix.artifactory.plugin.lorlerix.auth.dto.AuthResponse;
import com.lorlerix.artifactory.plugin.lorlerix.auth.dto.AuthValue;
import com.lorlerix.artifactory.plugin.lorlerix.auth.dto.LoginRequest;
import com.lorlerix.artifactory.plugin.lorlerix.utils.HttpClientCustomBuilder;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class V2AuthService {

    private static final Logger logger = LoggerManager.getLogger();
    private RestTemplate restTemplate = null;
    private String proxyString = null;

    private TokenWrapper jwtToken = null;
    private TokenWrapper refreshToken = null;

    /**
     * Any exception from these steps is logged and swallowed. The method then returns whatever JWT
     * is cached, which is null until a login has succeeded.
     */
    public String GetJWTToken() {
        try {
            ensureRestTemplate();
            if (restTemplate == null) {
                return null;
            }
            ensureProperties();
            // The refresh token is checked first because refresh() sends it. A login also replaces
            // the JWT, and a freshly issued JWT is normally not past its midpoint, so no extra
            // refresh follows.
            ensureRefreshToken();
            ensureJwtToken();

        } catch (Exception ex) {
            logger.error("V2AuthService - GetJWTToken - failed with error: {}", ex.getMessage());
            logger.debug("V2AuthService - GetJWTToken - failed with error", ex);
        }

        if (jwtToken == null) {
            return null;
        }

        return jwtToken.getToken();
    }


    /**
     * Throws when the email, base URL or user key setting is null or empty; GetJWTToken catches
     * this and logs it as an error.
     */
    private void ensureProperties() throws MissingCredentialsException {
        if (StringUtils.isEmpty(ConfigProperties.getDiffendAuthEmail()) ||
                StringUtils.isEmpty(ConfigProperties.getWssBaseUrl()) ||
                StringUtils.isEmpty(ConfigProperties.getWssUserKey())) {
            throw new MissingCredentialsException("Missing credentials, wss-url, userKey and email must be set");
        }
    }

    private void ensureJwtToken() {
        if (jwtToken != null && jwtToken.ShouldRefresh()) {
            refresh();
        }
    }

    private void ensureRefreshToken() {
        if (refreshToken == null || refreshToken.ShouldRefresh()) {
            login();
        }
    }

    /**
     * Authenticates with the refresh token in a header and no body. If the request fails, the old
     * tokens stay cached.
     */
    private void refresh() {
        logger.debug("V2AuthService - refresh - START");

        HttpHeaders headers = new HttpHeaders();
        headers.set("User-Agent", PluginInfo.getPluginInfo().getUserAgent());
        headers.add("wss-refresh-token", this.refreshToken.getToken());

        HttpEntity<String> refresh = new HttpEntity<>(headers);

        AuthResponse res = sendRequest("/api/v2.0/login/accessToken", refresh);

        if (res == null) {
            logger.debug("V2AuthService - refresh - END - request failed");
            return;
        }

        updateCache(res);
        logger.debug("V2AuthService - refresh - END");
    }

    /**
     * Sends the configured user key and email as the request body. A failed call leaves the cache
     * unchanged, so the next GetJWTToken tries to log in again.
     */
    private void login() {
        logger.debug("V2AuthService - login - START");

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUserKey(ConfigProperties.getDiffendAuthUserKey());
        loginRequest.setUsername(ConfigProperties.getDiffendAuthEmail());

        // the headers of a built HttpEntity are read-only, so they are set up front
        HttpHeaders headers = new HttpHeaders();
        headers.add("User-Agent", PluginInfo.getPluginInfo().getUserAgent());
        HttpEntity<LoginRequest> login = new HttpEntity<>(loginRequest, headers);

        AuthResponse res = sendRequest("/api/v2.0/login", login);
        if (res == null) {
            logger.debug("V2AuthService - login - END - request failed");
            return;
        }

        updateCache(res);
        logger.debug("V2AuthService - login - END");
    }

    /**
     * A response missing retVal or either token only logs an error and keeps the previous pair.
     * The JWT and refresh token are only ever replaced together, from one response.
     */
    private void updateCache(AuthResponse res) {
        AuthValue auth = res.getValue();
        if (auth == null) {
            logger.error("Invalid auth API response, missing required auth data '{}'", res);

        } else {
            String jwt = auth.getJwtToken();
            String refToken = auth.getRefreshToken();
            if (jwt == null || refToken == null) {
                logger.error("Invalid auth API response, missing required JWT/refresh tokens '{}'", auth);

            } else {
                this.jwtToken = new TokenWrapper(jwt);
                this.refreshToken = new TokenWrapper(refToken);
            }
        }
    }

    /**
     * Returns null when base URL plus endpoint is not a valid URI, when the client throws, or when
     * the body is empty. A response carrying generalErrorMsg is logged but still returned, and
     * updateCache then rejects it if its tokens are absent.
     */
    private AuthResponse sendRequest(String endPoint, HttpEntity<?> request) {
        AuthResponse res = null;
        String wssBaseUrl = ConfigProperties.getWssUrlV2();
        URI url;
        try {
            url = new URI(wssBaseUrl + endPoint);

        } catch (URISyntaxException e) {
            logger.error("Invalid URL '{}{}' - exception {}", wssBaseUrl, endPoint, e.getMessage());
            return res;
        }

        try {
            res = this.restTemplate.postForObject(url, request, AuthResponse.class);

        } catch (RestClientException e) {
            logger.error("Failed calling URL '{}' - exception {}", url, e.getMessage());
            logger.debug("Failed calling URL '{}'", url, e);
            return null;
        }

        if (res == null) {
            logger.error("Failed calling URL '{}' - response is NULL", url);
            return res;
        }

        if(res.getGeneralErrorMsg() != null){
            logger.error("http error code: {} : {}", res.getGeneralErrorCode(), res.getGeneralErrorMsg());
        }

        return res;
    }

    /**
     * Builds the client lazily and rebuilds it when the proxy string differs from the one recorded
     * at build time. On a build failure both fields are reset to null, so GetJWTToken returns
     * early and the next call retries.
     */
    private void ensureRestTemplate() {
        if (this.restTemplate == null) {
            try {
                this.restTemplate = HttpClientCustomBuilder.createRestTemplate(0);
                this.proxyString = HttpClientCustomBuilder.generateProxyString();
            }catch(Exception e){
                this.restTemplate = null;
                this.proxyString = null;
                logger.error("ensureRestTemplate - Failed to create ", e);
            }
            return;
        }

        final String currentProxy = HttpClientCustomBuilder.generateProxyString();
        if (Objects.equals(this.proxyString, currentProxy)) {
            return;
        }

        // update new proxy details
        this.restTemplate = null;
        // With the client cleared, this call takes the build branch and returns, so the recursion
        // goes only one level deep.
        ensureRestTemplate();
    }


}
