package org.jalrenor.support.common.core.collectors.system.info;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One named value of a system info group.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class InfoObject {
    private String propertyName;
    private String value;
}
