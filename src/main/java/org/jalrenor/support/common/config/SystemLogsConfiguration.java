package org.jalrenor.support.common.config;

import java.util.Date;

import org.jalrenor.support.common.CollectConfiguration;

/**
 * Holds system logs configuration: log files modified within the start and end dates (whole days) are collected.
 */
public class SystemLogsConfiguration extends CollectConfiguration {

    private Date startDate;
    private Date endDate;

    /**
     * The Date objects are kept, not copied, so changing them later changes this configuration.
     */
    public SystemLogsConfiguration(boolean enabled, Date startDate, Date endDate) {
        super(enabled);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
