/*
 * Holds string constants for mock JSON file names, login and token-refresh endpoint paths, a
 * refresh-token header name and query URL templates with braced placeholders, plus an integer
 * refresh factor.
 */
package com.lorlerix.artifactory.plugin.common;

public class DiffendConstants {

    public static final String  BATCH_MOCK_FILE = "diffend-batch-mock.json";
    public static final String  QUERY_MOCK_FILE = "diffend-query-mock.json";


    public static final String LOGIN_ENDPOINT = "/api/v2.0/login";
    public static final String REFRESH_ENDPOINT = "/api/v2.0/login/accessToken";

    public static final String HTTPS_REF_HEADER = "wss-refresh-token";
    public static final String DIFFEND_API_LIBRARY_QUERY = "/api/repository_managers/version.json?registry={reg}&package={pkg}&version={ver}";
    public static final String DIFFEND_API_BATCH_QUERY = "/api/repository_managers/versions/blocked.json?since={since}";

    public static final int JWT_TOKEN_REFRESH_FACTOR = 2;
}
