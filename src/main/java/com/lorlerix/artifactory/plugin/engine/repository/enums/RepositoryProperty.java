/*
 * Names the two property keys under which a repository's policy violation status and policy
 * validation time are stored.
 */
package com.lorlerix.artifactory.plugin.engine.repository.enums;

public enum RepositoryProperty {

    POLICY_VIOLATION_STATUS("WSS-Policy-Violation-Status"),
    POLICIES_VALIDATION_TIME("WSS-Policy-Validation-Time");

    /* --- Members --- */

    String propertyKey;

    /* --- Constructors --- */

    RepositoryProperty(String propertyKey) { this.propertyKey = propertyKey; }

    /* --- Getters --- */

    public String getPropertyKey() { return propertyKey; }
}
