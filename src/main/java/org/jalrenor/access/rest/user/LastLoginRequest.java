/*
 * Read-only view of a last login time and address, bound to the snake_case JSON keys
 * last_login_time and last_login_ip.
 */
package org.jalrenor.access.rest.user;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public interface LastLoginRequest {
    long getLastLoginTime();

    String getLastLoginIp();
}
