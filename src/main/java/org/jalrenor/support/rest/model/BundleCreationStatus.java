package org.jalrenor.support.rest.model;

/**
 * Outcome of a support bundle generation.
 */
public enum BundleCreationStatus {
    /**
     * This status means generation is running; SUCCESS and FAILURE end it.
     */
    IN_PROGRESS,
    SUCCESS,
    FAILURE
}
