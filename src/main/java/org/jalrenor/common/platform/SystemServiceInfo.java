package org.jalrenor.common.platform;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.Data;

/**
 * A service's description as its system endpoint reports it (snake_case JSON).
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class SystemServiceInfo {
    /**
     * Snake case maps this to "service_id" in the JSON; unknown fields are ignored.
     */
    private String serviceId;
    private String nodeId;
    private String version;
}
