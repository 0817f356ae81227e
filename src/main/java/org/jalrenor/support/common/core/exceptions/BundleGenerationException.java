package org.jalrenor.support.common.core.exceptions;

import org.jalrenor.support.rest.model.SupportBundleGenerationResult;

/**
 * Any exception that occurs during the generation of the support bundle.
 * Should contain any details about the failure (result).
 */
public class BundleGenerationException extends RuntimeException {
    /**
     * Carries the failure details out with the exception; it may be null if the thrower passed
     * none.
     */
    private final SupportBundleGenerationResult result;

    public BundleGenerationException(SupportBundleGenerationResult result, String message) {
        super(message);
        this.result = result;
    }

    public SupportBundleGenerationResult getResult() {
        return result;
    }
}
