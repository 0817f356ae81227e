/*
 * Base for property info groups: a static helper reads a JVM system property after rejecting a
 * null or empty name, and getInfo returns an empty array unless a subclass overrides it.
 */
package org.jalrenor.support.common.core.collectors.system.info;

public abstract class BasePropInfoGroup implements PropInfoGroup {

    public static String getSystemProperty(String propName) {
        if (propName == null || "".equals(propName)) {
            throw new IllegalArgumentException("Property name cannot be empty or null");
        }
        return System.getProperty(propName);
    }

    protected abstract String getGroupName();

    @Override
    public InfoObject[] getInfo(boolean isSupportBundles) {
        return new InfoObject[0];
    }

    public boolean isInUse() {
        return true;
    }
}
