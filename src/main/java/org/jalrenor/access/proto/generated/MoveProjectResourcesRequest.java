/*
 * Defines a message with two project-name strings (fields 1 and 2) and a string-keyed map of
 * ProjectResourcesEntity values (field 3), together with a mutable Builder that assembles it.
 * Incoming bytes go through PARSER into the private stream constructor, which reads tags until end
 * of input and fills the fields. Outgoing bytes come from writeTo, which skips empty strings and
 * then writes map entries and unknown fields. A Builder collects values through setters, merges or
 * parsing, and buildPartial hands its state to a new message, freezing the map so later builder
 * edits copy it first. String fields sit in Object slots that switch lazily between String and
 * ByteString, while size and hash are memoized after first use.
 */
package org.jalrenor.access.proto.generated;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Map;

/**
 * <pre>
 * Move resources from one project to another.
 * </pre>
 *
 * Protobuf type {@code com.jalrenor.access.v1.project.MoveProjectResourcesRequest}
 */
public  final class MoveProjectResourcesRequest extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.jalrenor.access.v1.project.MoveProjectResourcesRequest)
    MoveProjectResourcesRequestOrBuilder {
private static final long serialVersionUID = 0L;
  private int bitField0_;
  // Use MoveProjectResourcesRequest.newBuilder() to construct.
  private MoveProjectResourcesRequest(GeneratedMessageV3.Builder<?> builder) {
    // Leaves every field unset; buildPartial assigns sourceProject_, targetProject_ and resources_
    // on the new instance directly after this constructor returns.
    super(builder);
  }
  /**
   * Both strings start as empty so the getters never see null, while resources_ stays null and
   * internalGetResources substitutes an empty map; DEFAULT_INSTANCE and the parsing constructor
   * both start from this state.
   */
  private MoveProjectResourcesRequest() {
    sourceProject_ = "";
    targetProject_ = "";
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  private MoveProjectResourcesRequest(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Running the no-arg constructor first means a field that never appears in the input reads
    // back as an empty string.
    this();
    // A null registry is rejected before any byte is read, even though this message has no
    // extension fields of its own.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0x4 records whether resources_ has been created during this parse, so the map is
    // allocated once, on the first entry only.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at end of input; any other tag is (fieldNumber << 3) | wireType.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // 10 is (1 << 3) | 2, field 1 with the length-delimited wire type; readStringRequireUtf8
          // fails the parse on bytes that are not valid UTF-8.
          case 10: {
            String s = input.readStringRequireUtf8();

            sourceProject_ = s;
            break;
          }
          // 18 is (2 << 3) | 2, field 2 with the length-delimited wire type.
          case 18: {
            String s = input.readStringRequireUtf8();

            targetProject_ = s;
            break;
          }
          // 26 is (3 << 3) | 2; each occurrence carries one map entry encoded as a small nested
          // message with a key and a value. A message with no entries keeps resources_ null.
          case 26: {
            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
              resources_ = MapField.newMapField(
                  ResourcesDefaultEntryHolder.defaultEntry);
              mutable_bitField0_ |= 0x00000004;
            }
            MapEntry<String, ProjectResourcesEntity>
            resources__ = input.readMessage(
                ResourcesDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
            // put replaces an earlier entry with the same key, so for duplicate keys in the input
            // the last one read wins.
            resources_.getMutableMap().put(
                resources__.getKey(), resources__.getValue());
            break;
          }
          // Unrecognized tags are preserved in unknownFields so they survive a re-serialization;
          // when the helper returns false the loop stops as though input had ended.
          default: {
            if (!parseUnknownFieldProto3(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching the partly filled message lets a caller such as Builder.mergeFrom recover the
      // fields read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O errors are wrapped the same way, so every failure here surfaces as
      // InvalidProtocolBufferException carrying the partial message.
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // The finally block runs on success and on failure alike, so even the partial message
      // attached to an exception gets its unknown fields built.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return Project.internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_descriptor;
  }

  /**
   * Reflection looks up map fields by number; 3 is the only map field here, and any other number
   * throws.
   */
  @SuppressWarnings({"rawtypes"})
  @Override
  protected MapField internalGetMapField(
      int number) {
    switch (number) {
      case 3:
        return internalGetResources();
      default:
        throw new RuntimeException(
            "Invalid map field number: " + number);
    }
  }
  /**
   * Binds reflective field access to this class and its Builder; ensureFieldAccessorsInitialized
   * does the setup only on first use.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Project.internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MoveProjectResourcesRequest.class, MoveProjectResourcesRequest.Builder.class);
  }

  public static final int SOURCEPROJECT_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString, whichever form was needed last; volatile makes the
   * cached conversion written by one thread visible to others.
   */
  private volatile Object sourceProject_;
  /**
   * <code>string sourceProject = 1;</code>
   * @return The sourceProject.
   */
  @Override
  public String getSourceProject() {
    // Decodes bytes to a String at most once and stores the String back in place of the bytes, so
    // the next call takes the fast instanceof path.
    Object ref = sourceProject_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      sourceProject_ = s;
      return s;
    }
  }
  /**
   * <code>string sourceProject = 1;</code>
   * @return The bytes for sourceProject.
   */
  @Override
  public ByteString
      getSourceProjectBytes() {
    // The mirror of getSourceProject: encodes the String to UTF-8 and caches the ByteString, so
    // the field flips representation with whichever getter ran last.
    Object ref = sourceProject_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      sourceProject_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int TARGETPROJECT_FIELD_NUMBER = 2;
  /**
   * Same String-or-ByteString slot as sourceProject_, with the same lazy conversion in both
   * getters.
   */
  private volatile Object targetProject_;
  /**
   * <code>string targetProject = 2;</code>
   * @return The targetProject.
   */
  @Override
  public String getTargetProject() {
    Object ref = targetProject_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      targetProject_ = s;
      return s;
    }
  }
  /**
   * <code>string targetProject = 2;</code>
   * @return The bytes for targetProject.
   */
  @Override
  public ByteString
      getTargetProjectBytes() {
    Object ref = targetProject_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      targetProject_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int RESOURCES_FIELD_NUMBER = 3;
  /**
   * The nested holder class is initialized on first access, so the default entry, which gives the
   * key and value types and the defaults used when an entry omits its key or value, is built only
   * once the map is actually used.
   */
  private static final class ResourcesDefaultEntryHolder {
    static final MapEntry<
        String, ProjectResourcesEntity> defaultEntry =
            MapEntry
            .<String, ProjectResourcesEntity>newDefaultInstance(
                Project.internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_ResourcesEntry_descriptor,
                WireFormat.FieldType.STRING,
                "",
                WireFormat.FieldType.MESSAGE,
                ProjectResourcesEntity.getDefaultInstance());
  }
  /**
   * Stays null until the first map entry is parsed, or until buildPartial assigns the builder's
   * map.
   */
  @SuppressWarnings("serial")
  private MapField<
      String, ProjectResourcesEntity> resources_;
  /**
   * Returns a shared empty MapField instead of null, so every reader below can call getMap without
   * a null check.
   */
  private MapField<String, ProjectResourcesEntity>
  internalGetResources() {
    if (resources_ == null) {
      return MapField.emptyMapField(
          ResourcesDefaultEntryHolder.defaultEntry);
    }
    return resources_;
  }

  @Override
  public int getResourcesCount() {
    return internalGetResources().getMap().size();
  }
  /**
   * <code>map&lt;string, .com.jalrenor.access.v1.project.ProjectResourcesEntity&gt; resources = 3;</code>
   */
  @Override

  public boolean containsResources(
      String key) {
    // A null key throws NullPointerException instead of returning false.
    if (key == null) { throw new NullPointerException(); }
    return internalGetResources().getMap().containsKey(key);
  }
  /**
   * Use {@link #getResourcesMap()} instead.
   */
  @Override
  @Deprecated
  public Map<String, ProjectResourcesEntity> getResources() {
    return getResourcesMap();
  }
  /**
   * <code>map&lt;string, .com.jalrenor.access.v1.project.ProjectResourcesEntity&gt; resources = 3;</code>
   */
  @Override

  public Map<String, ProjectResourcesEntity> getResourcesMap() {
    return internalGetResources().getMap();
  }
  /**
   * <code>map&lt;string, .com.jalrenor.access.v1.project.ProjectResourcesEntity&gt; resources = 3;</code>
   */
  @Override

  public ProjectResourcesEntity getResourcesOrDefault(
      String key,
      ProjectResourcesEntity defaultValue) {
    if (key == null) { throw new NullPointerException(); }
    Map<String, ProjectResourcesEntity> map =
        internalGetResources().getMap();
    // Checking containsKey before get keeps a present key distinct from an absent one; for
    // example, an absent key returns defaultValue even when defaultValue is null.
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <code>map&lt;string, .com.jalrenor.access.v1.project.ProjectResourcesEntity&gt; resources = 3;</code>
   */
  @Override

  public ProjectResourcesEntity getResourcesOrThrow(
      String key) {
    if (key == null) { throw new NullPointerException(); }
    Map<String, ProjectResourcesEntity> map =
        internalGetResources().getMap();
    if (!map.containsKey(key)) {
      // An absent key throws IllegalArgumentException with no message, and a present key returns
      // its value.
      throw new IllegalArgumentException();
    }
    return map.get(key);
  }

  /**
   * -1 means not yet checked, 1 means initialized and 0 means not initialized; with no required
   * fields, the first check stores 1 and every later call returns true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Checking emptiness through getSourceProjectBytes also caches the UTF-8 bytes in
    // sourceProject_, so writeString can write them without encoding again; empty strings are left
    // off the wire.
    if (!getSourceProjectBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, sourceProject_);
    }
    if (!getTargetProjectBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 2, targetProject_);
    }
    // Writes one field-3 message per map entry, the same shape the parsing constructor reads back
    // under tag 26.
    GeneratedMessageV3
      .serializeStringMapTo(
        output,
        internalGetResources(),
        ResourcesDefaultEntryHolder.defaultEntry,
        3);
    // Unknown fields go last, so bytes this type did not recognize on input are written back out
    // unchanged.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet; after the first call the stored total is
    // returned directly.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!getSourceProjectBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(1, sourceProject_);
    }
    if (!getTargetProjectBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(2, targetProject_);
    }
    for (Map.Entry<String, ProjectResourcesEntity> entry
         : internalGetResources().getMap().entrySet()) {
      // Each entry is rebuilt as a MapEntry so its encoded size matches what writeTo emits; with
      // two entries, two computeMessageSize(3, ...) terms are added.
      MapEntry<String, ProjectResourcesEntity>
      resources__ = ResourcesDefaultEntryHolder.defaultEntry.newBuilderForType()
          .setKey(entry.getKey())
          .setValue(entry.getValue())
          .build();
      size += CodedOutputStream.computeMessageSize(3, resources__);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof MoveProjectResourcesRequest)) {
      // Any other object type falls back to the base class comparison.
      return super.equals(obj);
    }
    MoveProjectResourcesRequest other = (MoveProjectResourcesRequest) obj;

    // Fields are compared in declaration order and && stops at the first mismatch; comparing the
    // decoded strings makes a value held as a ByteString equal to the same text held as a String.
    boolean result = true;
    result = result && getSourceProject()
        .equals(other.getSourceProject());
    result = result && getTargetProject()
        .equals(other.getTargetProject());
    result = result && internalGetResources().equals(
        other.internalGetResources());
    result = result && unknownFields.equals(other.unknownFields);
    return result;
  }

  @Override
  public int hashCode() {
    // 0 doubles as the not-yet-computed marker, so a hash that happens to compute to 0 is
    // recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor and then each field's number and value with fixed multipliers; the
    // map is skipped when empty, so an absent map and an empty one hash alike, matching equals.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + SOURCEPROJECT_FIELD_NUMBER;
    hash = (53 * hash) + getSourceProject().hashCode();
    hash = (37 * hash) + TARGETPROJECT_FIELD_NUMBER;
    hash = (53 * hash) + getTargetProject().hashCode();
    if (!internalGetResources().getMap().isEmpty()) {
      hash = (37 * hash) + RESOURCES_FIELD_NUMBER;
      hash = (53 * hash) + internalGetResources().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload hands its input to PARSER; the stream variants below go through
   * parseWithIOException so plain I/O failures surface as IOException.
   */
  public static MoveProjectResourcesRequest parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MoveProjectResourcesRequest parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MoveProjectResourcesRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MoveProjectResourcesRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MoveProjectResourcesRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MoveProjectResourcesRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MoveProjectResourcesRequest parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static MoveProjectResourcesRequest parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix before the message, which lets several messages be read one after
   * another from a single stream.
   */
  public static MoveProjectResourcesRequest parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static MoveProjectResourcesRequest parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static MoveProjectResourcesRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static MoveProjectResourcesRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Built from DEFAULT_INSTANCE.toBuilder, which for the default instance yields a fresh empty
   * Builder without merging anything.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(MoveProjectResourcesRequest prototype) {
    // Copies the prototype into an empty builder through mergeFrom, so its empty strings leave the
    // builder's defaults in place.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging the default instance would copy nothing, so a plain new Builder is returned for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * The parent lets a builder nested inside another builder report its changes upward.
   */
  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * Move resources from one project to another.
   * </pre>
   *
   * Protobuf type {@code com.jalrenor.access.v1.project.MoveProjectResourcesRequest}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.jalrenor.access.v1.project.MoveProjectResourcesRequest)
      MoveProjectResourcesRequestOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Project.internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_descriptor;
    }

    @SuppressWarnings({"rawtypes"})
    protected MapField internalGetMapField(
        int number) {
      switch (number) {
        case 3:
          return internalGetResources();
        default:
          throw new RuntimeException(
              "Invalid map field number: " + number);
      }
    }
    @SuppressWarnings({"rawtypes"})
    protected MapField internalGetMutableMapField(
        int number) {
      // Hands reflection a writable map for field 3 through internalGetMutableResources, which
      // first copies a map frozen by an earlier build.
      switch (number) {
        case 3:
          return internalGetMutableResources();
        default:
          throw new RuntimeException(
              "Invalid map field number: " + number);
      }
    }
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Project.internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              MoveProjectResourcesRequest.class, MoveProjectResourcesRequest.Builder.class);
    }

    // Construct using org.jalrenor.access.proto.generated.MoveProjectResourcesRequest.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (MoveProjectResourcesRequest.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // super.clear resets state kept by the base class, such as unknown fields; the map is
      // cleared through the mutable path, so a map already handed to a built message is copied,
      // not emptied.
      super.clear();
      sourceProject_ = "";

      targetProject_ = "";

      internalGetMutableResources().clear();
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Project.internal_static_com_jalrenor_access_v1_project_MoveProjectResourcesRequest_descriptor;
    }

    @Override
    public MoveProjectResourcesRequest getDefaultInstanceForType() {
      return MoveProjectResourcesRequest.getDefaultInstance();
    }

    @Override
    public MoveProjectResourcesRequest build() {
      // isInitialized on this message always returns true, so build never throws here and returns
      // the same result buildPartial does.
      MoveProjectResourcesRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public MoveProjectResourcesRequest buildPartial() {
      // Strings are shared as they are, whether String or ByteString. The map object itself goes
      // to the result and is frozen, and because the builder keeps the same reference, its next
      // map change copies first and leaves the built message untouched.
      MoveProjectResourcesRequest result = new MoveProjectResourcesRequest(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      result.sourceProject_ = sourceProject_;
      result.targetProject_ = targetProject_;
      result.resources_ = internalGetResources();
      result.resources_.makeImmutable();
      result.bitField0_ = to_bitField0_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      // These reflective overrides delegate unchanged to the base Builder; they exist so chained
      // calls return this Builder type.
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // A message of this exact type takes the typed merge below; any other Message is merged
      // reflectively by the base class.
      if (other instanceof MoveProjectResourcesRequest) {
        return mergeFrom((MoveProjectResourcesRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(MoveProjectResourcesRequest other) {
      // Identity check against the default instance: merging it changes nothing.
      if (other == MoveProjectResourcesRequest.getDefaultInstance()) return this;
      // An empty string in other never overwrites a value here; for example, merging an other
      // whose sourceProject is empty keeps this builder's sourceProject. The raw field is copied,
      // so no String or ByteString conversion takes place.
      if (!other.getSourceProject().isEmpty()) {
        sourceProject_ = other.sourceProject_;
        onChanged();
      }
      if (!other.getTargetProject().isEmpty()) {
        targetProject_ = other.targetProject_;
        onChanged();
      }
      // Entries from other are added, and a key present in both takes the value from other.
      internalGetMutableResources().mergeFrom(
          other.internalGetResources());
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No field is required, so a builder is always ready to build.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      MoveProjectResourcesRequest parsedMessage = null;
      try {
        // parsePartialFrom builds a full message from the stream, which is then merged into this
        // builder.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure the partly parsed message is recovered and still merged by the finally block,
        // so fields read before the error end up in this builder; unwrapIOException rethrows the
        // underlying IOException if one was wrapped.
        parsedMessage = (MoveProjectResourcesRequest) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;

    private Object sourceProject_ = "";
    /**
     * <code>string sourceProject = 1;</code>
     * @return The sourceProject.
     */
    public String getSourceProject() {
      // Same lazy String and ByteString caching as the message's getter, on a field that is not
      // volatile.
      Object ref = sourceProject_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        sourceProject_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string sourceProject = 1;</code>
     * @return The bytes for sourceProject.
     */
    public ByteString
        getSourceProjectBytes() {
      Object ref = sourceProject_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        sourceProject_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string sourceProject = 1;</code>
     * @param value The sourceProject to set.
     * @return This builder for chaining.
     */
    public Builder setSourceProject(
        String value) {
      // Null is rejected; an empty string is accepted and leads writeTo to leave the field off the
      // wire.
      if (value == null) {
    throw new NullPointerException();
  }
  
      sourceProject_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string sourceProject = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearSourceProject() {
      
      // Resets to the default instance's value, which is the value the no-arg message constructor
      // set.
      sourceProject_ = getDefaultInstance().getSourceProject();
      onChanged();
      return this;
    }
    /**
     * <code>string sourceProject = 1;</code>
     * @param value The bytes for sourceProject to set.
     * @return This builder for chaining.
     */
    public Builder setSourceProjectBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected before being stored, so the later toStringUtf8
  // call in getSourceProject always decodes valid text.
  checkByteStringIsUtf8(value);
      
      sourceProject_ = value;
      onChanged();
      return this;
    }

    /**
     * Same String-or-ByteString slot as sourceProject_, with matching getters and setters.
     */
    private Object targetProject_ = "";
    /**
     * <code>string targetProject = 2;</code>
     * @return The targetProject.
     */
    public String getTargetProject() {
      Object ref = targetProject_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        targetProject_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string targetProject = 2;</code>
     * @return The bytes for targetProject.
     */
    public ByteString
        getTargetProjectBytes() {
      Object ref = targetProject_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        targetProject_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string targetProject = 2;</code>
     * @param value The targetProject to set.
     * @return This builder for chaining.
     */
    public Builder setTargetProject(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      targetProject_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string targetProject = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearTargetProject() {
      
      targetProject_ = getDefaultInstance().getTargetProject();
      onChanged();
      return this;
    }
    /**
     * <code>string targetProject = 2;</code>
     * @param value The bytes for targetProject to set.
     * @return This builder for chaining.
     */
    public Builder setTargetProjectBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 check as setSourceProjectBytes, applied before targetProject_ changes.
  checkByteStringIsUtf8(value);
      
      targetProject_ = value;
      onChanged();
      return this;
    }

    /**
     * Null until the first mutation; after buildPartial it is shared with the built message and
     * frozen.
     */
    private MapField<
        String, ProjectResourcesEntity> resources_;
    private MapField<String, ProjectResourcesEntity>
        internalGetResources() {
      if (resources_ == null) {
        return MapField.emptyMapField(
            ResourcesDefaultEntryHolder.defaultEntry);
      }
      return resources_;
    }
    /**
     * Copy-on-write access to the map: it is created if null and copied if frozen. For example,
     * after build() a putResources("x", v) copies the frozen map and puts into the copy, so the
     * built message keeps its old entries.
     */
    private MapField<String, ProjectResourcesEntity>
        internalGetMutableResources() {
      onChanged();;
      if (resources_ == null) {
        resources_ = MapField.newMapField(
            ResourcesDefaultEntryHolder.defaultEntry);
      }
      if (!resources_.isMutable()) {
        resources_ = resources_.copy();
      }
      return resources_;
    }

    @Override
    public int getResourcesCount() {
      return internalGetResources().getMap().size();
    }
    /**
     * <code>map&lt;string, .com.jalrenor.access.v1.project.ProjectResourcesEntity&gt; resources = 3;</code>
     */
    @Override

    public boolean containsResources(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      return internalGetResources().getMap().containsKey(key);
    }
    /**
     * Use {@link #getResourcesMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, ProjectResourcesEntity> getResources() {
      return getResourcesMap();
    }
    /**
     * <code>map&lt;string, .com.jalrenor.access.v1.project.ProjectResourcesEntity&gt; resources = 3;</code>
     */
    @Override

    public Map<String, ProjectResourcesEntity> getResourcesMap() {
      return internalGetResources().getMap();
    }
    /**
     * <code>map&lt;string, .com.jalrenor.access.v1.project.ProjectResourcesEntity&gt; resources = 3;</code>
     */
    @Override

    public ProjectResourcesEntity getResourcesOrDefault(
        String key,
        ProjectResourcesEntity defaultValue) {
      if (key == null) { throw new NullPointerException(); }
      Map<String, ProjectResourcesEntity> map =
          internalGetResources().getMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, .com.jalrenor.access.v1.project.ProjectResourcesEntity&gt; resources = 3;</code>
     */
    @Override

    public ProjectResourcesEntity getResourcesOrThrow(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      Map<String, ProjectResourcesEntity> map =
          internalGetResources().getMap();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    /**
     * Goes through the mutable path, so clearing after a build empties a copy and the built
     * message keeps its entries.
     */
    public Builder clearResources() {
      internalGetMutableResources().getMutableMap()
          .clear();
      return this;
    }
    /**
     * <code>map&lt;string, .com.jalrenor.access.v1.project.ProjectResourcesEntity&gt; resources = 3;</code>
     */

    public Builder removeResources(
        String key) {
      // Removing a key that is not present leaves the map unchanged.
      if (key == null) { throw new NullPointerException(); }
      internalGetMutableResources().getMutableMap()
          .remove(key);
      return this;
    }
    /**
     * Use alternate mutation accessors instead.
     */
    @Deprecated
    public Map<String, ProjectResourcesEntity>
        getMutableResources() {
      // Returns the builder's own writable map, so changes made through it go straight into this
      // builder's state.
      return internalGetMutableResources().getMutableMap();
    }
    /**
     * <code>map&lt;string, .com.jalrenor.access.v1.project.ProjectResourcesEntity&gt; resources = 3;</code>
     */
    public Builder putResources(
        String key,
        ProjectResourcesEntity value) {
      // Both the key and the value are checked before the map is touched, so a null argument
      // leaves the map unchanged.
      if (key == null) { throw new NullPointerException(); }
      if (value == null) { throw new NullPointerException(); }
      internalGetMutableResources().getMutableMap()
          .put(key, value);
      return this;
    }
    /**
     * <code>map&lt;string, .com.jalrenor.access.v1.project.ProjectResourcesEntity&gt; resources = 3;</code>
     */

    public Builder putAllResources(
        Map<String, ProjectResourcesEntity> values) {
      // Each entry in values replaces any entry already stored under the same key.
      internalGetMutableResources().getMutableMap()
          .putAll(values);
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFieldsProto3(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.jalrenor.access.v1.project.MoveProjectResourcesRequest)
  }

  // @@protoc_insertion_point(class_scope:com.jalrenor.access.v1.project.MoveProjectResourcesRequest)
  private static final MoveProjectResourcesRequest DEFAULT_INSTANCE;
  static {
    // The single default message, created with empty strings and no map; toBuilder and mergeFrom
    // recognize it by identity.
    DEFAULT_INSTANCE = new MoveProjectResourcesRequest();
  }

  public static MoveProjectResourcesRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<MoveProjectResourcesRequest>
      PARSER = new AbstractParser<MoveProjectResourcesRequest>() {
    @Override
    public MoveProjectResourcesRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse builds a new message through the stream constructor; the parseFrom methods
      // inherited from AbstractParser build on this one.
      return new MoveProjectResourcesRequest(input, extensionRegistry);
    }
  };

  public static Parser<MoveProjectResourcesRequest> parser() {
    // The static parser() and the instance getParserForType both return this same PARSER object.
    return PARSER;
  }

  @Override
  public Parser<MoveProjectResourcesRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public MoveProjectResourcesRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
