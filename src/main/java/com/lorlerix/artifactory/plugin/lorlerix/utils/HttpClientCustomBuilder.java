package com.lorlerix.artifactory.plugin.lorlerix.utils;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;

import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.slf4j.Logger;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * Create a 'Rest Template' with custom 'Http Client' settings.
 *
 */
public class HttpClientCustomBuilder {
    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Create rest template with a custom http client.
     *
     * @param timeout HTTP connection and read timeout (milliseconds)
     *
     * @return 'Rest Template' with custom 'Http Client' settings.
     * @throws NoSuchAlgorithmException the no such algorithm exception
     * @throws KeyStoreException        the key store exception
     * @throws KeyManagementException   the key management exception
     */
    public static RestTemplate createRestTemplate(int timeout) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {

        logger.debug("createRestTemplate - START - timeout: {}", timeout);

        // create Http Client builder
        HttpClientBuilder hcBuilder = HttpClients.custom();
        // add proxy to Http Client builder object
        AddProxyDetails(hcBuilder);

        // verify server certificates and host names against the default trust store
        SSLContext sslContext = SSLContexts.createDefault();
        // Uses the default trust store, so server certificates and host names are verified.
        SSLConnectionSocketFactory csf = new SSLConnectionSocketFactory(sslContext);
        hcBuilder.setSSLSocketFactory(csf);

        // build http client
        CloseableHttpClient httpClient = hcBuilder.build();

        HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
        factory.setHttpClient(httpClient);
        // The same value, in milliseconds, is used for both connecting and reading.
        factory.setConnectTimeout(timeout);
        factory.setReadTimeout(timeout);
        RestTemplate restTemplate = new RestTemplate(factory);

        logger.debug("createRestTemplate - END");
        return restTemplate;
    }

    /**
     * Add proxy settings to HTTP client builder
     *
     * @param builder HTTP client builder
     */
    private static void AddProxyDetails(HttpClientBuilder builder) {
        logger.debug("AddProxyDetails - START");

        // With the proxy disabled the builder is left untouched and requests go direct.
        if (!ConfigProperties.isWssProxyEnabled()) {
            return;
        }

        // get proxy details
        String host = ConfigProperties.getWssProxyHost();
        int port = ConfigProperties.getWssProxyPort();
        String user = ConfigProperties.getWssProxyUser();
        String pass = ConfigProperties.getWssProxyPass();

        // check config details
        if (StringUtils.isBlank(host) || port <= 0) {
            logger.debug("AddProxyDetails - missing or invalid proxy details host:port '{}:{}'", host, port);
            logger.debug("AddProxyDetails - END - no proxy added");
            return;
        }

        // set credentials
        CredentialsProvider cp = new BasicCredentialsProvider();
        // Credentials are scoped to the proxy host and port only, so they are not offered to other
        // hosts; user and password may be null if not configured.
        cp.setCredentials(new AuthScope(host, port), new UsernamePasswordCredentials(user, pass));
        builder.setDefaultCredentialsProvider(cp);

        // add proxy host
        HttpHost proxyHost = new HttpHost(host, port);
        builder.setProxy(proxyHost);

        logger.debug("AddProxyDetails - END");
    }

    /**
     * generate proxy
     *
     * @return proxy details string, or null if the proxy is disabled
     */
    public static String generateProxyString() {
        // Null signals that no proxy is configured, so callers must handle null.
        if (!ConfigProperties.isWssProxyEnabled()) {
            return null;
        }

        // Fields are joined with " : ", e.g. host, port, user and password as "h : 8080 : u : p";
        // the port is passed as plain text, so no number formatting is applied.
        return MessageFormat.format(
                "{0} : {1} : {2} : {3}",
                ConfigProperties.getWssProxyHost(),
                String.valueOf(ConfigProperties.getWssProxyPort()),
                ConfigProperties.getWssProxyUser(),
                ConfigProperties.getWssProxyPass());
    }
}
