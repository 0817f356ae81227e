/*
 * Holds one read of a log: new text, the byte offset reached, and two timestamps.
 */
package org.jalrenor.common.system.logs;

import java.util.Date;

import lombok.Data;

@Data
public class SystemLogDataModel {
    private Date lastUpdateModified;
    private Date lastUpdateLabel;
    private String logContent;
    private long fileSize;
}
