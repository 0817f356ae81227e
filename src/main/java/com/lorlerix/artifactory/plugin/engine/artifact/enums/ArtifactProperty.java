package com.lorlerix.artifactory.plugin.engine.artifact.enums;

/**
 * These strings are stored on artifacts as property names. Changing one leaves values written
 * earlier under the old name unread.
 */
public enum ArtifactProperty {

    /**
     * Property names written on artifacts. The policy status and validation time use the same
     * names as on repositories, so the readers that take either path find them.
     */
    DESCRIPTION("WSS-Description"),
    HOMEPAGE_URL("WSS-Homepage-Url"),
    LICENSES("WSS-Licenses"),
    VULNERABILITY("WSS-Vulnerability"),
    VULNERABILITY_SEVERITY("WSS-Vulnerability-Severity"),
    VULNERABILITY_SCORE("WSS-Vulnerability-Score"),
    POLICY_DETAILS("WSS-Policy-Details"),
    POLICY_ACTION("WSS-Policy-Action"),
    POLICY_VIOLATION_STATUS("WSS-Policy-Violation-Status"),
    /**
     * The key says "Policy", singular, unlike the constant name. Readers must match the string.
     */
    POLICIES_VALIDATION_TIME("WSS-Policy-Validation-Time");

    /* --- Members --- */

    String propertyKey;

    /* --- Constructors --- */

    ArtifactProperty(String propertyKey) { this.propertyKey = propertyKey; }

    /* --- Getters --- */

    public String getPropertyKey() { return propertyKey; }

    /**
     * Key of a per-vulnerability property, e.g. "WSS-Vulnerability-Severity-CVE-2021-1234".
     */
    public String getPropertyKey(String vulnerabilityName) { return propertyKey + "-" + vulnerabilityName; }
}
