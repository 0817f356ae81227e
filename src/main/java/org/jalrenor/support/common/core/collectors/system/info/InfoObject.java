package org.jalrenor.support.common.core.collectors.system.info;

import lombok.Data;

/**
 * One named value of a system info group.
 */
@Data
public class InfoObject {
    private String propertyName;
    private String value;
}
