package org.jalrenor.support.common.core.collectors.system.info;

/**
 * Implementations supply the info objects for one group.
 */
public interface PropInfoGroup {
    /**
     *
     * @param isSupportBundle  whether the info is requested for a support bundle
     * @return the collected info objects
     */
    InfoObject[] getInfo(boolean isSupportBundle);

}
