package com.lorlerix.artifactory.plugin.engine.diffend.enums;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Diffend statuses representation. Class represent statuses that can be
 * received after scanning package information with DIFFEND services.
 */
public enum DiffendStatus {

    /**
     * Level orders strictness: -1 for states outside the ranking, 0 for unscanned, 1 for flagged
     * and 2 for blocked.
     */
    UNKNOWN("unknown", 0, "unscanned"),
    PENDING("pending", 0, "unscanned"),
    FLAGGED("flagged", 1, "flagged"),
    BLOCKED("blocked", 2, "blocked"),
    /**
     * These statuses take no strictness, so getByStrictness never returns them.
     */
    UNSUPPORTED("unsupported", -1),
    ALLOWED("allowed", -1);

    private final String value;
    private final int level;
    private final String strictness;
    private static final Map<String, DiffendStatus> diffendStatusMap = new HashMap<>();
    private static final Map<String, DiffendStatus> strictnessMap = new HashMap<>();

    static {
        // UNKNOWN and PENDING share the strictness "unscanned"; PENDING is put later and replaces
        // UNKNOWN in strictnessMap.
        for (DiffendStatus type :DiffendStatus.values()) {
            diffendStatusMap.put(type.value, type);
            if (type.strictness != null) {
                strictnessMap.put(type.strictness, type);
            }
        }
    }

    DiffendStatus(String value, int level, String strictness) {
        this.value = value;
        this.level = level;
        this.strictness = strictness;
    }

    DiffendStatus(String value, int level) {
        this.value = value;
        this.level = level;
        this.strictness = null;
    }

    public String getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    public String getStrictness() {
        return strictness;
    }

    public static DiffendStatus getByValue(String result) {
        // Returns null for an unrecognized or null status string.
        return diffendStatusMap.get(result);
    }

    /**
     *
     * Utility method that returns {@code DiffendStatus} for the provided
     * {@code strictness} value. Used only for properties level.
     *
     * @param strictness String
     * @return DiffendStatus
     */
    public static DiffendStatus getByStrictness(String strictness) {
        // Returns null for a strictness value not defined on any status.
        return strictnessMap.get(strictness);
    }
}
