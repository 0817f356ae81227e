/*
 * Decides whether a log file path should be collected under the given logs settings.
 */
package org.jalrenor.support.common;

import java.nio.file.Path;

import org.jalrenor.support.common.config.SystemLogsConfiguration;

public interface LogsFilesMatcher {

    boolean isMatch(Path file, SystemLogsConfiguration logsSettings);

}
