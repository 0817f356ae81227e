package org.jalrenor.access.key.master.status;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * Fingerprint (kid) of a master key, its status, the service that set it and when.
 */
@Value
@AllArgsConstructor
public class MasterKeyStatus {
    String kid;
    MasterKeyStatusEnum status;
    String setByService;
    long created;

    public enum MasterKeyStatusEnum {
        on,
        off
    }
}
