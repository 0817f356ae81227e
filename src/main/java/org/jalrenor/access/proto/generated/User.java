package org.jalrenor.access.proto.generated;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class User {
    private static Descriptors.FileDescriptor descriptor;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_user_UserCustomData_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_user_UserCustomData_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_user_UserCustomDataResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_user_UserCustomDataResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_user_GetUserCustomDataRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_user_GetUserCustomDataRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_user_GetUserCustomDataResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_user_GetUserCustomDataResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_user_RemoveUserCustomData_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_user_RemoveUserCustomData_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_access_v1_user_RemoveUserCustomDataResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_access_v1_user_RemoveUserCustomDataResponse_fieldAccessorTable;

    private User() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {"\n\nuser.proto\u0012\u0018com.jfrog.access.v1.user\"h\n\u000eUserCustomData\u0012\u0010\n\busername\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003key\u0018\u0002 \u0001(\t\u0012\r\n\u0005value\u0018\u0003 \u0001(\t\u0012\u0011\n\tsensitive\u0018\u0004 \u0001(\b\u0012\u0015\n\rcluster_local\u0018\u0005 \u0001(\b\"\u0018\n\u0016UserCustomDataResponse\"9\n\u0018GetUserCustomDataRequest\u0012\u0010\n\busername\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003key\u0018\u0002 \u0001(\t\"*\n\u0019GetUserCustomDataResponse\u0012\r\n\u0005value\u0018\u0001 \u0001(\t\"5\n\u0014RemoveUserCustomData\u0012\u0010\n\busername\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003key\u0018\u0002 \u0001(\t\"\u001e\n\u001cRemoveUserCustomDataResponse2\u0082\u0003\n\fUserResource\u0012x\n\u0018CreateOrUpdateCustomData\u0012(.com.jfrog.access.v1.user.UserCustomData\u001a0.com.jfrog.access.v1.user.UserCustomDataResponse\"\u0000\u0012|\n\u0010RemoveCustomData\u0012..com.jfrog.access.v1.user.RemoveUserCustomData\u001a6.com.jfrog.access.v1.user.RemoveUserCustomDataResponse\"\u0000\u0012z\n\rGetCustomData\u00122.com.jfrog.access.v1.user.GetUserCustomDataRequest\u001a3.com.jfrog.access.v1.user.GetUserCustomDataResponse\"\u0000B*\n org.jfrog.access.proto.generatedP\u0001Z\u0004userb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                User.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_com_jalrenor_access_v1_user_UserCustomData_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_com_jalrenor_access_v1_user_UserCustomData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_user_UserCustomData_descriptor, new String[]{"Username", "Key", "Value", "Sensitive", "ClusterLocal"});
        internal_static_com_jalrenor_access_v1_user_UserCustomDataResponse_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
        internal_static_com_jalrenor_access_v1_user_UserCustomDataResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_user_UserCustomDataResponse_descriptor, new String[0]);
        internal_static_com_jalrenor_access_v1_user_GetUserCustomDataRequest_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(2);
        internal_static_com_jalrenor_access_v1_user_GetUserCustomDataRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_user_GetUserCustomDataRequest_descriptor, new String[]{"Username", "Key"});
        internal_static_com_jalrenor_access_v1_user_GetUserCustomDataResponse_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(3);
        internal_static_com_jalrenor_access_v1_user_GetUserCustomDataResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_user_GetUserCustomDataResponse_descriptor, new String[]{"Value"});
        internal_static_com_jalrenor_access_v1_user_RemoveUserCustomData_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(4);
        internal_static_com_jalrenor_access_v1_user_RemoveUserCustomData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_user_RemoveUserCustomData_descriptor, new String[]{"Username", "Key"});
        internal_static_com_jalrenor_access_v1_user_RemoveUserCustomDataResponse_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(5);
        internal_static_com_jalrenor_access_v1_user_RemoveUserCustomDataResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_access_v1_user_RemoveUserCustomDataResponse_descriptor, new String[0]);
    }
}
