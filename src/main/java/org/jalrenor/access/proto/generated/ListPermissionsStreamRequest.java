/*
 * Immutable request message whose only content is a oneof choosing how permissions are selected: a
 * PermissionsIds, a UsersGroupsNames or a DisplayNameAndResourceType sub-message. The chosen value
 * sits in the single slot listPermissionsParameters_, and listPermissionsParametersCase_ records
 * which one it is (0 when nothing is set). Bytes enter through the static parseFrom methods, which
 * hand them to PARSER, whose parsePartialFrom runs the private stream constructor; writeTo and
 * getSerializedSize turn the message back into bytes. The nested Builder keeps its own case and
 * slot, can hold a choice in a lazily made SingleFieldBuilderV3, and buildPartial folds either
 * form into a new message.
 */
package org.jalrenor.access.proto.generated;

/**
 * Protobuf type {@code com.jalrenor.access.v1.permission.ListPermissionsStreamRequest}
 */
public  final class ListPermissionsStreamRequest extends
    com.google.protobuf.GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.jalrenor.access.v1.permission.ListPermissionsStreamRequest)
    ListPermissionsStreamRequestOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use ListPermissionsStreamRequest.newBuilder() to construct.
  private ListPermissionsStreamRequest(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  private ListPermissionsStreamRequest() {
  }

  /**
   * Returns the unknown-field set captured by the stream constructor or carried over from the
   * builder. writeTo appends it after the known field, so data with tags this message does not
   * define survives a parse and re-serialize round trip.
   */
  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Parses one message by reading tags until tag 0 marks the end of input or the unknown-field
   * parser asks to stop. Each known tag is the field number shifted left by three plus wire type 2
   * for a length-delimited sub-message, so field 1 gives 10, field 2 gives 18 and field 3 gives
   * 26. A null registry is rejected with NullPointerException before any byte is read.
   */
  private ListPermissionsStreamRequest(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Runs the no-argument constructor first, so the case starts at 0 and the slot at null before
    // any tag is seen; a stream holding only unknown fields therefore yields a message with no
    // choice set.
    this();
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
        // Java matches case labels by value, so placing default before the numbered cases does not
        // make it catch tags 10, 18 or 26.
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Any tag not listed here is copied into the unknown-field builder; a false return
            // from the helper ends the loop just as tag 0 would.
            if (!parseUnknownFieldProto3(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            org.jalrenor.access.proto.generated.PermissionsIds.Builder subBuilder = null;
            // If field 1 was already read earlier in the same input, the new occurrence is merged
            // into the earlier one field by field instead of replacing it, which is how protobuf
            // treats a repeated embedded message.
            if (listPermissionsParametersCase_ == 1) {
              subBuilder = ((org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_).toBuilder();
            }
            listPermissionsParameters_ =
                input.readMessage(org.jalrenor.access.proto.generated.PermissionsIds.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_);
              listPermissionsParameters_ = subBuilder.buildPartial();
            }
            // The case is set only after the read, so a later tag 18 or 26 finds a different case
            // and overwrites the slot rather than merging; the last choice on the wire wins, e.g.
            // tags 10 then 26 leave case 3 holding only the DisplayNameAndResourceType.
            listPermissionsParametersCase_ = 1;
            break;
          }
          case 18: {
            org.jalrenor.access.proto.generated.UsersGroupsNames.Builder subBuilder = null;
            // Same merge-or-replace rule as tag 10, keyed on case 2: two UsersGroupsNames
            // occurrences merge, while an earlier PermissionsIds is simply discarded.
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
          case 26: {
            org.jalrenor.access.proto.generated.DisplayNameAndResourceType.Builder subBuilder = null;
            // Same rule again for case 3; whichever of the three tags comes last decides the final
            // case.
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
      // Attaches the partly filled message to the exception so callers such as Builder.mergeFrom
      // can still recover whatever was read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Plain I/O failures are wrapped so that callers of the parser see only
      // InvalidProtocolBufferException, again carrying the partial message.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs in the finally block so the unknown fields are built even when parsing fails, leaving
      // the partial message attached to the exception in a usable state.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * Static lookup of this message's schema descriptor held by PermissionOuterClass; hashCode mixes
   * its hash in, so the message type itself contributes to every hash value.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return org.jalrenor.access.proto.generated.PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_ListPermissionsStreamRequest_descriptor;
  }

  /**
   * Supplies the reflection accessor table; ensureFieldAccessorsInitialized binds it to this class
   * and its Builder on first use, and later calls return the same table.
   */
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return org.jalrenor.access.proto.generated.PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_ListPermissionsStreamRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            org.jalrenor.access.proto.generated.ListPermissionsStreamRequest.class, org.jalrenor.access.proto.generated.ListPermissionsStreamRequest.Builder.class);
  }

  /**
   * Discriminator of the oneof: 0 when nothing is set, otherwise the field number 1, 2 or 3 whose
   * value sits in listPermissionsParameters_. Every reader checks it before casting the slot, so
   * the cast cannot pick the wrong type.
   */
  private int listPermissionsParametersCase_ = 0;
  /**
   * Shared slot for whichever sub-message the case names; null while the case is 0. Declared as
   * Object because its runtime type depends on the case.
   */
  private java.lang.Object listPermissionsParameters_;
  /**
   * Enum view of the discriminator; each constant carries the same number the int field stores,
   * with 0 meaning no choice.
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
      return forNumber(value);
    }

    /**
     * Maps a stored number back to its constant; any number outside 0 to 3 gives null rather than
     * an exception, e.g. forNumber(4) returns null.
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
    public int getNumber() {
      return this.value;
    }
  };

  /**
   * Converts the int case to the enum; the message's case is only ever assigned 0 to 3, in the
   * stream constructor and in buildPartial, so this does not return null here.
   */
  public ListPermissionsParametersCase
  getListPermissionsParametersCase() {
    return ListPermissionsParametersCase.forNumber(
        listPermissionsParametersCase_);
  }

  /**
   * Field numbers of the three choices; hashCode mixes the active one in, so which choice is set
   * affects the hash and not just its value.
   */
  public static final int PERMISSIONS_IDS_FIELD_NUMBER = 1;
  /**
   * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
   */
  public boolean hasPermissionsIds() {
    return listPermissionsParametersCase_ == 1;
  }
  /**
   * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
   */
  public org.jalrenor.access.proto.generated.PermissionsIds getPermissionsIds() {
    // Returns the stored value only while choice 1 is active; with another choice or none it
    // returns the default PermissionsIds instead of null, so callers can read fields without a
    // presence check.
    if (listPermissionsParametersCase_ == 1) {
       return (org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_;
    }
    return org.jalrenor.access.proto.generated.PermissionsIds.getDefaultInstance();
  }
  /**
   * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
   */
  public org.jalrenor.access.proto.generated.PermissionsIdsOrBuilder getPermissionsIdsOrBuilder() {
    // OrBuilder form of the same lookup; on an immutable message it returns the very same object
    // as getPermissionsIds.
    if (listPermissionsParametersCase_ == 1) {
       return (org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_;
    }
    return org.jalrenor.access.proto.generated.PermissionsIds.getDefaultInstance();
  }

  public static final int USERS_GROUPS_NAMES_FIELD_NUMBER = 2;
  /**
   * <pre>
   * User group/user names.
   * </pre>
   *
   * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
   */
  public boolean hasUsersGroupsNames() {
    return listPermissionsParametersCase_ == 2;
  }
  /**
   * <pre>
   * User group/user names.
   * </pre>
   *
   * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
   */
  public org.jalrenor.access.proto.generated.UsersGroupsNames getUsersGroupsNames() {
    // Same pattern for choice 2: the cast is made only when the case is 2, otherwise the default
    // UsersGroupsNames is returned.
    if (listPermissionsParametersCase_ == 2) {
       return (org.jalrenor.access.proto.generated.UsersGroupsNames) listPermissionsParameters_;
    }
    return org.jalrenor.access.proto.generated.UsersGroupsNames.getDefaultInstance();
  }
  /**
   * <pre>
   * User group/user names.
   * </pre>
   *
   * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
   */
  public org.jalrenor.access.proto.generated.UsersGroupsNamesOrBuilder getUsersGroupsNamesOrBuilder() {
    if (listPermissionsParametersCase_ == 2) {
       return (org.jalrenor.access.proto.generated.UsersGroupsNames) listPermissionsParameters_;
    }
    return org.jalrenor.access.proto.generated.UsersGroupsNames.getDefaultInstance();
  }

  public static final int DISPLAY_NAME_AND_RESOURCE_TYPE_FIELD_NUMBER = 3;
  /**
   * <pre>
   * Display name and resource type parameters.
   * </pre>
   *
   * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
   */
  public boolean hasDisplayNameAndResourceType() {
    return listPermissionsParametersCase_ == 3;
  }
  /**
   * <pre>
   * Display name and resource type parameters.
   * </pre>
   *
   * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
   */
  public org.jalrenor.access.proto.generated.DisplayNameAndResourceType getDisplayNameAndResourceType() {
    // Same pattern for choice 3, falling back to the default DisplayNameAndResourceType when the
    // case is not 3.
    if (listPermissionsParametersCase_ == 3) {
       return (org.jalrenor.access.proto.generated.DisplayNameAndResourceType) listPermissionsParameters_;
    }
    return org.jalrenor.access.proto.generated.DisplayNameAndResourceType.getDefaultInstance();
  }
  /**
   * <pre>
   * Display name and resource type parameters.
   * </pre>
   *
   * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
   */
  public org.jalrenor.access.proto.generated.DisplayNameAndResourceTypeOrBuilder getDisplayNameAndResourceTypeOrBuilder() {
    if (listPermissionsParametersCase_ == 3) {
       return (org.jalrenor.access.proto.generated.DisplayNameAndResourceType) listPermissionsParameters_;
    }
    return org.jalrenor.access.proto.generated.DisplayNameAndResourceType.getDefaultInstance();
  }

  /**
   * Memo for isInitialized: -1 not yet computed, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field of this message is checked for required content, so the first call records 1 and
    // later calls return true from the memo.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes at most one choice, because the case holds a single number, as a length-delimited
   * message under its field number, then re-emits the unknown fields. The output order matches the
   * stream constructor's expectations, so parsing the bytes restores the same case.
   */
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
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

  public int getSerializedSize() {
    // The base class starts memoizedSize at -1 meaning not computed; the message is immutable, so
    // the first result is cached and reused.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // computeMessageSize counts tag, length prefix and body: e.g. a PermissionsIds whose body is 5
    // bytes adds 1 tag byte for field 1, 1 length byte and 5 body bytes, 7 in total.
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
    // Unknown fields are counted as well, because writeTo emits them after the known field.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Two messages are equal when the same choice is set with equal sub-messages and their unknown
   * fields match; an object of another type falls back to the base class comparison.
   */
  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof org.jalrenor.access.proto.generated.ListPermissionsStreamRequest)) {
      return super.equals(obj);
    }
    org.jalrenor.access.proto.generated.ListPermissionsStreamRequest other = (org.jalrenor.access.proto.generated.ListPermissionsStreamRequest) obj;

    boolean result = true;
    // Compares the case first, so a PermissionsIds in one message is never compared to a
    // UsersGroupsNames in the other and the casts in the switch below stay valid.
    result = result && getListPermissionsParametersCase().equals(
        other.getListPermissionsParametersCase());
    if (!result) return false;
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
      // With nothing set there is no value to compare, leaving only the unknown fields.
      case 0:
      default:
    }
    result = result && unknownFields.equals(other.unknownFields);
    return result;
  }

  @java.lang.Override
  public int hashCode() {
    // Cached in memoizedHashCode, where 0 means not computed; a hash that really came out as 0
    // would simply be recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes seed 41, the descriptor hash, the active field number and its value, then the unknown
    // fields, each step with its own prime multiplier; e.g. with case 2 and running value h it
    // adds 37*h + 2, then 53 times that plus the UsersGroupsNames hash.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    switch (listPermissionsParametersCase_) {
      case 1:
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

  /**
   * Byte-source parse methods go straight to PARSER and report malformed input as
   * InvalidProtocolBufferException; the registry variants pass the registry down to the stream
   * constructor, which rejects null.
   */
  public static org.jalrenor.access.proto.generated.ListPermissionsStreamRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsStreamRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsStreamRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsStreamRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsStreamRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsStreamRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream overloads go through parseWithIOException, so a read failure from the stream surfaces
   * as the original IOException rather than being wrapped.
   */
  public static org.jalrenor.access.proto.generated.ListPermissionsStreamRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsStreamRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Delimited parsing first reads a varint length and then parses only that many bytes, so several
   * messages can be read back one after another from one stream; e.g. a prefix of 3 is followed by
   * exactly three body bytes, then the next prefix. It returns null when the stream ends before a
   * prefix.
   */
  public static org.jalrenor.access.proto.generated.ListPermissionsStreamRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsStreamRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsStreamRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static org.jalrenor.access.proto.generated.ListPermissionsStreamRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * New builders start from the default instance, which toBuilder turns into an empty Builder
   * without running a merge.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies a prototype by merging it into an empty builder; only the prototype's active choice and
   * unknown fields are carried over.
   */
  public static Builder newBuilder(org.jalrenor.access.proto.generated.ListPermissionsStreamRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() {
    // Identity check against DEFAULT_INSTANCE skips the merge, since merging the empty message
    // adds nothing; any other message is merged into a fresh Builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Creates a builder tied to a parent builder, used when this message is edited as a nested field
   * of another builder, so that edits here mark the parent as changed.
   */
  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.jalrenor.access.v1.permission.ListPermissionsStreamRequest}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.jalrenor.access.v1.permission.ListPermissionsStreamRequest)
      org.jalrenor.access.proto.generated.ListPermissionsStreamRequestOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return org.jalrenor.access.proto.generated.PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_ListPermissionsStreamRequest_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return org.jalrenor.access.proto.generated.PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_ListPermissionsStreamRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              org.jalrenor.access.proto.generated.ListPermissionsStreamRequest.class, org.jalrenor.access.proto.generated.ListPermissionsStreamRequest.Builder.class);
    }

    // Construct using org.jalrenor.access.proto.generated.ListPermissionsStreamRequest.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }
    /**
     * Resets the choice to nothing; super.clear also drops the unknown fields, leaving the builder
     * equivalent to a new one as far as buildPartial is concerned.
     */
    public Builder clear() {
      super.clear();
      listPermissionsParametersCase_ = 0;
      listPermissionsParameters_ = null;
      return this;
    }

    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return org.jalrenor.access.proto.generated.PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_ListPermissionsStreamRequest_descriptor;
    }

    public org.jalrenor.access.proto.generated.ListPermissionsStreamRequest getDefaultInstanceForType() {
      return org.jalrenor.access.proto.generated.ListPermissionsStreamRequest.getDefaultInstance();
    }

    public org.jalrenor.access.proto.generated.ListPermissionsStreamRequest build() {
      // Same as buildPartial plus an isInitialized check; this message's code only ever records
      // true there, so build behaves like buildPartial for this type.
      org.jalrenor.access.proto.generated.ListPermissionsStreamRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    public org.jalrenor.access.proto.generated.ListPermissionsStreamRequest buildPartial() {
      // The constructor takes the builder's unknown fields; after it, only the active choice is
      // copied and the case is copied last.
      org.jalrenor.access.proto.generated.ListPermissionsStreamRequest result = new org.jalrenor.access.proto.generated.ListPermissionsStreamRequest(this);
      if (listPermissionsParametersCase_ == 1) {
        // A choice held in a field builder is read from there, because once that field builder
        // exists its contents, not the plain slot, are what the getters report.
        if (permissionsIdsBuilder_ == null) {
          result.listPermissionsParameters_ = listPermissionsParameters_;
        } else {
          // build on the field builder snapshots the nested builder's current contents, so later
          // edits to that nested builder do not alter this result.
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
      result.listPermissionsParametersCase_ = listPermissionsParametersCase_;
      onBuilt();
      return result;
    }

    /**
     * These reflective overrides only delegate to the base class, narrowing the return type to
     * Builder so calls can be chained.
     */
    public Builder clone() {
      return super.clone();
    }
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Takes the typed path when the other message is this type; anything else goes through the
      // base class's reflective field-by-field merge.
      if (other instanceof org.jalrenor.access.proto.generated.ListPermissionsStreamRequest) {
        return mergeFrom((org.jalrenor.access.proto.generated.ListPermissionsStreamRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(org.jalrenor.access.proto.generated.ListPermissionsStreamRequest other) {
      // Merging the shared default instance would change nothing, so it returns early by identity.
      if (other == org.jalrenor.access.proto.generated.ListPermissionsStreamRequest.getDefaultInstance()) return this;
      // Merges only the other message's active choice: the same choice is merged field by field, a
      // different one replaces ours, and an unset one leaves our choice as it was.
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
      // Unknown fields are combined rather than replaced, then onChanged notifies any parent
      // builder.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    public final boolean isInitialized() {
      // Returns true without checking, consistent with the message, which has no field to verify.
      return true;
    }

    /**
     * Parses a whole message from the stream and merges it in. If parsing fails, the partial
     * message taken from the exception is still merged in the finally block before the underlying
     * exception is rethrown, so the builder keeps whatever was read up to the error.
     */
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      org.jalrenor.access.proto.generated.ListPermissionsStreamRequest parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        parsedMessage = (org.jalrenor.access.proto.generated.ListPermissionsStreamRequest) e.getUnfinishedMessage();
        // unwrapIOException hands back the wrapped IOException when the failure came from the
        // stream itself, otherwise the parse exception.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * The builder's own discriminator and slot, following the same 0 to 3 rule as the message.
     * When the active choice has a field builder, getters and buildPartial take its value from
     * that field builder and ignore the slot.
     */
    private int listPermissionsParametersCase_ = 0;
    private java.lang.Object listPermissionsParameters_;
    public ListPermissionsParametersCase
        getListPermissionsParametersCase() {
      return ListPermissionsParametersCase.forNumber(
          listPermissionsParametersCase_);
    }

    /**
     * Drops whichever choice is set and notifies any parent builder.
     */
    public Builder clearListPermissionsParameters() {
      listPermissionsParametersCase_ = 0;
      listPermissionsParameters_ = null;
      onChanged();
      return this;
    }


    /**
     * Lazily created holder for choice 1; null until getPermissionsIdsBuilder is first called,
     * after which reads and buildPartial use it for choice 1.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.jalrenor.access.proto.generated.PermissionsIds, org.jalrenor.access.proto.generated.PermissionsIds.Builder, org.jalrenor.access.proto.generated.PermissionsIdsOrBuilder> permissionsIdsBuilder_;
    /**
     * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
     */
    public boolean hasPermissionsIds() {
      return listPermissionsParametersCase_ == 1;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
     */
    public org.jalrenor.access.proto.generated.PermissionsIds getPermissionsIds() {
      // Reads come from the field builder when one exists, else from the slot; in both paths an
      // inactive choice yields the default instance rather than null.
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
      // Without a field builder the value is stored directly and a null is rejected right here;
      // otherwise it is handed to the field builder's setMessage.
      if (permissionsIdsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        listPermissionsParameters_ = value;
        onChanged();
      } else {
        permissionsIdsBuilder_.setMessage(value);
      }
      // The case is switched last, so any other choice the builder held is displaced by this one
      // in a single step.
      listPermissionsParametersCase_ = 1;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
     */
    public Builder setPermissionsIds(
        org.jalrenor.access.proto.generated.PermissionsIds.Builder builderForValue) {
      if (permissionsIdsBuilder_ == null) {
        // Builds the given builder immediately, so later edits to builderForValue do not reach
        // this message.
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
        // If choice 1 is already active with a non-default value, value's fields are merged into a
        // copy of it; otherwise value simply replaces the slot. E.g. while holding a
        // UsersGroupsNames, merging a PermissionsIds switches to case 1 with that PermissionsIds
        // as given.
        if (listPermissionsParametersCase_ == 1 &&
            listPermissionsParameters_ != org.jalrenor.access.proto.generated.PermissionsIds.getDefaultInstance()) {
          listPermissionsParameters_ = org.jalrenor.access.proto.generated.PermissionsIds.newBuilder((org.jalrenor.access.proto.generated.PermissionsIds) listPermissionsParameters_)
              .mergeFrom(value).buildPartial();
        } else {
          listPermissionsParameters_ = value;
        }
        onChanged();
      } else {
        // With a field builder, merging into it happens only when choice 1 is already active;
        // otherwise its contents are overwritten by value.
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
      // Clears only when choice 1 is the active one, so calling it while another choice is set
      // leaves that choice intact; when a field builder exists, that field builder is cleared in
      // either case.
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
        permissionsIdsBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
     */
    public org.jalrenor.access.proto.generated.PermissionsIds.Builder getPermissionsIdsBuilder() {
      // Returns a mutable nested builder; obtaining it makes choice 1 active and displaces any
      // other choice, even if the caller never edits it.
      return getPermissionsIdsFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.jalrenor.access.v1.permission.PermissionsIds permissions_ids = 1;</code>
     */
    public org.jalrenor.access.proto.generated.PermissionsIdsOrBuilder getPermissionsIdsOrBuilder() {
      // Gives the live field builder view when one exists for the active choice, so callers see
      // edits that have not been built yet.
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
      // Creates the field builder on first use, seeded with the current value if choice 1 is
      // active or with the default instance otherwise, which drops any other choice's value. The
      // slot is then nulled because the field builder now holds the value.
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
      // Runs on every call, not only on creation, so asking for the field builder always selects
      // choice 1 and reports a change.
      listPermissionsParametersCase_ = 1;
      onChanged();;
      return permissionsIdsBuilder_;
    }

    /**
     * Lazily created holder for choice 2, following the same lifecycle as the one for choice 1.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.jalrenor.access.proto.generated.UsersGroupsNames, org.jalrenor.access.proto.generated.UsersGroupsNames.Builder, org.jalrenor.access.proto.generated.UsersGroupsNamesOrBuilder> usersGroupsNamesBuilder_;
    /**
     * <pre>
     * User group/user names.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    public boolean hasUsersGroupsNames() {
      return listPermissionsParametersCase_ == 2;
    }
    /**
     * <pre>
     * User group/user names.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    public org.jalrenor.access.proto.generated.UsersGroupsNames getUsersGroupsNames() {
      // Field builder first, then slot; a case other than 2 always gives the default
      // UsersGroupsNames.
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
     * <pre>
     * User group/user names.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    public Builder setUsersGroupsNames(org.jalrenor.access.proto.generated.UsersGroupsNames value) {
      // Direct path stores the value and rejects null; the field-builder path passes it to
      // setMessage; either way the case ends as 2.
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
     * <pre>
     * User group/user names.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    public Builder setUsersGroupsNames(
        org.jalrenor.access.proto.generated.UsersGroupsNames.Builder builderForValue) {
      if (usersGroupsNamesBuilder_ == null) {
        // Built right away, so the stored value is a snapshot of builderForValue at this moment.
        listPermissionsParameters_ = builderForValue.build();
        onChanged();
      } else {
        usersGroupsNamesBuilder_.setMessage(builderForValue.build());
      }
      listPermissionsParametersCase_ = 2;
      return this;
    }
    /**
     * <pre>
     * User group/user names.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    public Builder mergeUsersGroupsNames(org.jalrenor.access.proto.generated.UsersGroupsNames value) {
      if (usersGroupsNamesBuilder_ == null) {
        // Merges into an existing non-default UsersGroupsNames only when case 2 is already active;
        // e.g. with case 0 the given value is stored as is and the case becomes 2.
        if (listPermissionsParametersCase_ == 2 &&
            listPermissionsParameters_ != org.jalrenor.access.proto.generated.UsersGroupsNames.getDefaultInstance()) {
          listPermissionsParameters_ = org.jalrenor.access.proto.generated.UsersGroupsNames.newBuilder((org.jalrenor.access.proto.generated.UsersGroupsNames) listPermissionsParameters_)
              .mergeFrom(value).buildPartial();
        } else {
          listPermissionsParameters_ = value;
        }
        onChanged();
      } else {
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
     * <pre>
     * User group/user names.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    public Builder clearUsersGroupsNames() {
      if (usersGroupsNamesBuilder_ == null) {
        // Does nothing unless case 2 is active; a field builder, if present, is cleared
        // regardless.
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
        usersGroupsNamesBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * User group/user names.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    public org.jalrenor.access.proto.generated.UsersGroupsNames.Builder getUsersGroupsNamesBuilder() {
      // Requesting this builder selects choice 2 and drops any value held for choices 1 or 3.
      return getUsersGroupsNamesFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * User group/user names.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    public org.jalrenor.access.proto.generated.UsersGroupsNamesOrBuilder getUsersGroupsNamesOrBuilder() {
      // Prefers the field builder's live view when case 2 is active and one exists, else the
      // stored message or the default.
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
     * <pre>
     * User group/user names.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.UsersGroupsNames users_groups_names = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.jalrenor.access.proto.generated.UsersGroupsNames, org.jalrenor.access.proto.generated.UsersGroupsNames.Builder, org.jalrenor.access.proto.generated.UsersGroupsNamesOrBuilder>
        getUsersGroupsNamesFieldBuilder() {
      // Seeds the new field builder with the current UsersGroupsNames or, if another choice was
      // active, with the default instance, then hands ownership of the value to it by nulling the
      // slot.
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
      // Case and change notification are applied even when the field builder already existed.
      listPermissionsParametersCase_ = 2;
      onChanged();;
      return usersGroupsNamesBuilder_;
    }

    /**
     * Lazily created holder for choice 3, with the same lifecycle as the other two.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.jalrenor.access.proto.generated.DisplayNameAndResourceType, org.jalrenor.access.proto.generated.DisplayNameAndResourceType.Builder, org.jalrenor.access.proto.generated.DisplayNameAndResourceTypeOrBuilder> displayNameAndResourceTypeBuilder_;
    /**
     * <pre>
     * Display name and resource type parameters.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    public boolean hasDisplayNameAndResourceType() {
      return listPermissionsParametersCase_ == 3;
    }
    /**
     * <pre>
     * Display name and resource type parameters.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    public org.jalrenor.access.proto.generated.DisplayNameAndResourceType getDisplayNameAndResourceType() {
      // Field builder first, then slot; a case other than 3 gives the default
      // DisplayNameAndResourceType.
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
     * <pre>
     * Display name and resource type parameters.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    public Builder setDisplayNameAndResourceType(org.jalrenor.access.proto.generated.DisplayNameAndResourceType value) {
      // Stores the value directly, rejecting null, or passes it to the field builder; the case
      // becomes 3 in both paths.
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
     * <pre>
     * Display name and resource type parameters.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    public Builder setDisplayNameAndResourceType(
        org.jalrenor.access.proto.generated.DisplayNameAndResourceType.Builder builderForValue) {
      if (displayNameAndResourceTypeBuilder_ == null) {
        // Built immediately, so later changes to builderForValue are not seen here.
        listPermissionsParameters_ = builderForValue.build();
        onChanged();
      } else {
        displayNameAndResourceTypeBuilder_.setMessage(builderForValue.build());
      }
      listPermissionsParametersCase_ = 3;
      return this;
    }
    /**
     * <pre>
     * Display name and resource type parameters.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    public Builder mergeDisplayNameAndResourceType(org.jalrenor.access.proto.generated.DisplayNameAndResourceType value) {
      if (displayNameAndResourceTypeBuilder_ == null) {
        // Merges field by field only into an existing non-default choice 3; e.g. with case 1
        // active the PermissionsIds is dropped and value becomes the new choice.
        if (listPermissionsParametersCase_ == 3 &&
            listPermissionsParameters_ != org.jalrenor.access.proto.generated.DisplayNameAndResourceType.getDefaultInstance()) {
          listPermissionsParameters_ = org.jalrenor.access.proto.generated.DisplayNameAndResourceType.newBuilder((org.jalrenor.access.proto.generated.DisplayNameAndResourceType) listPermissionsParameters_)
              .mergeFrom(value).buildPartial();
        } else {
          listPermissionsParameters_ = value;
        }
        onChanged();
      } else {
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
     * <pre>
     * Display name and resource type parameters.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    public Builder clearDisplayNameAndResourceType() {
      if (displayNameAndResourceTypeBuilder_ == null) {
        // Leaves any other active choice untouched; only case 3 is reset to nothing.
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
        displayNameAndResourceTypeBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Display name and resource type parameters.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    public org.jalrenor.access.proto.generated.DisplayNameAndResourceType.Builder getDisplayNameAndResourceTypeBuilder() {
      // Calling this selects choice 3 even if the returned builder is never edited.
      return getDisplayNameAndResourceTypeFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Display name and resource type parameters.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    public org.jalrenor.access.proto.generated.DisplayNameAndResourceTypeOrBuilder getDisplayNameAndResourceTypeOrBuilder() {
      // Live view from the field builder when case 3 is active and one exists, otherwise the
      // stored message or the default.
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
     * <pre>
     * Display name and resource type parameters.
     * </pre>
     *
     * <code>.com.jalrenor.access.v1.permission.DisplayNameAndResourceType display_name_and_resource_type = 3;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.jalrenor.access.proto.generated.DisplayNameAndResourceType, org.jalrenor.access.proto.generated.DisplayNameAndResourceType.Builder, org.jalrenor.access.proto.generated.DisplayNameAndResourceTypeOrBuilder>
        getDisplayNameAndResourceTypeFieldBuilder() {
      // On first use seeds the field builder from the current choice 3 value or the default
      // instance, discarding any other choice, and nulls the slot.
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
      // Applied on every call, so each request for the field builder reselects choice 3 and
      // reports a change.
      listPermissionsParametersCase_ = 3;
      onChanged();;
      return displayNameAndResourceTypeBuilder_;
    }
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFieldsProto3(unknownFields);
    }

    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.jalrenor.access.v1.permission.ListPermissionsStreamRequest)
  }

  // @@protoc_insertion_point(class_scope:com.jalrenor.access.v1.permission.ListPermissionsStreamRequest)
  private static final org.jalrenor.access.proto.generated.ListPermissionsStreamRequest DEFAULT_INSTANCE;
  static {
    // The shared empty message with case 0 and a null slot; toBuilder and mergeFrom compare
    // against it by identity, so it has to remain a single instance.
    DEFAULT_INSTANCE = new org.jalrenor.access.proto.generated.ListPermissionsStreamRequest();
  }

  public static org.jalrenor.access.proto.generated.ListPermissionsStreamRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parser behind every static parse method; parsePartialFrom simply runs the stream constructor,
   * and the base parser's non-partial methods add the initialization check on top.
   */
  private static final com.google.protobuf.Parser<ListPermissionsStreamRequest>
      PARSER = new com.google.protobuf.AbstractParser<ListPermissionsStreamRequest>() {
    public ListPermissionsStreamRequest parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return new ListPermissionsStreamRequest(input, extensionRegistry);
    }
  };

  /**
   * Returns the same shared PARSER instance as getParserForType, so both routes parse identically.
   */
  public static com.google.protobuf.Parser<ListPermissionsStreamRequest> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<ListPermissionsStreamRequest> getParserForType() {
    return PARSER;
  }

  public org.jalrenor.access.proto.generated.ListPermissionsStreamRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
