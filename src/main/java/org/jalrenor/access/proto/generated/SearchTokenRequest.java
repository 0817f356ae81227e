/*
 * Holds one token search request as an immutable protocol buffer message: a UTF-8 filter string,
 * an optional nested OrderBy message, a cursor and a limit as 64-bit integers, and an
 * only-revocable flag. Instances come from the nested Builder, whose buildPartial copies its
 * fields into a new message, or from PARSER, which runs the private stream constructor until the
 * input ends. writeTo and getSerializedSize skip every field still at its default value (empty
 * string, absent OrderBy, zero, false), so a default message writes only its unknown fields. The
 * filter is kept as a String or a ByteString and converted lazily, with the converted form cached.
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

public final  class SearchTokenRequest extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.jalrenor.access.v1.token.SearchTokenRequest)
    SearchTokenRequestOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use SearchTokenRequest.newBuilder() to construct.
  private SearchTokenRequest(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Sets the proto3 default for each field and leaves orderBy_ null, which means absent;
   * DEFAULT_INSTANCE is built this way, and the parsing constructor starts here through this().
   */
  private SearchTokenRequest() {
    filter_ = "";
    cursor_ = 0L;
    limit_ = 0L;
    onlyRevocable_ = false;
  }

  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Reads fields until tag 0 (end of input) or until parseUnknownFieldProto3 returns false. Each
   * tag is (field number << 3) | wire type, so 10 = (1 << 3) | 2 is the length-delimited filter,
   * 18 = (2 << 3) | 2 is order_by, and 32, 40 and 48 are varint fields 4, 5 and 6. Any other tag
   * is kept in unknownFields so it is written back out unchanged.
   */
  private SearchTokenRequest(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        // Java matches case labels by value, so placing default before the numbered cases does not
        // change which branch a known tag takes.
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!parseUnknownFieldProto3(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            // readStringRequireUtf8 rejects malformed UTF-8 here, so a filter that was parsed can
            // later be turned into a String without loss.
            String s = input.readStringRequireUtf8();

            filter_ = s;
            break;
          }
          case 18: {
            // When order_by appears more than once in the input, the later occurrence is merged
            // into the earlier one instead of replacing it; subBuilder stays null on the first
            // occurrence, so that value is used as read.
            OrderBy.Builder subBuilder = null;
            if (orderBy_ != null) {
              subBuilder = orderBy_.toBuilder();
            }
            orderBy_ = input.readMessage(OrderBy.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(orderBy_);
              orderBy_ = subBuilder.buildPartial();
            }

            break;
          }
          case 32: {

            cursor_ = input.readInt64();
            break;
          }
          case 40: {

            limit_ = input.readInt64();
            break;
          }
          case 48: {

            onlyRevocable_ = input.readBool();
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the fields read so far to the exception, which lets Builder.mergeFrom keep them
      // when it recovers the unfinished message.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so the message handed out through
      // setUnfinishedMessage still gets a built unknown-field set.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
  getDescriptor() {
    return Token.internal_static_com_jalrenor_access_v1_token_SearchTokenRequest_descriptor;
  }

  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    return Token.internal_static_com_jalrenor_access_v1_token_SearchTokenRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            SearchTokenRequest.class, Builder.class);
  }

  public static final int FILTER_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a UTF-8 ByteString. Each getter replaces it with the form it
   * converted to, so repeated calls do not convert again; volatile makes that cached replacement
   * visible to other threads reading the shared message.
   */
  private volatile Object filter_;
  /**
   * <code>string filter = 1;</code>
   * @return The filter.
   */
  public String getFilter() {
    Object ref = filter_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      filter_ = s;
      return s;
    }
  }
  /**
   * <code>string filter = 1;</code>
   * @return The bytes for filter.
   */
  public ByteString
  getFilterBytes() {
    Object ref = filter_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      filter_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int ORDER_BY_FIELD_NUMBER = 2;
  private OrderBy orderBy_;
  /**
   * <code>.OrderBy order_by = 2;</code>
   * @return Whether the orderBy field is set.
   */
  public boolean hasOrderBy() {
    return orderBy_ != null;
  }
  /**
   * <code>.OrderBy order_by = 2;</code>
   * @return The orderBy.
   */
  public OrderBy getOrderBy() {
    // Returns OrderBy's default instance rather than null when the field is absent, so use
    // hasOrderBy to tell an unset field from one set to an empty OrderBy.
    return orderBy_ == null ? OrderBy.getDefaultInstance() : orderBy_;
  }
  /**
   * <code>.OrderBy order_by = 2;</code>
   */
  public OrderByOrBuilder getOrderByOrBuilder() {
    return getOrderBy();
  }

  public static final int CURSOR_FIELD_NUMBER = 4;
  private long cursor_;
  /**
   * <pre>
   * Next offset for results pagination.
   * </pre>
   *
   * <code>int64 cursor = 4;</code>
   * @return The cursor.
   */
  public long getCursor() {
    return cursor_;
  }

  public static final int LIMIT_FIELD_NUMBER = 5;
  private long limit_;
  /**
   * <pre>
   * Limits the maximum amount of objects returned in a single page.
   * </pre>
   *
   * <code>int64 limit = 5;</code>
   * @return The limit.
   */
  public long getLimit() {
    return limit_;
  }

  public static final int ONLY_REVOCABLE_FIELD_NUMBER = 6;
  private boolean onlyRevocable_;
  /**
   * <pre>
   * Filter tokens by their revocability
   * </pre>
   *
   * <code>bool only_revocable = 6;</code>
   * @return The onlyRevocable.
   */
  public boolean getOnlyRevocable() {
    return onlyRevocable_;
  }

  /**
   * -1 means not yet checked, 1 means initialized and 0 means not. This message has no required
   * fields, so the first call stores 1 and returns true.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Tests emptiness through getFilterBytes, which also caches the encoded bytes that writeString
    // then reuses; an empty filter is not written at all, as with every other default below.
    if (!getFilterBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, filter_);
    }
    if (orderBy_ != null) {
      output.writeMessage(2, getOrderBy());
    }
    if (cursor_ != 0L) {
      output.writeInt64(4, cursor_);
    }
    if (limit_ != 0L) {
      output.writeInt64(5, limit_);
    }
    if (onlyRevocable_ != false) {
      output.writeBool(6, onlyRevocable_);
    }
    unknownFields.writeTo(output);
  }

  /**
   * memoizedSize is -1 until the first call. The skip conditions here must match writeTo field for
   * field, or the length prefix written before a nested or delimited message would disagree with
   * the bytes written after it.
   */
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!getFilterBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(1, filter_);
    }
    if (orderBy_ != null) {
      size += CodedOutputStream
          .computeMessageSize(2, getOrderBy());
    }
    if (cursor_ != 0L) {
      size += CodedOutputStream
          .computeInt64Size(4, cursor_);
    }
    if (limit_ != 0L) {
      size += CodedOutputStream
          .computeInt64Size(5, limit_);
    }
    if (onlyRevocable_ != false) {
      size += CodedOutputStream
          .computeBoolSize(6, onlyRevocable_);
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
    if (!(obj instanceof SearchTokenRequest)) {
      return super.equals(obj);
    }
    SearchTokenRequest other = (SearchTokenRequest) obj;

    if (!getFilter()
        .equals(other.getFilter())) return false;
    if (hasOrderBy() != other.hasOrderBy()) return false;
    if (hasOrderBy()) {
      if (!getOrderBy()
          .equals(other.getOrderBy())) return false;
    }
    if (getCursor()
        != other.getCursor()) return false;
    if (getLimit()
        != other.getLimit()) return false;
    if (getOnlyRevocable()
        != other.getOnlyRevocable()) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A stored 0 counts as not yet computed, so a message whose hash really is 0 recomputes it on
    // each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field mixes in its field number times 37 and then its value times 53. order_by
    // contributes only when present, matching equals so that equal messages hash alike.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + FILTER_FIELD_NUMBER;
    hash = (53 * hash) + getFilter().hashCode();
    if (hasOrderBy()) {
      hash = (37 * hash) + ORDER_BY_FIELD_NUMBER;
      hash = (53 * hash) + getOrderBy().hashCode();
    }
    hash = (37 * hash) + CURSOR_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getCursor());
    hash = (37 * hash) + LIMIT_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getLimit());
    hash = (37 * hash) + ONLY_REVOCABLE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getOnlyRevocable());
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each parseFrom and parseDelimitedFrom overload hands its input to PARSER. The InputStream and
   * CodedInputStream forms let plain I/O errors through as IOException, and the delimited forms
   * first read a varint length and then parse only that many bytes.
   */
  public static SearchTokenRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SearchTokenRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SearchTokenRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SearchTokenRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SearchTokenRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SearchTokenRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SearchTokenRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static SearchTokenRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static SearchTokenRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static SearchTokenRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static SearchTokenRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static SearchTokenRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from an empty Builder, because toBuilder on DEFAULT_INSTANCE skips the merge.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SearchTokenRequest prototype) {
    // Copies prototype's non-default fields into a fresh Builder through mergeFrom, so the builder
    // starts with the same values without sharing the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() {
    // The identity check skips a pointless merge when the default instance is the source.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder made with a parent reports its changes to that parent, which a containing
    // message's builder uses when it edits this message in place.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.jalrenor.access.v1.token.SearchTokenRequest}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.jalrenor.access.v1.token.SearchTokenRequest)
      SearchTokenRequestOrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
      return Token.internal_static_com_jalrenor_access_v1_token_SearchTokenRequest_descriptor;
    }

    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return Token.internal_static_com_jalrenor_access_v1_token_SearchTokenRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SearchTokenRequest.class, Builder.class);
    }

    // Construct using SearchTokenRequest.newBuilder()
    private Builder() {
      // Builders start with every field at its default: an empty filter, no OrderBy, zero cursor
      // and limit, and a false flag.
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
     * Resets every field to its default and drops any nested OrderBy builder, so a later
     * getOrderByBuilder creates a fresh one.
     */
    public Builder clear() {
      super.clear();
      filter_ = "";

      if (orderByBuilder_ == null) {
        orderBy_ = null;
      } else {
        orderBy_ = null;
        orderByBuilder_ = null;
      }
      cursor_ = 0L;

      limit_ = 0L;

      onlyRevocable_ = false;

      return this;
    }

    public Descriptors.Descriptor
    getDescriptorForType() {
      return Token.internal_static_com_jalrenor_access_v1_token_SearchTokenRequest_descriptor;
    }

    public SearchTokenRequest getDefaultInstanceForType() {
      return SearchTokenRequest.getDefaultInstance();
    }

    /**
     * Because isInitialized reports true for this type, build returns the buildPartial result; the
     * exception branch exists for the general message contract.
     */
    public SearchTokenRequest build() {
      SearchTokenRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies each field into a new message; when a nested OrderBy builder is in use, its current
     * state is built into the message instead of orderBy_. onBuilt then records that a message has
     * been produced.
     */
    public SearchTokenRequest buildPartial() {
      SearchTokenRequest result = new SearchTokenRequest(this);
      result.filter_ = filter_;
      if (orderByBuilder_ == null) {
        result.orderBy_ = orderBy_;
      } else {
        result.orderBy_ = orderByBuilder_.build();
      }
      result.cursor_ = cursor_;
      result.limit_ = limit_;
      result.onlyRevocable_ = onlyRevocable_;
      onBuilt();
      return result;
    }

    public Builder clone() {
      return super.clone();
    }
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    public Builder mergeFrom(Message other) {
      // A message of this exact type takes the typed merge below; any other message goes through
      // the superclass's field-by-field reflective merge.
      if (other instanceof SearchTokenRequest) {
        return mergeFrom((SearchTokenRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Overwrites a field only when other holds a non-default value. Example: this builder has
     * limit 10; merging a message with limit 0 keeps 10, while one with limit 20 sets 20. order_by
     * is merged recursively rather than replaced, and unknown fields are appended.
     */
    public Builder mergeFrom(SearchTokenRequest other) {
      if (other == SearchTokenRequest.getDefaultInstance()) return this;
      if (!other.getFilter().isEmpty()) {
        filter_ = other.filter_;
        onChanged();
      }
      if (other.hasOrderBy()) {
        mergeOrderBy(other.getOrderBy());
      }
      if (other.getCursor() != 0L) {
        setCursor(other.getCursor());
      }
      if (other.getLimit() != 0L) {
        setLimit(other.getLimit());
      }
      if (other.getOnlyRevocable() != false) {
        setOnlyRevocable(other.getOnlyRevocable());
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      SearchTokenRequest parsedMessage = null;
      try {
        // Parses a whole message first and then merges it. If parsing fails, the finally block
        // still merges the fields read before the error, and only then is the exception rethrown.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (SearchTokenRequest) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Same String-or-ByteString storage and lazy conversion as the message's filter_, starting as
     * the empty string.
     */
    private Object filter_ = "";
    /**
     * <code>string filter = 1;</code>
     * @return The filter.
     */
    public String getFilter() {
      Object ref = filter_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        filter_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string filter = 1;</code>
     * @return The bytes for filter.
     */
    public ByteString
    getFilterBytes() {
      Object ref = filter_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        filter_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string filter = 1;</code>
     * @param value The filter to set.
     * @return This builder for chaining.
     */
    public Builder setFilter(
        String value) {
      // A null filter is rejected here; use clearFilter to restore the default.
      if (value == null) {
    throw new NullPointerException();
  }
  
      filter_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string filter = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearFilter() {
      
      // Restores the empty default taken from the default instance, which writeTo then omits.
      filter_ = getDefaultInstance().getFilter();
      onChanged();
      return this;
    }
    /**
     * <code>string filter = 1;</code>
     * @param value The bytes for filter to set.
     * @return This builder for chaining.
     */
    public Builder setFilterBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8 so that getFilter and the message's getFilter can
  // decode whatever was stored here.
  checkByteStringIsUtf8(value);
      
      filter_ = value;
      onChanged();
      return this;
    }

    /**
     * order_by lives in one of two places: orderBy_ holds a plain value until getOrderByBuilder is
     * first called, after which orderByBuilder_ owns it and orderBy_ is set to null. Every method
     * below checks orderByBuilder_ first to choose which one applies.
     */
    private OrderBy orderBy_ = null;
    private SingleFieldBuilderV3<
        OrderBy, OrderBy.Builder, OrderByOrBuilder> orderByBuilder_;
    /**
     * <code>.OrderBy order_by = 2;</code>
     * @return Whether the orderBy field is set.
     */
    public boolean hasOrderBy() {
      // Merely having a nested builder counts as set, so calling getOrderByBuilder makes the field
      // present even if nothing on it is changed.
      return orderByBuilder_ != null || orderBy_ != null;
    }
    /**
     * <code>.OrderBy order_by = 2;</code>
     * @return The orderBy.
     */
    public OrderBy getOrderBy() {
      if (orderByBuilder_ == null) {
        return orderBy_ == null ? OrderBy.getDefaultInstance() : orderBy_;
      } else {
        return orderByBuilder_.getMessage();
      }
    }
    /**
     * <code>.OrderBy order_by = 2;</code>
     */
    public Builder setOrderBy(OrderBy value) {
      // When a nested builder exists, the value is passed to it, so a handle obtained earlier from
      // getOrderByBuilder sees the new contents.
      if (orderByBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        orderBy_ = value;
        onChanged();
      } else {
        orderByBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.OrderBy order_by = 2;</code>
     */
    public Builder setOrderBy(
        OrderBy.Builder builderForValue) {
      // Builds builderForValue right away, so later changes to that builder do not reach this
      // field.
      if (orderByBuilder_ == null) {
        orderBy_ = builderForValue.build();
        onChanged();
      } else {
        orderByBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.OrderBy order_by = 2;</code>
     */
    public Builder mergeOrderBy(OrderBy value) {
      // An existing value is merged field by field with value through a temporary OrderBy builder;
      // with no existing value, value is adopted as is.
      if (orderByBuilder_ == null) {
        if (orderBy_ != null) {
          orderBy_ =
            OrderBy.newBuilder(orderBy_).mergeFrom(value).buildPartial();
        } else {
          orderBy_ = value;
        }
        onChanged();
      } else {
        orderByBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.OrderBy order_by = 2;</code>
     */
    public Builder clearOrderBy() {
      // In builder mode this drops the nested builder as well, so a handle obtained earlier from
      // getOrderByBuilder is no longer read by buildPartial.
      if (orderByBuilder_ == null) {
        orderBy_ = null;
        onChanged();
      } else {
        orderBy_ = null;
        orderByBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.OrderBy order_by = 2;</code>
     */
    public OrderBy.Builder getOrderByBuilder() {

      // Switches the field to builder mode; from here on, edits on the returned builder show up in
      // this builder's getOrderBy and in later buildPartial results.
      onChanged();
      return getOrderByFieldBuilder().getBuilder();
    }
    /**
     * <code>.OrderBy order_by = 2;</code>
     */
    public OrderByOrBuilder getOrderByOrBuilder() {
      if (orderByBuilder_ != null) {
        return orderByBuilder_.getMessageOrBuilder();
      } else {
        return orderBy_ == null ?
            OrderBy.getDefaultInstance() : orderBy_;
      }
    }
    /**
     * <code>.OrderBy order_by = 2;</code>
     */
    private SingleFieldBuilderV3<
        OrderBy, OrderBy.Builder, OrderByOrBuilder>
        getOrderByFieldBuilder() {
      // Seeds the nested builder with the current value, or the default instance when unset, and
      // clears orderBy_ so only one copy of the field stays live.
      if (orderByBuilder_ == null) {
        orderByBuilder_ = new SingleFieldBuilderV3<
            OrderBy, OrderBy.Builder, OrderByOrBuilder>(
                getOrderBy(),
                getParentForChildren(),
                isClean());
        orderBy_ = null;
      }
      return orderByBuilder_;
    }

    /**
     * Any long is accepted; 0 is the default, which writeTo omits and mergeFrom does not copy, so
     * setCursor(0) has the same effect on the wire as clearCursor.
     */
    private long cursor_ ;
    /**
     * <pre>
     * Next offset for results pagination.
     * </pre>
     *
     * <code>int64 cursor = 4;</code>
     * @return The cursor.
     */
    public long getCursor() {
      return cursor_;
    }
    /**
     * <pre>
     * Next offset for results pagination.
     * </pre>
     *
     * <code>int64 cursor = 4;</code>
     * @param value The cursor to set.
     * @return This builder for chaining.
     */
    public Builder setCursor(long value) {
      
      cursor_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Next offset for results pagination.
     * </pre>
     *
     * <code>int64 cursor = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearCursor() {
      
      cursor_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Any long is accepted, negatives included; 0 is the default, so a limit of 0 is not written
     * and cannot be copied over a non-zero limit by mergeFrom.
     */
    private long limit_ ;
    /**
     * <pre>
     * Limits the maximum amount of objects returned in a single page.
     * </pre>
     *
     * <code>int64 limit = 5;</code>
     * @return The limit.
     */
    public long getLimit() {
      return limit_;
    }
    /**
     * <pre>
     * Limits the maximum amount of objects returned in a single page.
     * </pre>
     *
     * <code>int64 limit = 5;</code>
     * @param value The limit to set.
     * @return This builder for chaining.
     */
    public Builder setLimit(long value) {
      
      limit_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Limits the maximum amount of objects returned in a single page.
     * </pre>
     *
     * <code>int64 limit = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearLimit() {
      
      limit_ = 0L;
      onChanged();
      return this;
    }

    /**
     * false is the default, so only true is written, and mergeFrom can set this flag from another
     * message but never turn it off.
     */
    private boolean onlyRevocable_ ;
    /**
     * <pre>
     * Filter tokens by their revocability
     * </pre>
     *
     * <code>bool only_revocable = 6;</code>
     * @return The onlyRevocable.
     */
    public boolean getOnlyRevocable() {
      return onlyRevocable_;
    }
    /**
     * <pre>
     * Filter tokens by their revocability
     * </pre>
     *
     * <code>bool only_revocable = 6;</code>
     * @param value The onlyRevocable to set.
     * @return This builder for chaining.
     */
    public Builder setOnlyRevocable(boolean value) {
      
      onlyRevocable_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Filter tokens by their revocability
     * </pre>
     *
     * <code>bool only_revocable = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearOnlyRevocable() {
      
      onlyRevocable_ = false;
      onChanged();
      return this;
    }
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces the unknown fields using the superclass's proto3 handling.
      return super.setUnknownFieldsProto3(unknownFields);
    }

    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Adds the given unknown fields to those already held; the typed mergeFrom calls this with
      // the other message's set.
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.jalrenor.access.v1.token.SearchTokenRequest)
  }

  // @@protoc_insertion_point(class_scope:com.jalrenor.access.v1.token.SearchTokenRequest)
  private static final SearchTokenRequest DEFAULT_INSTANCE;
  static {
    // Built once by the no-arg constructor and shared. getDefaultInstance returns it, newBuilder
    // starts from it, and the typed mergeFrom uses identity with it as a no-op shortcut.
    DEFAULT_INSTANCE = new SearchTokenRequest();
  }

  public static SearchTokenRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<SearchTokenRequest>
      PARSER = new AbstractParser<SearchTokenRequest>() {
    @Override
    public SearchTokenRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        // Each parse builds a new message through the stream constructor, which attaches the
        // partial result to any parse exception it throws.
        return new SearchTokenRequest(input, extensionRegistry);
    }
  };

  public static Parser<SearchTokenRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<SearchTokenRequest> getParserForType() {
    return PARSER;
  }

  public SearchTokenRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
