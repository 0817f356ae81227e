package org.jalrenor.common.system.logs;

import java.io.InputStream;

import lombok.Data;

/**
 * A log file opened for reading: the open stream (closed by the consumer), or an error message when the file
 * could not be given.
 */
@Data
public class SystemLogFileModel {
    private String errorMessage;
    private InputStream stream;
}
