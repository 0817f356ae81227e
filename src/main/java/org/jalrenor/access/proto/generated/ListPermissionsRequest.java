/*
 * Holds a request whose only content is a one-of choice among three nested messages
 * (PermissionsIds, UsersGroupsNames or DisplayNameAndResourceType), and converts it to and from
 * the protocol buffer wire format. One int tag and one Object slot store whichever member is
 * active, and every getter, writeTo, getSerializedSize, equals and hashCode branches on that tag,
 * so setting one member drops the others. Built messages are not changed afterwards. Parsing runs
 * through PARSER into the private stream constructor, and building runs through the nested
 * Builder, whose buildPartial copies the builder's tag and value into a fresh instance. Serialized
 * size and hash are computed once and cached.
 */
package org.jalrenor.access.proto.generated;

/**
 * Protobuf type {@code com.jalrenor.access.v1.permission.ListPermissionsRequest}
 */
@java.lang.Deprecated public  final class ListPermissionsRequest extends
    com.google.protobuf.GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.jalrenor.access.v1.permission.ListPermissionsRequest)
    ListPermissionsRequestOrBuilder {
private static final long serialVersionUID = 0L;
  // Use ListPermissionsRequest.newBuilder() to construct.
  private ListPermissionsRequest(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Leaves the tag at 0 (nothing set). DEFAULT_INSTANCE is made this way, and the parsing
   * constructor calls it first so parsing starts from the unset state.
   */
  private ListPermissionsRequest() {
  }

  /**
   * Returns the fields this schema does not know, as captured during parsing or taken from the
   * builder. writeTo, getSerializedSize, equals and hashCode all include them, so unknown data
   * survives a parse and re-serialize round trip.
   */
  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Reads tags until readTag returns 0 at end of input, or until the unknown-field handler reports
   * an end-group tag. A tag is the field number shifted left three bits, OR the wire type, which
   * is 2 (length-delimited) for messages: 1<<3|2 = 10, 2<<3|2 = 18 and 3<<3|2 = 26. Any other tag
   * is kept as an unknown field. A later member replaces an earlier, different one, so input
   * holding field 1 and then field 3 ends with case 3 and the field-1 data is dropped.
   */
  private ListPermissionsRequest(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any bytes are read instead of failing later inside
    // readMessage.
    if (extensionRegistry == null) {
      throw new java.lang.NullPointerException();
    }
    int mutable_bitField0_ = 0;
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // The handler returns false for an end-group tag, which ends this message. Any other
            // unrecognised field is stored in unknownFields so writeTo can emit it again.
            if (!parseUnknownFieldProto3(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            org.jalrenor.access.proto.generated.PermissionsIds.Builder subBuilder = null;
            // If field 1 already appeared earlier in this same input, the old value becomes a
            // builder and the new occurrence is merged into it, because singular message fields
            // merge when repeated. If a different member (or none) was active, subBuilder stays
            // null and the new value simply replaces the old one.
            if (listPermissionsParametersCase_ == 1) {
              subBuilder = ((org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_).toBuilder();
            }
            listPermissionsParameters_ =
                input.readMessage(org.jalrenor.access.proto.generated.PermissionsIds.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_);
              // buildPartial accepts the merged value without running an initialization check.
              listPermissionsParameters_ = subBuilder.buildPartial();
            }
            // The tag is written after the value so the two always name the same member once the
            // case finishes.
            listPermissionsParametersCase_ = 1;
            break;
          }
          // Same merge-or-replace step as tag 10, for field 2. For example, two field-2 entries in
          // a row end as one merged UsersGroupsNames with case 2, while a field-1 entry followed
          // by a field-2 entry ends with only the UsersGroupsNames.
          case 18: {
            org.jalrenor.access.proto.generated.UsersGroupsNames.Builder subBuilder = null;
            if (listPermissionsParametersCase_ == 2) {
              subBuilder = ((org.jalrenor.access.proto.generated.UsersGroupsNames) listPermissionsParameters_).toBuilder();
            }
            listPermissionsParameters_ =
                input.readMessage(org.jalrenor.access.proto.generated.UsersGroupsNames.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((org.jalrenor.access.proto.generated.UsersGroupsNames) listPermissionsParameters_);
              listPermissionsParameters_ = subBuilder.buildPartial();
            }
            listPermissionsParametersCase_ = 2;
            break;
          }
          // Same merge-or-replace step for field 3. Its tag, 26, follows from 3<<3|2.
          case 26: {
            org.jalrenor.access.proto.generated.DisplayNameAndResourceType.Builder subBuilder = null;
            if (listPermissionsParametersCase_ == 3) {
              subBuilder = ((org.jalrenor.access.proto.generated.DisplayNameAndResourceType) listPermissionsParameters_).toBuilder();
            }
            listPermissionsParameters_ =
                input.readMessage(org.jalrenor.access.proto.generated.DisplayNameAndResourceType.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((org.jalrenor.access.proto.generated.DisplayNameAndResourceType) listPermissionsParameters_);
              listPermissionsParameters_ = subBuilder.buildPartial();
            }
            listPermissionsParametersCase_ = 3;
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaches the partly filled message to the exception so a caller such as Builder.mergeFrom
      // can still recover the data read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Any other I/O failure is wrapped in InvalidProtocolBufferException, the only checked
      // exception this constructor declares, and the partial message is attached in the same way.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so the unknown fields read so far are frozen into
      // the message even when parsing throws.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * Looks up the message descriptor held by PermissionOuterClass. hashCode mixes in its hash, and
   * the reflective field accessors are keyed to it.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return org.jalrenor.access.proto.generated.PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_ListPermissionsRequest_descriptor;
  }

  /**
   * On first use the shared accessor table is bound to this class and its Builder, which lets
   * descriptor-based code read and set fields by reflection.
   */
  @java.lang.Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return org.jalrenor.access.proto.generated.PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_ListPermissionsRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            org.jalrenor.access.proto.generated.ListPermissionsRequest.class, org.jalrenor.access.proto.generated.ListPermissionsRequest.Builder.class);
  }

  /**
   * Oneof tag. 0 means no member is set, and 1 to 3 are the field numbers of the active member. It
   * must always agree with the type stored in listPermissionsParameters_.
   */
  private int listPermissionsParametersCase_ = 0;
  /**
   * The active member, typed as Object. Only the tag tells which cast is valid, so every read
   * checks the tag before casting. It is null while the tag is 0.
   */
  private java.lang.Object listPermissionsParameters_;
  /**
   * Enum view of the oneof tag. Each constant carries the field number it matches, and
   * LISTPERMISSIONSPARAMETERS_NOT_SET carries 0 for the unset state.
   */
  public enum ListPermissionsParametersCase
      implements com.google.protobuf.Internal.EnumLite {
    PERMISSIONS_IDS(1),
    USERS_GROUPS_NAMES(2),
    DISPLAY_NAME_AND_RESOURCE_TYPE(3),
    LISTPERMISSIONSPARAMETERS_NOT_SET(0);
    private final int value;
    private ListPermissionsParametersCase(int value) {
      this.value = value;
    }
    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static ListPermissionsParametersCase valueOf(int value) {
      // Kept for compatibility and behaves exactly like forNumber.
      return forNumber(value);
    }

    /**
     * Maps a raw tag to its constant. Any number outside 0 to 3 yields null instead of an
     * exception, so callers passing arbitrary ints must handle null.
     */
    public static ListPermissionsParametersCase forNumber(int value) {
      switch (value) {
        case 1: return PERMISSIONS_IDS;
        case 2: return USERS_GROUPS_NAMES;
        case 3: return DISPLAY_NAME_AND_RESOURCE_TYPE;
        case 0: return LISTPERMISSIONSPARAMETERS_NOT_SET;
        default: return null;
      }
    }
    @java.lang.Override
    public int getNumber() {
      return this.value;
    }
  };

  /**
   * Converts the stored tag through forNumber. Parsing and buildPartial only ever store 0 to 3, so
   * a message from either path returns a non-null constant.
   */
  @java.lang.Override
  public ListPermissionsParametersCase
  getListPermissionsParametersCase() {
    return ListPermissionsParametersCase.forNumber(
        listPermissionsParametersCase_);
  }

  /**
   * The field number also serves as the oneof tag value tested by the accessors below, and
   * hashCode mixes it in.
   */
  public static final int PERMISSIONS_IDS_FIELD_NUMBER = 1;
  /**
   * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
   */
  @java.lang.Override
  public boolean hasPermissionsIds() {
    // True only while field 1 is the active member. A message carrying field 2 or 3 reports false
    // here even though its slot is non-null.
    return listPermissionsParametersCase_ == 1;
  }
  /**
   * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
   */
  @java.lang.Override
  public org.jalrenor.access.proto.generated.PermissionsIds getPermissionsIds() {
    // Returns the shared default instance rather than null when another member or none is active,
    // so chained reads never hit null. Use hasPermissionsIds to tell an empty field-1 value apart
    // from an absent one.
    if (listPermissionsParametersCase_ == 1) {
       return (org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_;
    }
    return org.jalrenor.access.proto.generated.PermissionsIds.getDefaultInstance();
  }
  /**
   * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
   */
  @java.lang.Override
  public org.jalrenor.access.proto.generated.PermissionsIdsOrBuilder getPermissionsIdsOrBuilder() {
    // The stored message is returned as its own read-only view, since the immutable message also
    // implements the OrBuilder interface.
    if (listPermissionsParametersCase_ == 1) {
       return (org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_;
    }
    return org.jalrenor.access.proto.generated.PermissionsIds.getDefaultInstance();
  }

  public static final int USERS_GROUPS_NAMES_FIELD_NUMBER = 2;
  /**
   * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
   */
  @java.lang.Override
  public boolean hasUsersGroupsNames() {
    // True only while field 2 is the active member.
    return listPermissionsParametersCase_ == 2;
  }
  /**
   * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
   */
  @java.lang.Override
  public org.jalrenor.access.proto.generated.UsersGroupsNames getUsersGroupsNames() {
    // Same default-instance fallback as getPermissionsIds, for field 2. For example, with case 1
    // active this returns UsersGroupsNames.getDefaultInstance().
    if (listPermissionsParametersCase_ == 2) {
       return (org.jalrenor.access.proto.generated.UsersGroupsNames) listPermissionsParameters_;
    }
    return org.jalrenor.access.proto.generated.UsersGroupsNames.getDefaultInstance();
  }
  /**
   * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
   */
  @java.lang.Override
  public org.jalrenor.access.proto.generated.UsersGroupsNamesOrBuilder getUsersGroupsNamesOrBuilder() {
    // Read-only view of field 2: the stored message itself, or the default instance when field 2
    // is inactive.
    if (listPermissionsParametersCase_ == 2) {
       return (org.jalrenor.access.proto.generated.UsersGroupsNames) listPermissionsParameters_;
    }
    return org.jalrenor.access.proto.generated.UsersGroupsNames.getDefaultInstance();
  }

  public static final int DISPLAY_NAME_AND_RESOURCE_TYPE_FIELD_NUMBER = 3;
  /**
   * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
   */
  @java.lang.Override
  public boolean hasDisplayNameAndResourceType() {
    // True only while field 3 is the active member.
    return listPermissionsParametersCase_ == 3;
  }
  /**
   * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
   */
  @java.lang.Override
  public org.jalrenor.access.proto.generated.DisplayNameAndResourceType getDisplayNameAndResourceType() {
    // Same default-instance fallback for field 3. Callers cannot use the return value alone to
    // detect presence.
    if (listPermissionsParametersCase_ == 3) {
       return (org.jalrenor.access.proto.generated.DisplayNameAndResourceType) listPermissionsParameters_;
    }
    return org.jalrenor.access.proto.generated.DisplayNameAndResourceType.getDefaultInstance();
  }
  /**
   * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
   */
  @java.lang.Override
  public org.jalrenor.access.proto.generated.DisplayNameAndResourceTypeOrBuilder getDisplayNameAndResourceTypeOrBuilder() {
    // Read-only view of field 3, built the same way as the field-1 and field-2 views.
    if (listPermissionsParametersCase_ == 3) {
       return (org.jalrenor.access.proto.generated.DisplayNameAndResourceType) listPermissionsParameters_;
    }
    return org.jalrenor.access.proto.generated.DisplayNameAndResourceType.getDefaultInstance();
  }

  /**
   * Cache for isInitialized: -1 means not yet checked, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    // The method checks no fields, so the first call stores 1 and returns true, and later calls
    // return the cached answer straight away.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Only one branch can match because the tag holds a single value. Each branch writes a
    // length-delimited entry under its own field number. Unknown fields are written after the
    // known member.
    if (listPermissionsParametersCase_ == 1) {
      output.writeMessage(1, (org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_);
    }
    if (listPermissionsParametersCase_ == 2) {
      output.writeMessage(2, (org.jalrenor.access.proto.generated.UsersGroupsNames) listPermissionsParameters_);
    }
    if (listPermissionsParametersCase_ == 3) {
      output.writeMessage(3, (org.jalrenor.access.proto.generated.DisplayNameAndResourceType) listPermissionsParameters_);
    }
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 marks a size that has not been computed yet. Because a built message does not change, the
    // cached size stays valid. For example, with case 1 and a PermissionsIds whose own size is 5,
    // computeMessageSize adds 1 tag byte, 1 length byte and 5 content bytes, giving 7, plus the
    // size of the unknown fields.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (listPermissionsParametersCase_ == 1) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, (org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_);
    }
    if (listPermissionsParametersCase_ == 2) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, (org.jalrenor.access.proto.generated.UsersGroupsNames) listPermissionsParameters_);
    }
    if (listPermissionsParametersCase_ == 3) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, (org.jalrenor.access.proto.generated.DisplayNameAndResourceType) listPermissionsParameters_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    // An object of another type is handed to the superclass comparison rather than being rejected
    // outright here.
    if (!(obj instanceof org.jalrenor.access.proto.generated.ListPermissionsRequest)) {
      return super.equals(obj);
    }
    org.jalrenor.access.proto.generated.ListPermissionsRequest other = (org.jalrenor.access.proto.generated.ListPermissionsRequest) obj;

    boolean result = true;
    // Messages with different active members are never equal, even when both values are empty.
    // Checking the case first also guarantees that the casts in the switch below match on both
    // sides.
    result = result && getListPermissionsParametersCase().equals(
        other.getListPermissionsParametersCase());
    if (!result) return false;
    // Only the active member is compared. In the unset case there is nothing to compare besides
    // unknown fields.
    switch (listPermissionsParametersCase_) {
      case 1:
        result = result && getPermissionsIds()
            .equals(other.getPermissionsIds());
        break;
      case 2:
        result = result && getUsersGroupsNames()
            .equals(other.getUsersGroupsNames());
        break;
      case 3:
        result = result && getDisplayNameAndResourceType()
            .equals(other.getDisplayNameAndResourceType());
        break;
      case 0:
      default:
    }
    // Unknown fields also count, so two requests that differ only in unparsed data are not equal.
    result = result && unknownFields.equals(other.unknownFields);
    return result;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 marks a hash that has not been computed yet. A message whose real hash is 0 is simply
    // recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // The hash starts at 41 and folds in the descriptor with 19, the field number with 37, the
    // member's hash with 53 and the unknown fields with 29. For example, an unset message with
    // descriptor hash D and unknown-field hash U gives 29*(779 + D) + U. Int overflow wraps
    // silently.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    switch (listPermissionsParametersCase_) {
      case 1:
        // Mixing in the field number makes members of different kinds with alike content hash
        // apart, which matches equals treating them as unequal.
        hash = (37 * hash) + PERMISSIONS_IDS_FIELD_NUMBER;
        hash = (53 * hash) + getPermissionsIds().hashCode();
        break;
      case 2:
        hash = (37 * hash) + USERS_GROUPS_NAMES_FIELD_NUMBER;
        hash = (53 * hash) + getUsersGroupsNames().hashCode();
        break;
      case 3:
        hash = (37 * hash) + DISPLAY_NAME_AND_RESOURCE_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getDisplayNameAndResourceType().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static org.jalrenor.access.proto.generated.ListPermissionsRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The byte-source overloads hand the whole input to PARSER, which runs the stream constructor.
    // Malformed data surfaces as InvalidProtocolBufferException. The overloads that take a
    // registry pass it through for extension lookup.
    return PARSER.parseFrom(data);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // The InputStream overloads go through parseWithIOException, so a real read failure reaches
    // the caller as IOException instead of being reported as a protocol error.
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // The delimited variants first read a varint length and parse only that many bytes, which lets
    // several messages share one stream. At end of stream, before any byte is read, they return
    // null.
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    // Parses from the stream's current position until it, or its current limit, ends. The caller
    // keeps ownership of the stream.
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * A new builder starts from the default instance, whose toBuilder returns a blank Builder.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(org.jalrenor.access.proto.generated.ListPermissionsRequest prototype) {
    // Copies the prototype's active member and unknown fields into a fresh builder. A
    // default-instance prototype adds nothing, because the typed mergeFrom returns early for it.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it gets a plain new Builder. Any other message
    // is copied in through mergeFrom(ListPermissionsRequest), which applies the oneof merge rules.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    // The parent receives change notifications when this request is edited as a nested field
    // inside another message's builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.jalrenor.access.v1.permission.ListPermissionsRequest}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.jalrenor.access.v1.permission.ListPermissionsRequest)
      org.jalrenor.access.proto.generated.ListPermissionsRequestOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Same descriptor as the message's static getDescriptor, reachable from the Builder type.
      return org.jalrenor.access.proto.generated.PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_ListPermissionsRequest_descriptor;
    }

    @java.lang.Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the same shared accessor table, keyed to both the message and Builder classes.
      return org.jalrenor.access.proto.generated.PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_ListPermissionsRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              org.jalrenor.access.proto.generated.ListPermissionsRequest.class, org.jalrenor.access.proto.generated.ListPermissionsRequest.Builder.class);
    }

    // Construct using org.jalrenor.access.proto.generated.ListPermissionsRequest.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }
    @java.lang.Override
    public Builder clear() {
      // Resets the inherited state, including unknown fields, first, and then returns the oneof to
      // unset. After this, getters return default instances and buildPartial yields an unset
      // message.
      super.clear();
      listPermissionsParametersCase_ = 0;
      listPermissionsParameters_ = null;
      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return org.jalrenor.access.proto.generated.PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_ListPermissionsRequest_descriptor;
    }

    @java.lang.Override
    public org.jalrenor.access.proto.generated.ListPermissionsRequest getDefaultInstanceForType() {
      return org.jalrenor.access.proto.generated.ListPermissionsRequest.getDefaultInstance();
    }

    @java.lang.Override
    public org.jalrenor.access.proto.generated.ListPermissionsRequest build() {
      // Runs buildPartial and then throws if the result reports itself as uninitialized.
      org.jalrenor.access.proto.generated.ListPermissionsRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public org.jalrenor.access.proto.generated.ListPermissionsRequest buildPartial() {
      // The constructor copies unknown fields. The active member is then taken either from the
      // plain slot or, when a nested field builder exists for that member, from that builder's
      // build(). For example, after getPermissionsIdsBuilder() the tag is 1 and the slot is null,
      // so the value comes from permissionsIdsBuilder_.
      org.jalrenor.access.proto.generated.ListPermissionsRequest result = new org.jalrenor.access.proto.generated.ListPermissionsRequest(this);
      if (listPermissionsParametersCase_ == 1) {
        if (permissionsIdsBuilder_ == null) {
          result.listPermissionsParameters_ = listPermissionsParameters_;
        } else {
          result.listPermissionsParameters_ = permissionsIdsBuilder_.build();
        }
      }
      if (listPermissionsParametersCase_ == 2) {
        if (usersGroupsNamesBuilder_ == null) {
          result.listPermissionsParameters_ = listPermissionsParameters_;
        } else {
          result.listPermissionsParameters_ = usersGroupsNamesBuilder_.build();
        }
      }
      if (listPermissionsParametersCase_ == 3) {
        if (displayNameAndResourceTypeBuilder_ == null) {
          result.listPermissionsParameters_ = listPermissionsParameters_;
        } else {
          result.listPermissionsParameters_ = displayNameAndResourceTypeBuilder_.build();
        }
      }
      // The tag is copied last. When it is 0 no branch ran, and the result keeps a null slot,
      // which matches the unset state.
      result.listPermissionsParametersCase_ = listPermissionsParametersCase_;
      // Lets the base builder record that a message has been produced from its current state.
      onBuilt();
      return result;
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    @java.lang.Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      // The descriptor-based setters and clearers below defer to the base builder, which reaches
      // this class's typed methods through the field accessor table.
      return super.setField(field, value);
    }
    @java.lang.Override
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @java.lang.Override
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @java.lang.Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A message of this same type takes the typed path, which understands the oneof. Any other
      // message is merged field by field through its descriptor by the base class.
      if (other instanceof org.jalrenor.access.proto.generated.ListPermissionsRequest) {
        return mergeFrom((org.jalrenor.access.proto.generated.ListPermissionsRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(org.jalrenor.access.proto.generated.ListPermissionsRequest other) {
      // Identity check against the shared default instance. Merging it would change nothing, so
      // the method returns before onChanged is fired.
      if (other == org.jalrenor.access.proto.generated.ListPermissionsRequest.getDefaultInstance()) return this;
      // Dispatches on the other message's active member. Merging into the same member combines
      // contents, while merging a different member replaces the current one. For example, with
      // field 2 held here and field 1 in other, the result has case 1 and only other's
      // PermissionsIds.
      switch (other.getListPermissionsParametersCase()) {
        case PERMISSIONS_IDS: {
          mergePermissionsIds(other.getPermissionsIds());
          break;
        }
        case USERS_GROUPS_NAMES: {
          mergeUsersGroupsNames(other.getUsersGroupsNames());
          break;
        }
        case DISPLAY_NAME_AND_RESOURCE_TYPE: {
          mergeDisplayNameAndResourceType(other.getDisplayNameAndResourceType());
          break;
        }
        case LISTPERMISSIONSPARAMETERS_NOT_SET: {
          break;
        }
      }
      // Unknown fields from both sides are combined before the change is reported.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // Reports true unconditionally, matching the message's own isInitialized.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      org.jalrenor.access.proto.generated.ListPermissionsRequest parsedMessage = null;
      try {
        // The whole input is parsed into a separate message first and then merged, so streamed
        // input follows the same oneof merge rules as mergeFrom(ListPermissionsRequest).
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On a parse error the partly read message is still merged in the finally block before the
        // exception is rethrown, so the builder keeps what was decoded before the failure.
        // unwrapIOException rethrows the underlying IOException when the error wrapped one.
        parsedMessage = (org.jalrenor.access.proto.generated.ListPermissionsRequest) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Builder copy of the tag, with the same 0 to 3 meaning as in the message.
     */
    private int listPermissionsParametersCase_ = 0;
    /**
     * Plain-value slot. It is null when nothing is set, and also when a nested field builder owns
     * the active value.
     */
    private java.lang.Object listPermissionsParameters_;
    @java.lang.Override
    public ListPermissionsParametersCase
        getListPermissionsParametersCase() {
      // Uses the same tag-to-constant mapping as the message. The builder only ever stores 0 to 3,
      // so a constant always comes back.
      return ListPermissionsParametersCase.forNumber(
          listPermissionsParametersCase_);
    }

    public Builder clearListPermissionsParameters() {
      // Drops whichever member is active. Nested field builders are not touched, but every getter
      // checks the tag first and so returns default instances afterwards.
      listPermissionsParametersCase_ = 0;
      listPermissionsParameters_ = null;
      onChanged();
      return this;
    }


    /**
     * Wrapper for field 1 that is created on demand. It stays null until
     * getPermissionsIdsFieldBuilder runs. From then on, reads and writes of field 1 go through it
     * instead of the plain slot.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.jalrenor.access.proto.generated.PermissionsIds, org.jalrenor.access.proto.generated.PermissionsIds.Builder, org.jalrenor.access.proto.generated.PermissionsIdsOrBuilder> permissionsIdsBuilder_;
    /**
     * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
     */
    @java.lang.Override
    public boolean hasPermissionsIds() {
      // Tag check only. A wrapper that still exists after its member was cleared does not make
      // this true.
      return listPermissionsParametersCase_ == 1;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
     */
    @java.lang.Override
    public org.jalrenor.access.proto.generated.PermissionsIds getPermissionsIds() {
      // Two storage modes. Without a wrapper the value sits in the plain slot. With one,
      // getMessage builds the wrapper's current state. In both modes an inactive member yields the
      // default instance.
      if (permissionsIdsBuilder_ == null) {
        if (listPermissionsParametersCase_ == 1) {
          return (org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_;
        }
        return org.jalrenor.access.proto.generated.PermissionsIds.getDefaultInstance();
      } else {
        if (listPermissionsParametersCase_ == 1) {
          return permissionsIdsBuilder_.getMessage();
        }
        return org.jalrenor.access.proto.generated.PermissionsIds.getDefaultInstance();
      }
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
     */
    public Builder setPermissionsIds(org.jalrenor.access.proto.generated.PermissionsIds value) {
      // Without a wrapper, a null value is rejected here. With one, the value goes to setMessage.
      // The tag becomes 1 either way, replacing any field-2 or field-3 value.
      if (permissionsIdsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        listPermissionsParameters_ = value;
        onChanged();
      } else {
        permissionsIdsBuilder_.setMessage(value);
      }
      listPermissionsParametersCase_ = 1;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
     */
    public Builder setPermissionsIds(
        org.jalrenor.access.proto.generated.PermissionsIds.Builder builderForValue) {
      // builderForValue is built right away, so later edits to it do not reach this request.
      if (permissionsIdsBuilder_ == null) {
        listPermissionsParameters_ = builderForValue.build();
        onChanged();
      } else {
        permissionsIdsBuilder_.setMessage(builderForValue.build());
      }
      listPermissionsParametersCase_ = 1;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
     */
    public Builder mergePermissionsIds(org.jalrenor.access.proto.generated.PermissionsIds value) {
      if (permissionsIdsBuilder_ == null) {
        // Merges only when field 1 is already active and holds something other than the shared
        // default instance (a reference comparison). Otherwise value is stored directly. For
        // example, with field 3 active, mergePermissionsIds(x) leaves case 1 holding x.
        if (listPermissionsParametersCase_ == 1 &&
            listPermissionsParameters_ != org.jalrenor.access.proto.generated.PermissionsIds.getDefaultInstance()) {
          listPermissionsParameters_ = org.jalrenor.access.proto.generated.PermissionsIds.newBuilder((org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_)
              .mergeFrom(value).buildPartial();
        } else {
          listPermissionsParameters_ = value;
        }
        onChanged();
      } else {
        // With a wrapper the same rule applies: merge into its state when field 1 is active, or
        // replace its contents with value when it is not.
        if (listPermissionsParametersCase_ == 1) {
          permissionsIdsBuilder_.mergeFrom(value);
        } else {
          permissionsIdsBuilder_.setMessage(value);
        }
      }
      listPermissionsParametersCase_ = 1;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
     */
    public Builder clearPermissionsIds() {
      // Only acts when field 1 is the active member. Called while field 2 is active, it leaves
      // field 2 intact.
      if (permissionsIdsBuilder_ == null) {
        if (listPermissionsParametersCase_ == 1) {
          listPermissionsParametersCase_ = 0;
          listPermissionsParameters_ = null;
          onChanged();
        }
      } else {
        if (listPermissionsParametersCase_ == 1) {
          listPermissionsParametersCase_ = 0;
          listPermissionsParameters_ = null;
        }
        // In wrapper mode the wrapper is emptied whichever member is active, so its contents start
        // blank the next time field 1 is used through it.
        permissionsIdsBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
     */
    public org.jalrenor.access.proto.generated.PermissionsIds.Builder getPermissionsIdsBuilder() {
      // Makes field 1 the active member, creating the wrapper if needed, and returns its mutable
      // builder. Edits on that builder show up in this request's buildPartial. Calling it alone is
      // enough to make hasPermissionsIds true.
      return getPermissionsIdsFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
     */
    @java.lang.Override
    public org.jalrenor.access.proto.generated.PermissionsIdsOrBuilder getPermissionsIdsOrBuilder() {
      // Prefers the wrapper's live view when field 1 is active and a wrapper exists. Otherwise it
      // returns the plain stored message, or the default instance.
      if ((listPermissionsParametersCase_ == 1) && (permissionsIdsBuilder_ != null)) {
        return permissionsIdsBuilder_.getMessageOrBuilder();
      } else {
        if (listPermissionsParametersCase_ == 1) {
          return (org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_;
        }
        return org.jalrenor.access.proto.generated.PermissionsIds.getDefaultInstance();
      }
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.jalrenor.access.proto.generated.PermissionsIds, org.jalrenor.access.proto.generated.PermissionsIds.Builder, org.jalrenor.access.proto.generated.PermissionsIdsOrBuilder>
        getPermissionsIdsFieldBuilder() {
      // On first use, seeds the wrapper with the current field-1 value, or with the default
      // instance when another member or none is active. It then hands ownership to the wrapper by
      // nulling the plain slot. getParentForChildren routes nested edits back to this builder. The
      // tag is set to 1 on every call, including calls where the wrapper already exists.
      if (permissionsIdsBuilder_ == null) {
        if (!(listPermissionsParametersCase_ == 1)) {
          listPermissionsParameters_ = org.jalrenor.access.proto.generated.PermissionsIds.getDefaultInstance();
        }
        permissionsIdsBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.jalrenor.access.proto.generated.PermissionsIds, org.jalrenor.access.proto.generated.PermissionsIds.Builder, org.jalrenor.access.proto.generated.PermissionsIdsOrBuilder>(
                (org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_,
                getParentForChildren(),
                isClean());
        listPermissionsParameters_ = null;
      }
      listPermissionsParametersCase_ = 1;
      onChanged();;
      return permissionsIdsBuilder_;
    }

    /**
     * Wrapper for field 2, created on demand by getUsersGroupsNamesFieldBuilder. Once it exists it
     * replaces the plain slot for field 2.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.jalrenor.access.proto.generated.UsersGroupsNames, org.jalrenor.access.proto.generated.UsersGroupsNames.Builder, org.jalrenor.access.proto.generated.UsersGroupsNamesOrBuilder> usersGroupsNamesBuilder_;
    /**
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    @java.lang.Override
    public boolean hasUsersGroupsNames() {
      // True only while field 2 is the active member.
      return listPermissionsParametersCase_ == 2;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    @java.lang.Override
    public org.jalrenor.access.proto.generated.UsersGroupsNames getUsersGroupsNames() {
      // Reads field 2 from the plain slot or from the wrapper, with the default instance when
      // field 2 is inactive.
      if (usersGroupsNamesBuilder_ == null) {
        if (listPermissionsParametersCase_ == 2) {
          return (org.jalrenor.access.proto.generated.UsersGroupsNames) listPermissionsParameters_;
        }
        return org.jalrenor.access.proto.generated.UsersGroupsNames.getDefaultInstance();
      } else {
        if (listPermissionsParametersCase_ == 2) {
          return usersGroupsNamesBuilder_.getMessage();
        }
        return org.jalrenor.access.proto.generated.UsersGroupsNames.getDefaultInstance();
      }
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    public Builder setUsersGroupsNames(org.jalrenor.access.proto.generated.UsersGroupsNames value) {
      // Null is rejected only in plain-slot mode. The tag becomes 2 either way, so a previously
      // active field 1 or 3 is dropped.
      if (usersGroupsNamesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        listPermissionsParameters_ = value;
        onChanged();
      } else {
        usersGroupsNamesBuilder_.setMessage(value);
      }
      listPermissionsParametersCase_ = 2;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    public Builder setUsersGroupsNames(
        org.jalrenor.access.proto.generated.UsersGroupsNames.Builder builderForValue) {
      // Builds a snapshot of builderForValue, so later changes to that builder do not affect this
      // request.
      if (usersGroupsNamesBuilder_ == null) {
        listPermissionsParameters_ = builderForValue.build();
        onChanged();
      } else {
        usersGroupsNamesBuilder_.setMessage(builderForValue.build());
      }
      listPermissionsParametersCase_ = 2;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    public Builder mergeUsersGroupsNames(org.jalrenor.access.proto.generated.UsersGroupsNames value) {
      if (usersGroupsNamesBuilder_ == null) {
        // Merges into the current field-2 value only when field 2 is active and the value is not
        // the shared default instance. Otherwise value is stored as is. For example, with case 1
        // active, merging y leaves case 2 holding y.
        if (listPermissionsParametersCase_ == 2 &&
            listPermissionsParameters_ != org.jalrenor.access.proto.generated.UsersGroupsNames.getDefaultInstance()) {
          listPermissionsParameters_ = org.jalrenor.access.proto.generated.UsersGroupsNames.newBuilder((org.jalrenor.access.proto.generated.UsersGroupsNames) listPermissionsParameters_)
              .mergeFrom(value).buildPartial();
        } else {
          listPermissionsParameters_ = value;
        }
        onChanged();
      } else {
        // Wrapper mode: merge when field 2 is active, otherwise overwrite the wrapper's contents.
        if (listPermissionsParametersCase_ == 2) {
          usersGroupsNamesBuilder_.mergeFrom(value);
        } else {
          usersGroupsNamesBuilder_.setMessage(value);
        }
      }
      listPermissionsParametersCase_ = 2;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    public Builder clearUsersGroupsNames() {
      // Does nothing to the tag unless field 2 is the active member.
      if (usersGroupsNamesBuilder_ == null) {
        if (listPermissionsParametersCase_ == 2) {
          listPermissionsParametersCase_ = 0;
          listPermissionsParameters_ = null;
          onChanged();
        }
      } else {
        if (listPermissionsParametersCase_ == 2) {
          listPermissionsParametersCase_ = 0;
          listPermissionsParameters_ = null;
        }
        // The wrapper is emptied whichever member is active.
        usersGroupsNamesBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    public org.jalrenor.access.proto.generated.UsersGroupsNames.Builder getUsersGroupsNamesBuilder() {
      // Switches the active member to field 2, creating the wrapper if needed, and returns its
      // live builder.
      return getUsersGroupsNamesFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    @java.lang.Override
    public org.jalrenor.access.proto.generated.UsersGroupsNamesOrBuilder getUsersGroupsNamesOrBuilder() {
      // Returns the live wrapper view only when field 2 is active and the wrapper exists.
      // Otherwise it returns the stored message or the default instance.
      if ((listPermissionsParametersCase_ == 2) && (usersGroupsNamesBuilder_ != null)) {
        return usersGroupsNamesBuilder_.getMessageOrBuilder();
      } else {
        if (listPermissionsParametersCase_ == 2) {
          return (org.jalrenor.access.proto.generated.UsersGroupsNames) listPermissionsParameters_;
        }
        return org.jalrenor.access.proto.generated.UsersGroupsNames.getDefaultInstance();
      }
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.jalrenor.access.proto.generated.UsersGroupsNames, org.jalrenor.access.proto.generated.UsersGroupsNames.Builder, org.jalrenor.access.proto.generated.UsersGroupsNamesOrBuilder>
        getUsersGroupsNamesFieldBuilder() {
      // On first use, seeds the wrapper from the plain slot, or from the default instance when
      // field 2 is inactive, and then nulls the slot. The tag becomes 2 on every call.
      if (usersGroupsNamesBuilder_ == null) {
        if (!(listPermissionsParametersCase_ == 2)) {
          listPermissionsParameters_ = org.jalrenor.access.proto.generated.UsersGroupsNames.getDefaultInstance();
        }
        usersGroupsNamesBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.jalrenor.access.proto.generated.UsersGroupsNames, org.jalrenor.access.proto.generated.UsersGroupsNames.Builder, org.jalrenor.access.proto.generated.UsersGroupsNamesOrBuilder>(
                (org.jalrenor.access.proto.generated.UsersGroupsNames) listPermissionsParameters_,
                getParentForChildren(),
                isClean());
        listPermissionsParameters_ = null;
      }
      listPermissionsParametersCase_ = 2;
      onChanged();;
      return usersGroupsNamesBuilder_;
    }

    /**
     * Wrapper for field 3, created on demand by getDisplayNameAndResourceTypeFieldBuilder.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.jalrenor.access.proto.generated.DisplayNameAndResourceType, org.jalrenor.access.proto.generated.DisplayNameAndResourceType.Builder, org.jalrenor.access.proto.generated.DisplayNameAndResourceTypeOrBuilder> displayNameAndResourceTypeBuilder_;
    /**
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    @java.lang.Override
    public boolean hasDisplayNameAndResourceType() {
      // True only while field 3 is the active member.
      return listPermissionsParametersCase_ == 3;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    @java.lang.Override
    public org.jalrenor.access.proto.generated.DisplayNameAndResourceType getDisplayNameAndResourceType() {
      // Same two storage modes as the other members, with the default instance returned when field
      // 3 is inactive.
      if (displayNameAndResourceTypeBuilder_ == null) {
        if (listPermissionsParametersCase_ == 3) {
          return (org.jalrenor.access.proto.generated.DisplayNameAndResourceType) listPermissionsParameters_;
        }
        return org.jalrenor.access.proto.generated.DisplayNameAndResourceType.getDefaultInstance();
      } else {
        if (listPermissionsParametersCase_ == 3) {
          return displayNameAndResourceTypeBuilder_.getMessage();
        }
        return org.jalrenor.access.proto.generated.DisplayNameAndResourceType.getDefaultInstance();
      }
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    public Builder setDisplayNameAndResourceType(org.jalrenor.access.proto.generated.DisplayNameAndResourceType value) {
      // Null is rejected only in plain-slot mode. The tag becomes 3, replacing any field-1 or
      // field-2 value.
      if (displayNameAndResourceTypeBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        listPermissionsParameters_ = value;
        onChanged();
      } else {
        displayNameAndResourceTypeBuilder_.setMessage(value);
      }
      listPermissionsParametersCase_ = 3;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    public Builder setDisplayNameAndResourceType(
        org.jalrenor.access.proto.generated.DisplayNameAndResourceType.Builder builderForValue) {
      // Stores a built snapshot of builderForValue, not the builder itself.
      if (displayNameAndResourceTypeBuilder_ == null) {
        listPermissionsParameters_ = builderForValue.build();
        onChanged();
      } else {
        displayNameAndResourceTypeBuilder_.setMessage(builderForValue.build());
      }
      listPermissionsParametersCase_ = 3;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    public Builder mergeDisplayNameAndResourceType(org.jalrenor.access.proto.generated.DisplayNameAndResourceType value) {
      if (displayNameAndResourceTypeBuilder_ == null) {
        // Merges only into an active, non-default field-3 value. Otherwise value replaces whatever
        // member was set. For example, with field 2 active, merging z leaves case 3 holding z.
        if (listPermissionsParametersCase_ == 3 &&
            listPermissionsParameters_ != org.jalrenor.access.proto.generated.DisplayNameAndResourceType.getDefaultInstance()) {
          listPermissionsParameters_ = org.jalrenor.access.proto.generated.DisplayNameAndResourceType.newBuilder((org.jalrenor.access.proto.generated.DisplayNameAndResourceType) listPermissionsParameters_)
              .mergeFrom(value).buildPartial();
        } else {
          listPermissionsParameters_ = value;
        }
        onChanged();
      } else {
        // Wrapper mode: merge when field 3 is active, otherwise overwrite the wrapper's contents.
        if (listPermissionsParametersCase_ == 3) {
          displayNameAndResourceTypeBuilder_.mergeFrom(value);
        } else {
          displayNameAndResourceTypeBuilder_.setMessage(value);
        }
      }
      listPermissionsParametersCase_ = 3;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    public Builder clearDisplayNameAndResourceType() {
      // Leaves another active member untouched and only clears field 3 when it is the one set.
      if (displayNameAndResourceTypeBuilder_ == null) {
        if (listPermissionsParametersCase_ == 3) {
          listPermissionsParametersCase_ = 0;
          listPermissionsParameters_ = null;
          onChanged();
        }
      } else {
        if (listPermissionsParametersCase_ == 3) {
          listPermissionsParametersCase_ = 0;
          listPermissionsParameters_ = null;
        }
        // The wrapper is emptied whichever member is active.
        displayNameAndResourceTypeBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    public org.jalrenor.access.proto.generated.DisplayNameAndResourceType.Builder getDisplayNameAndResourceTypeBuilder() {
      // Makes field 3 the active member and returns the wrapper's mutable builder, creating the
      // wrapper on first call.
      return getDisplayNameAndResourceTypeFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    @java.lang.Override
    public org.jalrenor.access.proto.generated.DisplayNameAndResourceTypeOrBuilder getDisplayNameAndResourceTypeOrBuilder() {
      // Returns the live wrapper view only when field 3 is active and the wrapper exists.
      if ((listPermissionsParametersCase_ == 3) && (displayNameAndResourceTypeBuilder_ != null)) {
        return displayNameAndResourceTypeBuilder_.getMessageOrBuilder();
      } else {
        if (listPermissionsParametersCase_ == 3) {
          return (org.jalrenor.access.proto.generated.DisplayNameAndResourceType) listPermissionsParameters_;
        }
        return org.jalrenor.access.proto.generated.DisplayNameAndResourceType.getDefaultInstance();
      }
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.jalrenor.access.proto.generated.DisplayNameAndResourceType, org.jalrenor.access.proto.generated.DisplayNameAndResourceType.Builder, org.jalrenor.access.proto.generated.DisplayNameAndResourceTypeOrBuilder>
        getDisplayNameAndResourceTypeFieldBuilder() {
      // On first use, seeds the wrapper from the plain slot, or from the default instance when
      // field 3 is inactive, and then nulls the slot. The tag becomes 3 on every call.
      if (displayNameAndResourceTypeBuilder_ == null) {
        if (!(listPermissionsParametersCase_ == 3)) {
          listPermissionsParameters_ = org.jalrenor.access.proto.generated.DisplayNameAndResourceType.getDefaultInstance();
        }
        displayNameAndResourceTypeBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.jalrenor.access.proto.generated.DisplayNameAndResourceType, org.jalrenor.access.proto.generated.DisplayNameAndResourceType.Builder, org.jalrenor.access.proto.generated.DisplayNameAndResourceTypeOrBuilder>(
                (org.jalrenor.access.proto.generated.DisplayNameAndResourceType) listPermissionsParameters_,
                getParentForChildren(),
                isClean());
        listPermissionsParameters_ = null;
      }
      listPermissionsParametersCase_ = 3;
      onChanged();;
      return displayNameAndResourceTypeBuilder_;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Replacing the unknown-field set goes through the base class's proto3 variant.
      return super.setUnknownFieldsProto3(unknownFields);
    }

    @java.lang.Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Combines the given unknown fields with those already held rather than replacing them.
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.jalrenor.access.v1.permission.ListPermissionsRequest)
  }

  // @@protoc_insertion_point(class_scope:com.jalrenor.access.v1.permission.ListPermissionsRequest)
  private static final org.jalrenor.access.proto.generated.ListPermissionsRequest DEFAULT_INSTANCE;
  static {
    // Built with the no-arg constructor, so its tag is 0. newBuilder, toBuilder and the typed
    // mergeFrom shortcut compare against this exact object.
    DEFAULT_INSTANCE = new org.jalrenor.access.proto.generated.ListPermissionsRequest();
  }

  public static org.jalrenor.access.proto.generated.ListPermissionsRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<ListPermissionsRequest>
      PARSER = new com.google.protobuf.AbstractParser<ListPermissionsRequest>() {
    @java.lang.Override
    public ListPermissionsRequest parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Every parse creates a new message through the stream constructor. The inherited parseFrom
      // helpers of AbstractParser build on this method.
      return new ListPermissionsRequest(input, extensionRegistry);
    }
  };

  public static com.google.protobuf.Parser<ListPermissionsRequest> parser() {
    // The same parser instance is shared by all static parseFrom methods.
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<ListPermissionsRequest> getParserForType() {
    // Exposes the shared parser per instance, so generic code holding only a message can parse
    // more messages of this type.
    return PARSER;
  }

  @java.lang.Override
  public org.jalrenor.access.proto.generated.ListPermissionsRequest getDefaultInstanceForType() {
    // Returns the shared unset instance, the same object that getDefaultInstance returns.
    return DEFAULT_INSTANCE;
  }

}
