package org.jalrenor.config.metadata;

import java.io.File;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Data object describing a single configuration file.
 *
 */
@Data
@AllArgsConstructor
public class SharedConfigMetadata {
    /**
     * The local or resolved file of this config file.
     */
    private File file;
    /**
     * The default content to apply if the file doesn't exists.
     */
    private String defaultContent;
    /**
     * If this file is mandatory for application startup.
     */
    private boolean mandatory;
    /**
     * If this file need to be encrypted as a whole
     * (some files can be only partially encrypted).
     */
    private boolean encrypted;
    /**
     * If this file need to be protected
     * (meaning that it cannot be deleted).
     */
    private boolean protectedConfig;
}
