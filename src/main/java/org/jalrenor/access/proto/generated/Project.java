package org.jalrenor.access.proto.generated;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class Project {
    private static Descriptors.FileDescriptor descriptor;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_MoveProjectsResourcesRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_MoveProjectsResourcesRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_ResourcesEntry_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_ResourcesEntry_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_MoveProjectResourceResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_MoveProjectResourceResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_EditProjectResourcesRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_EditProjectResourcesRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_EditProjectResourcesRequest_ResourcesEntry_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_EditProjectResourcesRequest_ResourcesEntry_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesRequest_ResourcesEntry_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesRequest_ResourcesEntry_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_EditProjectResourcesResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_EditProjectResourcesResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectMembershipRole_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectMembershipRole_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_EditProjectResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_EditProjectResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectMembersResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectMembersResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectMembersRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectMembersRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectMembersRequest_MembersEntry_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectMembersRequest_MembersEntry_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectMembersRemoveRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectMembersRemoveRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_EditProjectAttributesRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_EditProjectAttributesRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_CreateProjectResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_CreateProjectResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_DeleteProjectRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_DeleteProjectRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_DeleteProjectResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_DeleteProjectResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ResourceRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ResourceRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_GetProjectsRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_GetProjectsRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_UserRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_UserRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_GroupRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_GroupRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectMembership_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectMembership_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectsModel_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectsModel_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectModel_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectModel_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectModel_UsersEntry_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectModel_UsersEntry_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectModel_GroupsEntry_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectModel_GroupsEntry_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectModel_ResourcesEntry_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectModel_ResourcesEntry_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectModel_RolesEntry_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectModel_RolesEntry_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectResourcesEntity_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectResourcesEntity_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectResourceEntity_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectResourceEntity_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_IsMemberRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_IsMemberRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_IsMemberResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_IsMemberResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_ProjectRole_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_ProjectRole_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_DeleteProjectRoleRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_DeleteProjectRoleRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_GetProjectRolesRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_GetProjectRolesRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_DeleteProjectRoleResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_DeleteProjectRoleResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_CreateProjectRoleResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_CreateProjectRoleResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_project_EditProjectRoleResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_project_EditProjectRoleResponse_fieldAccessorTable;

    private Project() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = new String[]{
                "\n\rproject.proto\u0012\u001bcom.jfrog.access.v1.project\u001a\nrole.proto\"|\n\u001cMoveProjectsResourcesRequest\u0012\\\n\u001amoveProjectResourceRequest\u0018\u0001 \u0003(\u000b28.com.jfrog.access.v1.project.MoveProjectResourcesRequest\"\u008e\u0002\n\u001bMoveProjectResourcesRequest\u0012\u0015\n\rsourceProject\u0018\u0001 \u0001(\t\u0012\u0015\n\rtargetProject\u0018\u0002 \u0001(\t\u0012Z\n\tresources\u0018\u0003 \u0003(\u000b2G.com.jfrog.access.v1.project.MoveProjectResourcesRequest.ResourcesEntry\u001ae\n\u000eResourcesEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012B\n\u0005value\u0018\u0002 \u0001(\u000b23.com.jfrog.access.v1.project.ProjectResourcesEntity:\u00028\u0001\"\u001d\n\u001bMoveProjectResourceResponse\"\u0092\u0002\n\u001bEditProjectResourcesRequest\u0012\u0013\n\u000bprojectName\u0018\u0001 \u0001(\t\u0012Z\n\tresources\u0018\u0002 \u0003(\u000b2G.com.jfrog.access.v1.project.EditProjectResourcesRequest.ResourcesEntry\u0012\u001b\n\u0013allowFlexiblePrefix\u0018\u0003 \u0001(\b\u001ae\n\u000eResourcesEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012B\n\u0005value\u0018\u0002 \u0001(\u000b23.com.jfrog.access.v1.project.ProjectResourcesEntity:\u00028\u0001\"\u00f9\u0001\n\u001dRemoveProjectResourcesRequest\u0012\u0013\n\u000bprojectName\u0018\u0001 \u0001(\t\u0012\\\n\tresources\u0018\u0002 \u0003(\u000b2I.com.jfrog.access.v1.project.RemoveProjectResourcesRequest.ResourcesEntry\u001ae\n\u000eResourcesEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012B\n\u0005value\u0018\u0002 \u0001(\u000b23.com.jfrog.access.v1.project.ProjectResourcesEntity:\u00028\u0001\"\u001e\n\u001cEditProjectResourcesResponse\" \n\u001eRemoveProjectResourcesResponse\"\u0080\u0001\n\u0015ProjectMembershipRole\u0012\u0014\n\ncustomRole\u0018\u0001 \u0001(\tH\u0000\u0012E\n\u000epredefinedRole\u0018\u0002 \u0001(\u000e2+.com.jalrenor.access.v1.role.PredefinedRoleH\u0000B\n\n\bRoleName\"\u0015\n\u0013EditProjectResponse\"\u0018\n\u0016ProjectMembersResponse\"\u00de\u0001\n",
                "\u0015ProjectMembersRequest\u0012\u0013\n\u000bprojectName\u0018\u0001 \u0001(\t\u0012P\n\u0007members\u0018\u0002 \u0003(\u000b2?.com.jfrog.access.v1.project.ProjectMembersRequest.MembersEntry\u001a^\n\fMembersEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012=\n\u0005value\u0018\u0002 \u0001(\u000b2..com.jfrog.access.v1.project.ProjectMembership:\u00028\u0001\"C\n\u001bProjectMembersRemoveRequest\u0012\u0013\n\u000bprojectName\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007members\u0018\u0002 \u0003(\t\"\u00cf\u0001\n\u001cEditProjectAttributesRequest\u0012\u0013\n\u000bprojectName\u0018\u0001 \u0001(\t\u0012\u0013\n\u000bdescription\u0018\u0002 \u0001(\t\u0012(\n project_admin_can_manage_members\u0018\u0006 \u0001(\b\u0012*\n\"project_admin_can_manage_resources\u0018\u0007 \u0001(\b\u0012\u001b\n\u0013storage_quota_bytes\u0018\b \u0001(\u0003\u0012\u0012\n\nsoft_limit\u0018\t \u0001(\b\"\u0017\n\u0015CreateProjectResponse\"$\n\u0014DeleteProjectRequest\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\"\u0017\n\u0015DeleteProjectResponse\"?\n\u000fResourceRequest\u0012\u0015\n\rresource_type\u0018\u0001 \u0001(\t\u0012\u0015\n\rresource_name\u0018\u0002 \u0001(\t\"\u00b3\u0001\n\u0012GetProjectsRequest\u0012\u000e\n\u0004name\u0018\u0001 \u0001(\tH\u0000\u00128\n\u0004user\u0018\u0002 \u0001(\u000b2(.com.jfrog.access.v1.project.UserRequestH\u0000\u0012@\n\bresource\u0018\u0003 \u0001(\u000b2,.com.jfrog.access.v1.project.ResourceRequestH\u0000B\u0011\n\u000fGetProjectParam\"\u008c\u0001\n\u000bUserRequest\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012@\n\u0004role\u0018\u0002 \u0001(\u000b22.com.jfrog.access.v1.project.ProjectMembershipRole\u0012\u0013\n\u000bgroupsApply\u0018\u0003 \u0001(\b\u0012\u0018\n\u0010additionalGroups\u0018\u0004 \u0003(\t\"^\n\fGroupRequest\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012@\n\u0004role\u0018\u0002 \u0001(\u000b22.com.jfrog.access.v1.project.ProjectMembershipRole\"\"\n\u0011ProjectMembership\u0012\r\n\u0005roles\u0018\u0001 \u0003(\t\"L\n\rProjectsModel\u0012;\n\bprojects\u0018\u0001 \u0001(\u000b2).com.jfrog.access.v1.project.ProjectModel\"\u00e5\u0006\n\fProjectModel\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012\u0013\n\u000bdescription\u0018\u0002 \u0001(\t\u0012C\n\u0005users\u0018\u0003 \u0003(\u000b24.com.jfrog.access.v1.project.ProjectModel.UsersEntry\u0012E\n\u0006groups\u0018\u0004 \u0003(\u000b25.com.jfrog.access.v1.project.ProjectModel.GroupsEntry\u0012K\n\tresources\u0018\u0005 \u0003(\u000b28.com.jfrog.access.v1."
                        + "project.ProjectModel.ResourcesEntry\u0012(\n project_admin_can_manage_members\u0018\u0006 \u0001(\b\u0012*\n\"project_admin_can_manage_resources\u0018\u0007 \u0001(\b\u0012\u001b\n\u0013storage_quota_bytes\u0018\b \u0001(\u0003\u0012\u0013\n\u000bproject_key\u0018\t \u0001(\t\u0012C\n\u0005roles\u0018\n \u0003(\u000b24.com.jfrog.access.v1.project.ProjectModel.RolesEntry\u0012\u0012\n\nsoft_limit\u0018\u000b \u0001(\b\u001a\\\n\nUsersEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012=\n\u0005value\u0018\u0002 \u0001(\u000b2..com.jfrog.access.v1.project.ProjectMembership:\u00028\u0001\u001a]\n\u000bGroupsEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012=\n\u0005value\u0018\u0002 \u0001(\u000b2..com.jfrog.access.v1.project.ProjectMembership:\u00028\u0001\u001ae\n\u000eResourcesEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012B\n\u0005value\u0018\u0002 \u0001(\u000b23.com.jfrog.access.v1.project.ProjectResourcesEntity:\u00028\u0001\u001aT\n\nRolesEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u00125\n\u0005value\u0018\u0002 \u0001(\u000b2&.com.jalrenor.access.v1.role.RoleModel:\u00028\u0001\"_\n\u0016ProjectResourcesEntity\u0012E\n\tresources\u0018\u0001 \u0003(\u000b22.com.jfrog.access.v1.project.ProjectResourceEntity\"C\n\u0015ProjectResourceEntity\u0012\u0014\n\fresourceName\u0018\u0001 \u0001(\t\u0012\u0014\n\fenvironments\u0018\u0002 \u0003(\t\"\u00b2\u0001\n\u000fIsMemberRequest\u0012\u0013\n\u000bprojectName\u0018\u0001 \u0001(\t\u00128\n\u0004user\u0018\u0002 \u0001(\u000b2(.com.jfrog.access.v1.project.UserRequestH\u0000\u0012:\n\u0005group\u0018\u0003 \u0001(\u000b2).com.jfrog.access.v1.project.GroupRequestH\u0000B\u0014\n\u0012ProjectMemberParam\"$\n\u0010IsMemberResponse\u0012\u0010\n\bisMember\u0018\u0001 \u0001(\b\"X\n\u000bProjectRole\u0012\u0013\n\u000bprojectName\u0018\u0001 \u0001(\t\u00124\n\u0004role\u0018\u0002 \u0001(\u000b2&.com.jalrenor.access.v1.role.RoleModel\"A\n\u0018DeleteProjectRoleRequ"
                        + "est\u0012\u0013\n\u000bprojectName\u0018\u0001 \u0001(\t\u0012\u0010\n\broleName\u0018\u0002 \u0001(\t\"-\n\u0016GetProjectRolesRequest\u0012\u0013\n\u000bprojectName\u0018\u0001 \u0001(\t\"\u001b\n\u0019DeleteProjectRoleResponse\"\u001b\n\u0019CreateProjectRoleResponse\"\u0019\n\u0017EditProjectRoleResponse2\u00b4\u0010\n\u000fProjectResource\u0012p\n\rCreateProject\u0012).com.jfrog.access.v1.project.ProjectModel\u001a2.com.jfrog.access.v1.project.CreateProjectResponse\"\u0000\u0012\u007f\n\u0012UpsertProjectUsers\u00122.com.jfrog.access.v1.project.ProjectMembersRequest\u001a3.com.jfrog.access.v1.project.ProjectMembersResponse\"\u0000\u0012\u0085\u0001\n\u0012RemoveProjectUsers\u00128.com.jfrog.access.v1.project.ProjectMembersRemoveRequest\u001a3.com.jfrog.access.v1.project.ProjectMembersResponse\"\u0000\u0012\u0080\u0001\n\u0013UpsertProjectGroups\u00122.com.jfrog.access.v1.project.ProjectMembersRequest\u001a3.com.jfrog.access.v1.project.ProjectMembersResponse\"\u0000\u0012\u0086\u0001\n\u0013RemoveProjectGroups\u00128.com.jfrog.access.v1.project.ProjectMembersRemoveRequest\u001a3.com.jfrog.access.v1.project.ProjectMembersResponse\"\u0000\u0012\u0086\u0001\n\u0015EditProjectAttributes\u00129.com.jfrog.access.v1.project.EditProjectAttributesRequest\u001a0.com.jfrog.access.v1.project.EditProjectResponse\"\u0000\u0012x\n\rDeleteProject\u00121.com.jfrog.access.v1.project.DeleteProjectRequest\u001a2.com.jfrog.access.v1.project.DeleteProjectResponse\"\u0000\u0012t\n\u000bGe"
                        + "tProjects\u00122.com.jalrenor.access.v1.project.GetProjectsRequest\u001a-.com.jalrenor.access.v1.project.ProjectsModel\"\u00000\u0001\u0012v\n\u000fIsProjectMember\u0012/.com.jalrenor.access.v1.project.IsMemberRequest\u001a0.com.jalrenor.access.v1.project.IsMemberResponse\"\u0000\u0012\u008f\u0001\n\u0016UpsertProjectResources\u00128.com.jfrog.access.v1.project.EditProjectResourcesRequest\u001a9.com.jfrog.access.v1.project.EditProjectResourcesResponse\"\u0000\u0012\u008c\u0001\n\u0013MoveProjectResource\u00129.com.jfrog.access.v1.project.MoveProjectsResourcesRequest\u001a8.com.jfrog.access.v1.project.MoveProjectResourceResponse\"\u0000\u0012\u0099\u0001\n\u0016RemoveProjectResources\u0012=.com.jalrenor.access.v1.project.RemoveProjectResourcesRequest\u001a>.com.jalrenor.access.v1.project.RemoveProjectResourcesResponse\"\u0000\u0012z\n\u0011CreateProjectRole\u0012+.com.jalrenor.access.v1.project.ProjectRole\u001a6.com.jfrog.access.v1.project.CreateProjectRoleResponse\"\u0000\u0012v\n\u000fEditProjectRole\u0012+.com.jalrenor.access.v1.project.ProjectRole\u001a4.com.jfrog.access.v1.project.EditProjectRoleResponse\"\u0000\u0012\u0084\u0001\n\u0011DeleteProjectRole\u00125.com.jfrog.access.v1.project.DeleteProjectRoleRequest\u001a6.com.jfrog.access.v1.project.DeleteProjectRoleResponse\"\u0000\u0012q\n\u000fGetProjectRoles\u00123.com.jfrog.access.v1.projec"
                        + "t.GetProjectRolesRequest\u001a'.com.jalrenor.access.v1.role.RolesModel\"\u0000B0\n#org.jalrenor.access.proto.generatedP\u0001Z\u0007projectb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                Project.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] {Role.getDescriptor()}, assigner);
        internal_static_com_jalrenor_access_v1_project_MoveProjectsResourcesRequest_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_com_jalrenor_access_v1_project_MoveProjectsResourcesRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_MoveProjectsResourcesRequest_descriptor,
                        new String[] {"MoveProjectResourceRequest"});
        internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_descriptor,
                        new String[] {"SourceProject", "TargetProject", "Resources"});
        internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_ResourcesEntry_descriptor =
                (Descriptors.Descriptor)internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_descriptor.getNestedTypes().get(0);
        internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_ResourcesEntry_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_ResourcesEntry_descriptor,
                        new String[] {"Key", "Value"});
        internal_static_com_jalrenor_access_v1_project_MoveProjectResourceResponse_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_com_jalrenor_access_v1_project_MoveProjectResourceResponse_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_MoveProjectResourceResponse_descriptor, new String[0]);
        internal_static_com_jalrenor_access_v1_project_EditProjectResourcesRequest_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_com_jalrenor_access_v1_project_EditProjectResourcesRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_EditProjectResourcesRequest_descriptor,
                        new String[] {"ProjectName", "Resources", "AllowFlexiblePrefix"});
        internal_static_com_jalrenor_access_v1_project_EditProjectResourcesRequest_ResourcesEntry_descriptor =
                (Descriptors.Descriptor)internal_static_com_jalrenor_access_v1_project_EditProjectResourcesRequest_descriptor.getNestedTypes().get(0);
        internal_static_com_jalrenor_access_v1_project_EditProjectResourcesRequest_ResourcesEntry_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_EditProjectResourcesRequest_ResourcesEntry_descriptor,
                        new String[] {"Key", "Value"});
        internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesRequest_descriptor =
                getDescriptor().getMessageTypes().get(4);
        internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesRequest_descriptor,
                        new String[] {"ProjectName", "Resources"});
        internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesRequest_ResourcesEntry_descriptor =
                (Descriptors.Descriptor)internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesRequest_descriptor.getNestedTypes().get(0);
        internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesRequest_ResourcesEntry_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesRequest_ResourcesEntry_descriptor,
                        new String[] {"Key", "Value"});
        internal_static_com_jalrenor_access_v1_project_EditProjectResourcesResponse_descriptor =
                getDescriptor().getMessageTypes().get(5);
        internal_static_com_jalrenor_access_v1_project_EditProjectResourcesResponse_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_EditProjectResourcesResponse_descriptor,
                        new String[0]);
        internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesResponse_descriptor =
                getDescriptor().getMessageTypes().get(6);
        internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesResponse_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_RemoveProjectResourcesResponse_descriptor,
                        new String[0]);
        internal_static_com_jalrenor_access_v1_project_ProjectMembershipRole_descriptor =
                getDescriptor().getMessageTypes().get(7);
        internal_static_com_jalrenor_access_v1_project_ProjectMembershipRole_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectMembershipRole_descriptor,
                        new String[] {"CustomRole", "PredefinedRole", "RoleName"});
        internal_static_com_jalrenor_access_v1_project_EditProjectResponse_descriptor =
                getDescriptor().getMessageTypes().get(8);
        internal_static_com_jalrenor_access_v1_project_EditProjectResponse_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_EditProjectResponse_descriptor,
                        new String[0]);
        internal_static_com_jalrenor_access_v1_project_ProjectMembersResponse_descriptor =
                getDescriptor().getMessageTypes().get(9);
        internal_static_com_jalrenor_access_v1_project_ProjectMembersResponse_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectMembersResponse_descriptor,
                        new String[0]);
        internal_static_com_jalrenor_access_v1_project_ProjectMembersRequest_descriptor =
                getDescriptor().getMessageTypes().get(10);
        internal_static_com_jalrenor_access_v1_project_ProjectMembersRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectMembersRequest_descriptor,
                        new String[] {"ProjectName", "Members"});
        internal_static_com_jalrenor_access_v1_project_ProjectMembersRequest_MembersEntry_descriptor =
                (Descriptors.Descriptor)internal_static_com_jalrenor_access_v1_project_ProjectMembersRequest_descriptor.getNestedTypes().get(0);
        internal_static_com_jalrenor_access_v1_project_ProjectMembersRequest_MembersEntry_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectMembersRequest_MembersEntry_descriptor,
                        new String[] {"Key", "Value"});
        internal_static_com_jalrenor_access_v1_project_ProjectMembersRemoveRequest_descriptor =
                getDescriptor().getMessageTypes().get(11);
        internal_static_com_jalrenor_access_v1_project_ProjectMembersRemoveRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectMembersRemoveRequest_descriptor,
                        new String[] {"ProjectName", "Members"});
        internal_static_com_jalrenor_access_v1_project_EditProjectAttributesRequest_descriptor =
                getDescriptor().getMessageTypes().get(12);
        internal_static_com_jalrenor_access_v1_project_EditProjectAttributesRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_EditProjectAttributesRequest_descriptor,
                        new String[] {"ProjectName", "Description", "ProjectAdminCanManageMembers", "ProjectAdminCanManageResources",
                                "StorageQuotaBytes", "SoftLimit"});
        internal_static_com_jalrenor_access_v1_project_CreateProjectResponse_descriptor =
                getDescriptor().getMessageTypes().get(13);
        internal_static_com_jalrenor_access_v1_project_CreateProjectResponse_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_CreateProjectResponse_descriptor, new String[0]);
        internal_static_com_jalrenor_access_v1_project_DeleteProjectRequest_descriptor =
                getDescriptor().getMessageTypes().get(14);
        internal_static_com_jalrenor_access_v1_project_DeleteProjectRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_DeleteProjectRequest_descriptor, new String[] {"Name"});
        internal_static_com_jalrenor_access_v1_project_DeleteProjectResponse_descriptor =
                getDescriptor().getMessageTypes().get(15);
        internal_static_com_jalrenor_access_v1_project_DeleteProjectResponse_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_DeleteProjectResponse_descriptor, new String[0]);
        internal_static_com_jalrenor_access_v1_project_ResourceRequest_descriptor =
                getDescriptor().getMessageTypes().get(16);
        internal_static_com_jalrenor_access_v1_project_ResourceRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ResourceRequest_descriptor,
                        new String[] {"ResourceType", "ResourceName"});
        internal_static_com_jalrenor_access_v1_project_GetProjectsRequest_descriptor =
                getDescriptor().getMessageTypes().get(17);
        internal_static_com_jalrenor_access_v1_project_GetProjectsRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_GetProjectsRequest_descriptor,
                        new String[] {"Name", "User", "Resource", "GetProjectParam"});
        internal_static_com_jalrenor_access_v1_project_UserRequest_descriptor = getDescriptor()
                .getMessageTypes().get(18);
        internal_static_com_jalrenor_access_v1_project_UserRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_UserRequest_descriptor,
                        new String[] {"Name", "Role", "GroupsApply", "AdditionalGroups"});
        internal_static_com_jalrenor_access_v1_project_GroupRequest_descriptor = getDescriptor()
                .getMessageTypes().get(19);
        internal_static_com_jalrenor_access_v1_project_GroupRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_GroupRequest_descriptor, new String[] {"Name", "Role"});
        internal_static_com_jalrenor_access_v1_project_ProjectMembership_descriptor = getDescriptor()
                .getMessageTypes().get(20);
        internal_static_com_jalrenor_access_v1_project_ProjectMembership_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectMembership_descriptor, new String[] {"Roles"});
        internal_static_com_jalrenor_access_v1_project_ProjectsModel_descriptor = getDescriptor()
                .getMessageTypes().get(21);
        internal_static_com_jalrenor_access_v1_project_ProjectsModel_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectsModel_descriptor, new String[] {"Projects"});
        internal_static_com_jalrenor_access_v1_project_ProjectModel_descriptor = getDescriptor()
                .getMessageTypes().get(22);
        internal_static_com_jalrenor_access_v1_project_ProjectModel_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectModel_descriptor,
                        new String[] {"Name", "Description", "Users", "Groups", "Resources", "ProjectAdminCanManageMembers",
                                "ProjectAdminCanManageResources", "StorageQuotaBytes", "ProjectKey", "Roles", "SoftLimit"});
        internal_static_com_jalrenor_access_v1_project_ProjectModel_UsersEntry_descriptor = (Descriptors.Descriptor)internal_static_com_jalrenor_access_v1_project_ProjectModel_descriptor
                .getNestedTypes().get(0);
        internal_static_com_jalrenor_access_v1_project_ProjectModel_UsersEntry_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectModel_UsersEntry_descriptor,
                        new String[] {"Key", "Value"});
        internal_static_com_jalrenor_access_v1_project_ProjectModel_GroupsEntry_descriptor = (Descriptors.Descriptor)internal_static_com_jalrenor_access_v1_project_ProjectModel_descriptor
                .getNestedTypes().get(1);
        internal_static_com_jalrenor_access_v1_project_ProjectModel_GroupsEntry_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectModel_GroupsEntry_descriptor,
                        new String[] {"Key", "Value"});
        internal_static_com_jalrenor_access_v1_project_ProjectModel_ResourcesEntry_descriptor =
                (Descriptors.Descriptor)internal_static_com_jalrenor_access_v1_project_ProjectModel_descriptor.getNestedTypes().get(2);
        internal_static_com_jalrenor_access_v1_project_ProjectModel_ResourcesEntry_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectModel_ResourcesEntry_descriptor,
                        new String[] {"Key", "Value"});
        internal_static_com_jalrenor_access_v1_project_ProjectModel_RolesEntry_descriptor =
                (Descriptors.Descriptor)internal_static_com_jalrenor_access_v1_project_ProjectModel_descriptor.getNestedTypes().get(3);
        internal_static_com_jalrenor_access_v1_project_ProjectModel_RolesEntry_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectModel_RolesEntry_descriptor,
                        new String[] {"Key", "Value"});
        internal_static_com_jalrenor_access_v1_project_ProjectResourcesEntity_descriptor = getDescriptor()
                .getMessageTypes().get(23);
        internal_static_com_jalrenor_access_v1_project_ProjectResourcesEntity_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectResourcesEntity_descriptor,
                        new String[] {"Resources"});
        internal_static_com_jalrenor_access_v1_project_ProjectResourceEntity_descriptor = getDescriptor()
                .getMessageTypes().get(24);
        internal_static_com_jalrenor_access_v1_project_ProjectResourceEntity_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectResourceEntity_descriptor,
                        new String[] {"ResourceName", "Environments"});
        internal_static_com_jalrenor_access_v1_project_IsMemberRequest_descriptor = getDescriptor()
                .getMessageTypes().get(25);
        internal_static_com_jalrenor_access_v1_project_IsMemberRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_IsMemberRequest_descriptor,
                        new String[] {"ProjectName", "User", "Group", "ProjectMemberParam"});
        internal_static_com_jalrenor_access_v1_project_IsMemberResponse_descriptor = getDescriptor()
                .getMessageTypes().get(26);
        internal_static_com_jalrenor_access_v1_project_IsMemberResponse_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_IsMemberResponse_descriptor, new String[] {"IsMember"});
        internal_static_com_jalrenor_access_v1_project_ProjectRole_descriptor = getDescriptor()
                .getMessageTypes().get(27);
        internal_static_com_jalrenor_access_v1_project_ProjectRole_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_ProjectRole_descriptor,
                        new String[] {"ProjectName", "Role"});
        internal_static_com_jalrenor_access_v1_project_DeleteProjectRoleRequest_descriptor = getDescriptor()
                .getMessageTypes().get(28);
        internal_static_com_jalrenor_access_v1_project_DeleteProjectRoleRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_DeleteProjectRoleRequest_descriptor,
                        new String[] {"ProjectName", "RoleName"});
        internal_static_com_jalrenor_access_v1_project_GetProjectRolesRequest_descriptor = getDescriptor()
                .getMessageTypes().get(29);
        internal_static_com_jalrenor_access_v1_project_GetProjectRolesRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_GetProjectRolesRequest_descriptor,
                        new String[] {"ProjectName"});
        internal_static_com_jalrenor_access_v1_project_DeleteProjectRoleResponse_descriptor = getDescriptor()
                .getMessageTypes().get(30);
        internal_static_com_jalrenor_access_v1_project_DeleteProjectRoleResponse_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_DeleteProjectRoleResponse_descriptor, new String[0]);
        internal_static_com_jalrenor_access_v1_project_CreateProjectRoleResponse_descriptor = getDescriptor()
                .getMessageTypes().get(31);
        internal_static_com_jalrenor_access_v1_project_CreateProjectRoleResponse_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_CreateProjectRoleResponse_descriptor,
                        new String[0]);
        internal_static_com_jalrenor_access_v1_project_EditProjectRoleResponse_descriptor = getDescriptor()
                .getMessageTypes().get(32);
        internal_static_com_jalrenor_access_v1_project_EditProjectRoleResponse_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_project_EditProjectRoleResponse_descriptor, new String[0]);
        Role.getDescriptor();
    }
}
