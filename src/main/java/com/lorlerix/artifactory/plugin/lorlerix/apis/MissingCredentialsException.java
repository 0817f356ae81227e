/*
 * Checked exception thrown by WssApiService.ensureWsApi when either credential key is empty.
 */
package com.lorlerix.artifactory.plugin.lorlerix.apis;

public class MissingCredentialsException extends Exception {
    public MissingCredentialsException(String message) {
        super(message);
    }
}
