/*
 * Immutable server description built through Lombok; its fields feed the client's user agent
 * string.
 */
package org.jalrenor.access.client;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class ServerInfo {
    String systemInfo;
    String server;
    String serverVersion;
    String serverRevision;
}
