/*
 * Holds a protocol-buffers request made of a project name (field 1) plus at most one of a user
 * (field 2) or a group (field 3) sub-request, and converts it to and from the wire format. Every
 * parseFrom variant funnels into PARSER, whose parsePartialFrom runs the stream-reading
 * constructor. New messages come from the nested Builder, which keeps the same fields and copies
 * them into a fresh message in buildPartial. The user/group choice is one shared slot,
 * projectMemberParam_, tagged by projectMemberParamCase_ (0 none, 2 user, 3 group), and every
 * accessor checks that tag before casting the slot.
 */
package org.jalrenor.access.proto.generated;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Has no setters: fields are assigned only by the constructors and Builder.buildPartial, which is
 * why size, hash and the initialization check can be cached after the first call.
 */
public final class IsMemberRequest extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.jalrenor.access.v1.project.IsMemberRequest)
    IsMemberRequestOrBuilder {
private static final long serialVersionUID = 0L;
  // Use IsMemberRequest.newBuilder() to construct.
  private IsMemberRequest(GeneratedMessageV3.Builder<?> builder) {
    // Leaves fields at their Java defaults; Builder.buildPartial assigns them right after this
    // call returns.
    super(builder);
  }
  private IsMemberRequest() {
    // Used for DEFAULT_INSTANCE and as the starting state for stream parsing;
    // projectMemberParamCase_ starts at 0, so neither user nor group is selected.
    projectName_ = "";
  }

  @java.lang.Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  private IsMemberRequest(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Starts from the empty state so fields absent from the stream keep their defaults (empty
    // name, nothing selected).
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    int mutable_bitField0_ = 0;
    // Collects fields with numbers other than 1 to 3 so they survive a parse and are written back
    // out by writeTo.
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // Each tag is (field number << 3) | wire type; readTag returns 0 at the end of input,
        // which ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is (1 << 3) | 2, field 1 as a length-delimited string; invalid UTF-8 raises
          // InvalidProtocolBufferException, and a later field-1 entry overwrites an earlier one.
          case 10: {
            String s = input.readStringRequireUtf8();

            projectName_ = s;
            break;
          }
          // Tag 18 is (2 << 3) | 2, the user sub-message. If a user was already read, the new one
          // is merged into it, so two field-2 entries combine instead of the second replacing the
          // first.
          case 18: {
            UserRequest.Builder subBuilder = null;
            if (projectMemberParamCase_ == 2) {
              subBuilder = ((UserRequest) projectMemberParam_).toBuilder();
            }
            projectMemberParam_ =
                input.readMessage(UserRequest.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((UserRequest) projectMemberParam_);
              projectMemberParam_ = subBuilder.buildPartial();
            }
            // Selecting user here drops any group read earlier, since both share
            // projectMemberParam_.
            projectMemberParamCase_ = 2;
            break;
          }
          // Tag 26 is (3 << 3) | 2, the group sub-message; handled like field 2, and it replaces a
          // user read earlier.
          case 26: {
            GroupRequest.Builder subBuilder = null;
            if (projectMemberParamCase_ == 3) {
              subBuilder = ((GroupRequest) projectMemberParam_).toBuilder();
            }
            projectMemberParam_ =
                input.readMessage(GroupRequest.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((GroupRequest) projectMemberParam_);
              projectMemberParam_ = subBuilder.buildPartial();
            }
            projectMemberParamCase_ = 3;
            break;
          }
          default: {
            // Stores the field in unknownFields; a false return ends the loop.
            if (!parseUnknownFieldProto3(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly read message so callers such as Builder.mergeFrom can still recover
      // what was parsed.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Wraps other I/O failures so the constructor only ever throws
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs even on failure, so the unfinished message attached to the exception still carries
      // its unknown fields.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    // Schema descriptor held by the Project class; hashCode mixes it in and reflection-based
    // access relies on it.
    return Project.internal_static_com_jalrenor_access_v1_project_IsMemberRequest_descriptor;
  }

  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflection accessors to this class and Builder on first use before returning the
    // table.
    return Project.internal_static_com_jalrenor_access_v1_project_IsMemberRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            IsMemberRequest.class, Builder.class);
  }

  /**
   * Tag for the shared slot below, equal to the selected field's number: 0 none, 2 user, 3 group.
   */
  private int projectMemberParamCase_ = 0;
  /**
   * Holds a UserRequest when the tag is 2 and a GroupRequest when it is 3; otherwise it is not
   * read and may be null.
   */
  private Object projectMemberParam_;
  /**
   * Names the three states of the user/group choice; getNumber returns the same value stored in
   * projectMemberParamCase_.
   */
  public enum ProjectMemberParamCase
      implements Internal.EnumLite {
    USER(2),
    GROUP(3),
    PROJECTMEMBERPARAM_NOT_SET(0);
    private final int value;
    private ProjectMemberParamCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static ProjectMemberParamCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a stored tag back to a constant; any number other than 0, 2 or 3 yields null.
     */
    public static ProjectMemberParamCase forNumber(int value) {
      switch (value) {
        case 2: return USER;
        case 3: return GROUP;
        case 0: return PROJECTMEMBERPARAM_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public ProjectMemberParamCase
  getProjectMemberParamCase() {
    // Cannot return null here, because the tag is only ever set to 0, 2 or 3.
    return ProjectMemberParamCase.forNumber(
        projectMemberParamCase_);
  }

  public static final int PROJECTNAME_FIELD_NUMBER = 1;
  /**
   * Holds either a String or its UTF-8 ByteString; the getters swap in whichever form was last
   * asked for and cache it. volatile makes the swapped reference visible to other threads, and
   * both forms hold the same text.
   */
  private volatile Object projectName_;
  /**
   * <code>string projectName = 1;</code>
   * @return The projectName.
   */
  public String getProjectName() {
    // Reads the field once into a local so the instanceof check and the cast see the same object
    // even if another thread swaps the field.
    Object ref = projectName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      // Decodes once and caches the String, so later calls skip the conversion.
      String s = bs.toStringUtf8();
      projectName_ = s;
      return s;
    }
  }
  /**
   * <code>string projectName = 1;</code>
   * @return The bytes for projectName.
   */
  public ByteString
  getProjectNameBytes() {
    Object ref = projectName_;
    if (ref instanceof String) {
      // Encodes once and caches the bytes; writeTo and getSerializedSize call this each time, so
      // the cache avoids repeated encoding.
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      projectName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int USER_FIELD_NUMBER = 2;
  /**
   * <code>.com.jalrenor.access.v1.project.UserRequest user = 2;</code>
   * @return Whether the user field is set.
   */
  public boolean hasUser() {
    // True only when user is the selected arm; a selected but empty user still counts as set.
    return projectMemberParamCase_ == 2;
  }
  /**
   * <code>.com.jalrenor.access.v1.project.UserRequest user = 2;</code>
   * @return The user.
   */
  public UserRequest getUser() {
    if (projectMemberParamCase_ == 2) {
       return (UserRequest) projectMemberParam_;
    }
    // With no user selected, returns the shared empty UserRequest rather than null.
    return UserRequest.getDefaultInstance();
  }
  /**
   * <code>.com.jalrenor.access.v1.project.UserRequest user = 2;</code>
   */
  public UserRequestOrBuilder
      getUserOrBuilder() {
    if (projectMemberParamCase_ == 2) {
       return (UserRequest) projectMemberParam_;
    }
    return UserRequest.getDefaultInstance();
  }

  public static final int GROUP_FIELD_NUMBER = 3;
  /**
   * <code>.com.jalrenor.access.v1.project.GroupRequest group = 3;</code>
   * @return Whether the group field is set.
   */
  public boolean hasGroup() {
    return projectMemberParamCase_ == 3;
  }
  /**
   * <code>.com.jalrenor.access.v1.project.GroupRequest group = 3;</code>
   * @return The group.
   */
  public GroupRequest getGroup() {
    if (projectMemberParamCase_ == 3) {
       return (GroupRequest) projectMemberParam_;
    }
    // With no group selected, returns the shared empty GroupRequest rather than null.
    return GroupRequest.getDefaultInstance();
  }
  /**
   * <code>.com.jalrenor.access.v1.project.GroupRequest group = 3;</code>
   */
  public GroupRequestOrBuilder getGroupOrBuilder() {
    if (projectMemberParamCase_ == 3) {
       return (GroupRequest) projectMemberParam_;
    }
    return GroupRequest.getDefaultInstance();
  }

  /**
   * -1 means not yet computed, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is required, so the check always succeeds and the result is cached as 1.
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // An empty name is not written, matching proto3 defaults; for name "ab" this writes tag byte
    // 10, length byte 2, then the two bytes.
    if (!getProjectNameBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, projectName_);
    }
    // At most one of these two branches runs, since the tag holds a single value.
    if (projectMemberParamCase_ == 2) {
      output.writeMessage(2, (UserRequest) projectMemberParam_);
    }
    if (projectMemberParamCase_ == 3) {
      output.writeMessage(3, (GroupRequest) projectMemberParam_);
    }
    // Unknown fields kept from parsing are written last, after fields 1 to 3.
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // -1 means not yet computed; the cached value stays valid because field content does not
    // change after construction.
    if (size != -1) return size;

    size = 0;
    if (!getProjectNameBytes().isEmpty()) {
      // For name "ab": 1 tag byte + 1 length byte + 2 data bytes = 4.
      size += GeneratedMessageV3.computeStringSize(1, projectName_);
    }
    if (projectMemberParamCase_ == 2) {
      size += CodedOutputStream
        .computeMessageSize(2, (UserRequest) projectMemberParam_);
    }
    if (projectMemberParamCase_ == 3) {
      size += CodedOutputStream
        .computeMessageSize(3, (GroupRequest) projectMemberParam_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof IsMemberRequest)) {
      // Objects of any other type fall back to the base-class comparison.
      return super.equals(obj);
    }
    IsMemberRequest other = (IsMemberRequest) obj;

    boolean result = true;
    result = result && getProjectName()
        .equals(other.getProjectName());
    // Comparing the case first means a selected empty user never equals an unselected one, even
    // though getUser returns an empty instance for both.
    result = result && getProjectMemberParamCase().equals(
        other.getProjectMemberParamCase());
    if (!result) return false;
    // Only the selected arm is compared; both sides have the same case at this point.
    switch (projectMemberParamCase_) {
      case 2:
        result = result && getUser()
            .equals(other.getUser());
        break;
      case 3:
        result = result && getGroup()
            .equals(other.getGroup());
        break;
      case 0:
      default:
    }
    // Unknown fields also count, so two messages differing only in unparsed fields are unequal.
    result = result && unknownFields.equals(other.unknownFields);
    return result;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 means not yet computed; a hash that truly comes out as 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field mixes in its field number and its value with separate primes; the first step
    // gives 41 * 19 = 779 plus the descriptor's hash.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + PROJECTNAME_FIELD_NUMBER;
    hash = (53 * hash) + getProjectName().hashCode();
    // Only the selected arm contributes, preceded by its field number, so a user and a group with
    // equal hashes still give different results.
    switch (projectMemberParamCase_) {
      case 2:
        hash = (37 * hash) + USER_FIELD_NUMBER;
        hash = (53 * hash) + getUser().hashCode();
        break;
      case 3:
        hash = (37 * hash) + GROUP_FIELD_NUMBER;
        hash = (53 * hash) + getGroup().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static IsMemberRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // The byte-array, buffer and ByteString variants delegate to PARSER, which throws
    // InvalidProtocolBufferException on malformed input.
    return PARSER.parseFrom(data);
  }
  public static IsMemberRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static IsMemberRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static IsMemberRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static IsMemberRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static IsMemberRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static IsMemberRequest parseFrom(InputStream input)
      throws IOException {
    // Stream variants go through these helpers, which is why they declare IOException.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static IsMemberRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, then exactly that many bytes as one message, so several
   * messages can follow each other on one stream.
   */
  public static IsMemberRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static IsMemberRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static IsMemberRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static IsMemberRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // On the default instance toBuilder returns a fresh empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(IsMemberRequest prototype) {
    // Copies every set field of prototype into a new Builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // Skips the merge for the default instance since there is nothing to copy.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // parent receives change notifications when this Builder is nested inside another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.jalrenor.access.v1.project.IsMemberRequest}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.jalrenor.access.v1.project.IsMemberRequest)
      IsMemberRequestOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Project.internal_static_com_jalrenor_access_v1_project_IsMemberRequest_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Project.internal_static_com_jalrenor_access_v1_project_IsMemberRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              IsMemberRequest.class, Builder.class);
    }

    // Construct using IsMemberRequest.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (IsMemberRequest.alwaysUseFieldBuilders) {
      }
    }
    @java.lang.Override
    public Builder clear() {
      // Resets base-class state such as unknown fields, then the name to empty and the choice to
      // none.
      super.clear();
      projectName_ = "";

      projectMemberParamCase_ = 0;
      projectMemberParam_ = null;
      return this;
    }

    @java.lang.Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Project.internal_static_com_jalrenor_access_v1_project_IsMemberRequest_descriptor;
    }

    @java.lang.Override
    public IsMemberRequest getDefaultInstanceForType() {
      return IsMemberRequest.getDefaultInstance();
    }

    @java.lang.Override
    public IsMemberRequest build() {
      // Throws only when isInitialized is false, which does not happen for this message since no
      // field is required.
      IsMemberRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public IsMemberRequest buildPartial() {
      // The private constructor leaves fields at defaults; they are copied over below.
      IsMemberRequest result = new IsMemberRequest(this);
      result.projectName_ = projectName_;
      if (projectMemberParamCase_ == 2) {
        // Once getUserBuilder has been called the value lives in userBuilder_ and the slot is
        // null, so it must be built from there.
        if (userBuilder_ == null) {
          result.projectMemberParam_ = projectMemberParam_;
        } else {
          result.projectMemberParam_ = userBuilder_.build();
        }
      }
      if (projectMemberParamCase_ == 3) {
        if (groupBuilder_ == null) {
          result.projectMemberParam_ = projectMemberParam_;
        } else {
          result.projectMemberParam_ = groupBuilder_.build();
        }
      }
      // Copied last; with case 0 the result's slot stays null.
      result.projectMemberParamCase_ = projectMemberParamCase_;
      onBuilt();
      return result;
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    @java.lang.Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @java.lang.Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @java.lang.Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @java.lang.Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(Message other) {
      // Same-type messages take the field-by-field path below; other messages go through the
      // reflection-based merge in the base class.
      if (other instanceof IsMemberRequest) {
        return mergeFrom((IsMemberRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(IsMemberRequest other) {
      // Identity check against the default instance skips a merge that would change nothing.
      if (other == IsMemberRequest.getDefaultInstance()) return this;
      // An empty name never overwrites; merging a message whose name is "" keeps this builder's
      // current name.
      if (!other.getProjectName().isEmpty()) {
        projectName_ = other.projectName_;
        onChanged();
      }
      // A set arm in other is merged into this builder's matching arm; if this builder had the
      // other arm selected, it is replaced.
      switch (other.getProjectMemberParamCase()) {
        case USER: {
          mergeUser(other.getUser());
          break;
        }
        case GROUP: {
          mergeGroup(other.getGroup());
          break;
        }
        case PROJECTMEMBERPARAM_NOT_SET: {
          break;
        }
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      IsMemberRequest parsedMessage = null;
      try {
        // Parses into a separate message and merges it; on failure the partial message from the
        // exception is still merged before the error is rethrown as an IOException.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (IsMemberRequest) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        // Runs after success and failure alike so whatever was read reaches this builder.
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Builder's own tag and slot, mirroring the message; the slot is null while a field builder
     * owns the selected value.
     */
    private int projectMemberParamCase_ = 0;
    private Object projectMemberParam_;
    public ProjectMemberParamCase
        getProjectMemberParamCase() {
      return ProjectMemberParamCase.forNumber(
          projectMemberParamCase_);
    }

    public Builder clearProjectMemberParam() {
      // Drops whichever arm is selected; userBuilder_ and groupBuilder_ are left in place.
      projectMemberParamCase_ = 0;
      projectMemberParam_ = null;
      onChanged();
      return this;
    }


    /**
     * Same String-or-ByteString caching as in the message; starts as the empty string.
     */
    private Object projectName_ = "";
    /**
     * <code>string projectName = 1;</code>
     * @return The projectName.
     */
    public String getProjectName() {
      Object ref = projectName_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        projectName_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string projectName = 1;</code>
     * @return The bytes for projectName.
     */
    public ByteString
        getProjectNameBytes() {
      Object ref = projectName_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        projectName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string projectName = 1;</code>
     * @param value The projectName to set.
     * @return This builder for chaining.
     */
    public Builder setProjectName(
        String value) {
      // Null is rejected with NullPointerException; clearProjectName resets the value instead.
      if (value == null) {
    throw new NullPointerException();
  }
  
      projectName_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string projectName = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearProjectName() {
      
      // Resets to the default instance's value, the empty string.
      projectName_ = getDefaultInstance().getProjectName();
      onChanged();
      return this;
    }
    /**
     * <code>string projectName = 1;</code>
     * @param value The bytes for projectName to set.
     * @return This builder for chaining.
     */
    public Builder setProjectNameBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8, so getProjectName can always decode what is stored.
  checkByteStringIsUtf8(value);
      
      projectName_ = value;
      onChanged();
      return this;
    }

    /**
     * Created on the first getUserBuilder call; once present it owns the user value and the shared
     * slot no longer holds it.
     */
    private SingleFieldBuilderV3<
        UserRequest, UserRequest.Builder, UserRequestOrBuilder> userBuilder_;
    /**
     * <code>.com.jalrenor.access.v1.project.UserRequest user = 2;</code>
     * @return Whether the user field is set.
     */
    public boolean hasUser() {
      return projectMemberParamCase_ == 2;
    }
    /**
     * <code>.com.jalrenor.access.v1.project.UserRequest user = 2;</code>
     * @return The user.
     */
    public UserRequest getUser() {
      // Reads from userBuilder_ when it exists, since the slot is null in that mode.
      if (userBuilder_ == null) {
        if (projectMemberParamCase_ == 2) {
          return (UserRequest) projectMemberParam_;
        }
        return UserRequest.getDefaultInstance();
      } else {
        if (projectMemberParamCase_ == 2) {
          return userBuilder_.getMessage();
        }
        return UserRequest.getDefaultInstance();
      }
    }
    /**
     * <code>.com.jalrenor.access.v1.project.UserRequest user = 2;</code>
     */
    public Builder setUser(UserRequest value) {
      // Without a field builder the value goes straight into the slot; with one, the field builder
      // stores it and sends the change notification.
      if (userBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();

        }
        projectMemberParam_ = value;
        onChanged();
      } else {
        userBuilder_.setMessage(value);
      }
      // Selecting user replaces any group held in the shared slot.
      projectMemberParamCase_ = 2;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.project.UserRequest user = 2;</code>
     */
    public Builder setUser(
        UserRequest.Builder builderForValue) {
      if (userBuilder_ == null) {
        // Builds the passed builder now, so later edits to it do not reach this message.
        projectMemberParam_ = builderForValue.build();
        onChanged();
      } else {
        userBuilder_.setMessage(builderForValue.build());
      }
      projectMemberParamCase_ = 2;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.project.UserRequest user = 2;</code>
     */
    public Builder mergeUser(UserRequest value) {
      if (userBuilder_ == null) {
        // Merges field by field only when a non-default user is already selected; otherwise value
        // replaces the slot, so a selected group is discarded.
        if (projectMemberParamCase_ == 2 &&
            projectMemberParam_ != UserRequest.getDefaultInstance()) {
          projectMemberParam_ = UserRequest.newBuilder((UserRequest) projectMemberParam_)
              .mergeFrom(value).buildPartial();
        } else {
          projectMemberParam_ = value;
        }
        onChanged();
      } else {
        // In field-builder mode, merges into the existing user only when user is selected;
        // otherwise the field builder's content is replaced.
        if (projectMemberParamCase_ == 2) {
          userBuilder_.mergeFrom(value);
        } else {
          userBuilder_.setMessage(value);
        }
      }
      projectMemberParamCase_ = 2;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.project.UserRequest user = 2;</code>
     */
    public Builder clearUser() {
      if (userBuilder_ == null) {
        // Clears only when user is the selected arm; calling clearUser while a group is selected
        // leaves the group intact.
        if (projectMemberParamCase_ == 2) {
          projectMemberParamCase_ = 0;
          projectMemberParam_ = null;
          onChanged();
        }
      } else {
        if (projectMemberParamCase_ == 2) {
          projectMemberParamCase_ = 0;
          projectMemberParam_ = null;
        }
        // The field builder is reset whether or not user was selected.
        userBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.project.UserRequest user = 2;</code>
     */
    public UserRequest.Builder getUserBuilder() {
      // Switches to field-builder mode and selects user, dropping any group; edits to the returned
      // builder appear in later builds.
      return getUserFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.jalrenor.access.v1.project.UserRequest user = 2;</code>
     */
    public UserRequestOrBuilder
        getUserOrBuilder() {
      // Returns the live field-builder view when present, so callers see edits not yet built.
      if ((projectMemberParamCase_ == 2) && (userBuilder_ != null)) {
        return userBuilder_.getMessageOrBuilder();
      } else {
        if (projectMemberParamCase_ == 2) {
          return (UserRequest) projectMemberParam_;
        }
        return UserRequest.getDefaultInstance();
      }
    }
    /**
     * <code>.com.jalrenor.access.v1.project.UserRequest user = 2;</code>
     */
    private SingleFieldBuilderV3<
        UserRequest, UserRequest.Builder, UserRequestOrBuilder>
        getUserFieldBuilder() {
      if (userBuilder_ == null) {
        // When user is not selected, the field builder starts from an empty UserRequest rather
        // than whatever the slot held.
        if (!(projectMemberParamCase_ == 2)) {
          projectMemberParam_ = UserRequest.getDefaultInstance();
        }
        userBuilder_ = new SingleFieldBuilderV3<
            UserRequest, UserRequest.Builder, UserRequestOrBuilder>(
                (UserRequest) projectMemberParam_,
                getParentForChildren(),
                isClean());
        // The field builder now owns the value; the slot is nulled so only one copy holds it.
        projectMemberParam_ = null;
      }
      // Even a call made only to read through getUserBuilder selects user and fires a change
      // notification.
      projectMemberParamCase_ = 2;
      onChanged();
      return userBuilder_;
    }

    /**
     * Counterpart of userBuilder_ for the group arm; the group methods below follow the same rules
     * as the user ones, with tag 3.
     */
    private SingleFieldBuilderV3<
        GroupRequest, GroupRequest.Builder, GroupRequestOrBuilder> groupBuilder_;
    /**
     * <code>.com.jalrenor.access.v1.project.GroupRequest group = 3;</code>
     * @return Whether the group field is set.
     */
    public boolean hasGroup() {
      return projectMemberParamCase_ == 3;
    }
    /**
     * <code>.com.jalrenor.access.v1.project.GroupRequest group = 3;</code>
     * @return The group.
     */
    public GroupRequest getGroup() {
      if (groupBuilder_ == null) {
        if (projectMemberParamCase_ == 3) {
          return (GroupRequest) projectMemberParam_;
        }
        return GroupRequest.getDefaultInstance();
      } else {
        if (projectMemberParamCase_ == 3) {
          return groupBuilder_.getMessage();
        }
        return GroupRequest.getDefaultInstance();
      }
    }
    /**
     * <code>.com.jalrenor.access.v1.project.GroupRequest group = 3;</code>
     */
    public Builder setGroup(GroupRequest value) {
      if (groupBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();

        }
        projectMemberParam_ = value;
        onChanged();
      } else {
        groupBuilder_.setMessage(value);
      }
      projectMemberParamCase_ = 3;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.project.GroupRequest group = 3;</code>
     */
    public Builder setGroup(
        GroupRequest.Builder builderForValue) {
      if (groupBuilder_ == null) {
        projectMemberParam_ = builderForValue.build();
        onChanged();
      } else {
        groupBuilder_.setMessage(builderForValue.build());
      }
      projectMemberParamCase_ = 3;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.project.GroupRequest group = 3;</code>
     */
    public Builder mergeGroup(GroupRequest value) {
      if (groupBuilder_ == null) {
        // Merges into an existing non-default group; otherwise replaces the slot, discarding a
        // selected user.
        if (projectMemberParamCase_ == 3 &&
            projectMemberParam_ != GroupRequest.getDefaultInstance()) {
          projectMemberParam_ = GroupRequest.newBuilder((GroupRequest) projectMemberParam_)
              .mergeFrom(value).buildPartial();
        } else {
          projectMemberParam_ = value;
        }
        onChanged();
      } else {
        if (projectMemberParamCase_ == 3) {
          groupBuilder_.mergeFrom(value);
        } else {
          groupBuilder_.setMessage(value);
        }
      }
      projectMemberParamCase_ = 3;
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.project.GroupRequest group = 3;</code>
     */
    public Builder clearGroup() {
      if (groupBuilder_ == null) {
        // Leaves a selected user untouched.
        if (projectMemberParamCase_ == 3) {
          projectMemberParamCase_ = 0;
          projectMemberParam_ = null;
          onChanged();
        }
      } else {
        if (projectMemberParamCase_ == 3) {
          projectMemberParamCase_ = 0;
          projectMemberParam_ = null;
        }
        groupBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.jalrenor.access.v1.project.GroupRequest group = 3;</code>
     */
    public GroupRequest.Builder getGroupBuilder() {
      // Selects group and drops any user, like getUserBuilder does for the user arm.
      return getGroupFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.jalrenor.access.v1.project.GroupRequest group = 3;</code>
     */
    public GroupRequestOrBuilder getGroupOrBuilder() {
      if ((projectMemberParamCase_ == 3) && (groupBuilder_ != null)) {
        return groupBuilder_.getMessageOrBuilder();
      } else {
        if (projectMemberParamCase_ == 3) {
          return (GroupRequest) projectMemberParam_;
        }
        return GroupRequest.getDefaultInstance();
      }
    }
    /**
     * <code>.com.jalrenor.access.v1.project.GroupRequest group = 3;</code>
     */
    private SingleFieldBuilderV3<
        GroupRequest, GroupRequest.Builder, GroupRequestOrBuilder>
        getGroupFieldBuilder() {
      if (groupBuilder_ == null) {
        // Starts from an empty GroupRequest unless group is already selected.
        if (!(projectMemberParamCase_ == 3)) {
          projectMemberParam_ = GroupRequest.getDefaultInstance();
        }
        groupBuilder_ = new SingleFieldBuilderV3<
            GroupRequest, GroupRequest.Builder, GroupRequestOrBuilder>(
                (GroupRequest) projectMemberParam_,
                getParentForChildren(),
                isClean());
        projectMemberParam_ = null;
      }
      projectMemberParamCase_ = 3;
      onChanged();
      return groupBuilder_;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Uses the proto3 form of the base-class setter.
      return super.setUnknownFieldsProto3(unknownFields);
    }

    @java.lang.Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.jalrenor.access.v1.project.IsMemberRequest)
  }

  // @@protoc_insertion_point(class_scope:com.jalrenor.access.v1.project.IsMemberRequest)
  private static final IsMemberRequest DEFAULT_INSTANCE;
  static {
    // Built with the no-argument constructor: empty name, no arm selected; every
    // getDefaultInstance call returns this same object.
    DEFAULT_INSTANCE = new IsMemberRequest();
  }

  public static IsMemberRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<IsMemberRequest>
      PARSER = new AbstractParser<IsMemberRequest>() {
    @java.lang.Override
    public IsMemberRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Runs the stream-reading constructor; its exceptions carry the partly read message for
      // callers that want it.
      return new IsMemberRequest(input, extensionRegistry);
    }
  };

  public static Parser<IsMemberRequest> parser() {
    return PARSER;
  }

  @java.lang.Override
  public Parser<IsMemberRequest> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public IsMemberRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
