package org.jalrenor.client.http.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An HTTP proxy for the client; the credentials are optional.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProxyConfig {
    private String host;
    /**
     * Used only when host is not blank.
     */
    private int port;
    private String username;
    private String password;
}
