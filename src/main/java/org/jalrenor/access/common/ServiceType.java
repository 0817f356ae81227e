package org.jalrenor.access.common;

@SuppressWarnings("WeakerAccess")
public abstract class ServiceType {

    // Access service ID.
    public static final String ACCESS = "jfac";
    // Legacy services name.
    public static final String ACCESS_LEGACY = "jf-access";

    // Artifactory service ID.
    public static final String ARTIFACTORY = "jfrt";
    // Legacy services name.
    public static final String ARTIFACTORY_LEGACY = "jf-artifactory";

    // Mission Control service ID.
    public static final String MISSION_CONTROL = "jfmc";

    // Xray services name.
    public static final String XRAY = "jfxr";
    /**
     * Xray runs as several services, and each one has its own ID alongside XRAY.
     */
    public static final String XRAY_INDEXER = "jfxidx";
    public static final String XRAY_PERSIST = "jfxpst";
    public static final String XRAY_ANALYSIS = "jfxana";

    // Distribution Service ID.
    public static final String DISTRIBUTION = "jfds";

    // Frontend Service ID.
    public static final String FRONTEND = "jffe";

    // Event Service ID.
    public static final String EVENT = "jfevt";

    /**
     * The private constructor means this constants holder cannot be instantiated or subclassed
     * from outside.
     */
    private ServiceType() {
    }
}
