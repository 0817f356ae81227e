package com.jalrenor.router.v1.system;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class Health {

  private Health() {}

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  static final Descriptors.Descriptor
    internal_static_com_jalrenor_router_v1_system_PingRequest_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable
      internal_static_com_jalrenor_router_v1_system_PingRequest_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_com_jalrenor_router_v1_system_PingResponse_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable
      internal_static_com_jalrenor_router_v1_system_PingResponse_fieldAccessorTable;

  private static Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n" +
      "\fhealth.proto\u0012\u001acom.jfrog.router.v1.system\"\r\n" +
      "\u000bPingRequest\"\u001f\n" +
      "\fPingResponse\u0012\u000f\n" +
      "\u0007message\u0018\u0001 \u0001(\t2k\n" +
      "\u000eHealthResource\u0012Y\n" +
      "\u0004Ping\u0012'.com.jfrog.router.v1.system.PingRequest\u001a(.com.jfrog.router.v1.system.PingResponseB\nP\u0001Z\u0006systemb\u0006proto3"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    internal_static_com_jalrenor_router_v1_system_PingRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_com_jalrenor_router_v1_system_PingRequest_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_jalrenor_router_v1_system_PingRequest_descriptor,
          new String[] { });
    internal_static_com_jalrenor_router_v1_system_PingResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_com_jalrenor_router_v1_system_PingResponse_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_jalrenor_router_v1_system_PingResponse_descriptor,
          new String[] { "Message", });
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
}
