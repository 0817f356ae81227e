package org.jalrenor.access.client.project;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

/**
 * A project role: its type, environments and allowed actions.
 */
@Value
@Builder
@Jacksonized
public class RoleEntity {
    String name;
    String description;
    RoleType type;
    List<String> environments;
    List<RoleActions> actions;
}
