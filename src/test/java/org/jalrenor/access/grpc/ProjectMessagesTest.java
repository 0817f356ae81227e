/*
 * Checks that the generated project protobuf messages load, serialize and parse back equal. A
 * ProjectModel with one roles map entry goes through toByteArray and parseFrom, and so does a
 * GetProjectsRequest whose membership role is set through PredefinedRole.
 */
package org.jalrenor.access.grpc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.jalrenor.access.proto.generated.GetProjectsRequest;
import org.jalrenor.access.proto.generated.PredefinedRole;
import org.jalrenor.access.proto.generated.ProjectMembershipRole;
import org.jalrenor.access.proto.generated.ProjectModel;
import org.jalrenor.access.proto.generated.RoleAction;
import org.jalrenor.access.proto.generated.RoleModel;
import org.jalrenor.access.proto.generated.UserRequest;
import org.junit.jupiter.api.Test;

/**
 * Project.java's embedded descriptor builds, so the project messages load, round-trip and print by
 * reflection (role map and the PredefinedRole oneof included).
 */
class ProjectMessagesTest {
    @Test
    void projectMessagesLoadAndRoundTrip() throws Exception {
        ProjectModel model = ProjectModel.newBuilder().setName("p1").setProjectKey("p1")
                .putRoles("dev", RoleModel.newBuilder().setName("dev").addActions(RoleAction.READ_BUILD).build())
                .build();
        // Protobuf equality compares every field, so this shows the roles map entry survives the
        // byte round trip.
        assertEquals(model, ProjectModel.parseFrom(model.toByteArray()));
        assertEquals("ProjectModel", ProjectModel.getDescriptor().getName());

        GetProjectsRequest request = GetProjectsRequest.newBuilder().setUser(UserRequest.newBuilder().setName("u")
                .setRole(ProjectMembershipRole.newBuilder().setPredefinedRole(PredefinedRole.PROJECT_ADMIN))).build();
        GetProjectsRequest parsed = GetProjectsRequest.parseFrom(request.toByteArray());
        // Setting the predefined role selects that case of the membership role, and the same case
        // and value read back after parsing.
        assertEquals(PredefinedRole.PROJECT_ADMIN, parsed.getUser().getRole().getPredefinedRole());
        // toString prints fields by reflection over the descriptor, so equal strings show the
        // nested user and role print identically after parsing.
        assertEquals(request.toString(), parsed.toString());
    }
}
