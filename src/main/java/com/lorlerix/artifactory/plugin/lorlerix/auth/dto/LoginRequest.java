package com.lorlerix.artifactory.plugin.lorlerix.auth.dto;

/**
 * Body of the login call; serialized to JSON through the getters.
 */
public class LoginRequest {

    /**
     * Both fields stay null until set.
     */
    private String userKey;
    private String username;

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
