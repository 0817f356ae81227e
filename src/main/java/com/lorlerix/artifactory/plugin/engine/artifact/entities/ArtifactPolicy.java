package com.lorlerix.artifactory.plugin.engine.artifact.entities;

import com.lorlerix.artifactory.plugin.common.policies.PolicyViolationStatus;

/**
 * The policy an artifact matched, as returned by the policy check or read back from its properties.
 */
public class ArtifactPolicy {

    /**
     * All fields are final. A policy read back from properties is replaced, never changed.
     */
    private final String displayName;
    private final String actionType;
    private final PolicyViolationStatus violationStatus;

    public ArtifactPolicy(String displayName, String actionType, boolean hasRejections) {
        this(displayName, actionType, hasRejections ? PolicyViolationStatus.VIOLATED : PolicyViolationStatus.NOT_VIOLATED);
    }

    /**
     * A status read back from a property may be unknown (null); only a known violation counts.
     */
    public ArtifactPolicy(String displayName, String actionType, PolicyViolationStatus violationStatus) {
        this.displayName = displayName;
        this.actionType = actionType;
        // Null becomes NOT_VIOLATED, so violationStatus is never null and isViolated never
        // dereferences null.
        this.violationStatus = violationStatus == null ? PolicyViolationStatus.NOT_VIOLATED : violationStatus;
    }

    public String getDisplayName() { return displayName; }

    public String getActionType() { return actionType; }

    public PolicyViolationStatus getViolationStatus() { return violationStatus; }

    public boolean isViolated() { return violationStatus.isViolated(); }
}
