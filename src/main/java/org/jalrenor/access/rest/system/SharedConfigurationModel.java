package org.jalrenor.access.rest.system;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Configuration the Access server shares with its clients.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class SharedConfigurationModel {
    /**
     * Tokens that expire later than this many seconds after issue are revocable (checked against the server).
     */
    @JsonProperty("token_revocable_expiry_threshold")
    private long tokenRevocableExpiryThreshold;
}
