/*
 * An immutable protobuf message with nine fields: two plain strings (grant_type, scope), one bool
 * (refreshable), five StringValue wrappers and one Int64Value wrapper, where a null wrapper means
 * the field is absent. Bytes come in through the static parseFrom and parseDelimitedFrom methods,
 * which all go through PARSER and the private parsing constructor that reads tags until end of
 * input. Data goes back out through writeTo and getSerializedSize, which emit only fields that
 * differ from their defaults. Instances are assembled in the nested Builder, whose buildPartial
 * copies each field into a new object; toBuilder and mergeFrom move data the other way. String
 * fields cache either a String or a ByteString form lazily, and the size and hash code are
 * memoized.
 */
package org.jalrenor.access.proto.generated;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Int64Value;
import com.google.protobuf.Int64ValueOrBuilder;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.StringValue;
import com.google.protobuf.StringValueOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.jalrenor.access.v1.token.TokenCreateRefreshRequest}
 */
public final class TokenCreateRefreshRequest extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.jalrenor.access.v1.token.TokenCreateRefreshRequest)
    TokenCreateRefreshRequestOrBuilder {
/**
 * Fixed serialization id; instances are not meant to be compared across class layouts by Java
 * serialization.
 */
private static final long serialVersionUID = 0L;
  // Use TokenCreateRefreshRequest.newBuilder() to construct.
  private TokenCreateRefreshRequest(GeneratedMessageV3.Builder<?> builder) {
    // Only the superclass state (such as unknown fields held by the builder) is taken here;
    // Builder.buildPartial assigns each private field directly right after this constructor
    // returns.
    super(builder);
  }
  /**
   * Sets the proto3 defaults: empty strings and false, while every wrapper field stays null, which
   * the has methods read as unset. DEFAULT_INSTANCE and the parsing constructor both start from
   * this state.
   */
  private TokenCreateRefreshRequest() {
    grantType_ = "";
    scope_ = "";
    refreshable_ = false;
  }

  /**
   * Returns fields read from the wire under numbers this type does not define, so they are written
   * back unchanged by writeTo and take part in equals and hashCode.
   */
  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Decodes one message from the stream: each loop turn reads a tag, dispatches on it, and stores
   * the value, so a field seen twice ends with the later value for strings and bool and with a
   * merged value for wrappers.
   */
  private TokenCreateRefreshRequest(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // The registry is passed down to nested readMessage calls, so a null one is rejected before
    // any input is consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at the end of the input (or of the enclosing length limit), which is
        // how the loop ends on well-formed data.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag = field number shifted left by 3, OR wire type; 10 = (1 << 3) | 2, so field 1 in
          // length-delimited form.
          case 10: {
            // Input that is not valid UTF-8 raises InvalidProtocolBufferException here instead of
            // being stored.
            String s = input.readStringRequireUtf8();

            grantType_ = s;
            break;
          }
          // 18 = (2 << 3) | 2. If refresh_token appears twice, the earlier value is turned into a
          // builder and the new one merged into it, following protobuf's rule that repeated
          // occurrences of a message field merge.
          case 18: {
            StringValue.Builder subBuilder = null;
            if (refreshToken_ != null) {
              subBuilder = refreshToken_.toBuilder();
            }
            // readMessage reads a length prefix and then decodes exactly that many bytes as a
            // StringValue.
            refreshToken_ = input.readMessage(StringValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(refreshToken_);
              refreshToken_ = subBuilder.buildPartial();
            }

            break;
          }
          // 26 = (3 << 3) | 2; a repeated scope simply replaces the earlier string.
          case 26: {
            String s = input.readStringRequireUtf8();

            scope_ = s;
            break;
          }
          // 34 = (4 << 3) | 2, username, merged with any earlier occurrence like refresh_token.
          case 34: {
            StringValue.Builder subBuilder = null;
            if (username_ != null) {
              subBuilder = username_.toBuilder();
            }
            username_ = input.readMessage(StringValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(username_);
              username_ = subBuilder.buildPartial();
            }

            break;
          }
          // 42 = (5 << 3) | 2, audience, with the same merge-on-repeat handling.
          case 42: {
            StringValue.Builder subBuilder = null;
            if (audience_ != null) {
              subBuilder = audience_.toBuilder();
            }
            audience_ = input.readMessage(StringValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(audience_);
              audience_ = subBuilder.buildPartial();
            }

            break;
          }
          // 50 = (6 << 3) | 2, expires_in as an Int64Value message; a later occurrence merges into
          // the earlier one.
          case 50: {
            Int64Value.Builder subBuilder = null;
            if (expiresIn_ != null) {
              subBuilder = expiresIn_.toBuilder();
            }
            expiresIn_ = input.readMessage(Int64Value.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(expiresIn_);
              expiresIn_ = subBuilder.buildPartial();
            }

            break;
          }
          // 56 = (7 << 3) | 0, wire type 0 is a varint; readBool treats any non-zero varint as
          // true.
          case 56: {

            refreshable_ = input.readBool();
            break;
          }
          // 66 = (8 << 3) | 2, token_extension, merged on repeat.
          case 66: {
            StringValue.Builder subBuilder = null;
            if (tokenExtension_ != null) {
              subBuilder = tokenExtension_.toBuilder();
            }
            tokenExtension_ = input.readMessage(StringValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(tokenExtension_);
              tokenExtension_ = subBuilder.buildPartial();
            }

            break;
          }
          // 74 = (9 << 3) | 2, issuer, merged on repeat.
          case 74: {
            StringValue.Builder subBuilder = null;
            if (issuer_ != null) {
              subBuilder = issuer_.toBuilder();
            }
            issuer_ = input.readMessage(StringValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(issuer_);
              issuer_ = subBuilder.buildPartial();
            }

            break;
          }
          // Any other tag is kept in unknownFields; the call returns false only for an end-group
          // tag, which also stops the loop.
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
      // The half-filled message is attached to the exception so
      // Builder.mergeFrom(CodedInputStream) can still merge whatever fields were read before the
      // failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Lower-level I/O failures are rewrapped so callers of parsePartialFrom only see
      // InvalidProtocolBufferException, again carrying the partial message.
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so the partial message attached to an exception still
      // has its unknown fields set.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * Returns the type descriptor held in a static field of the Token class; reflection-based
   * operations in the superclass use it to find fields by number or name.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return org.jalrenor.access.proto.generated.Token.internal_static_com_jalrenor_access_v1_token_TokenCreateRefreshRequest_descriptor;
  }

  /**
   * Links descriptor fields to this class's getters and the Builder's setters, which the
   * superclass uses for reflective access such as setField and getField.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return org.jalrenor.access.proto.generated.Token.internal_static_com_jalrenor_access_v1_token_TokenCreateRefreshRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            TokenCreateRefreshRequest.class, Builder.class);
  }

  public static final int GRANT_TYPE_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString; the getters below swap in whichever form they produce,
   * and volatile makes that swap visible to other threads reading the same instance.
   */
  private volatile Object grantType_;
  /**
   * <code>string grant_type = 1;</code>
   * @return The grantType.
   */
  @Override
  public String getGrantType() {
    // Example: if the field holds the UTF-8 bytes of "abc", the first call decodes them, stores
    // the String "abc" and returns it, so the next call returns without decoding.
    Object ref = grantType_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      grantType_ = s;
      return s;
    }
  }
  /**
   * <code>string grant_type = 1;</code>
   * @return The bytes for grantType.
   */
  @Override
  public ByteString
      getGrantTypeBytes() {
    // Mirror of getGrantType: a String is encoded once and the ByteString cached, so writeTo and
    // getSerializedSize, which call this, do not re-encode on every use.
    Object ref = grantType_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8(
          (String) ref);
      grantType_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int REFRESH_TOKEN_FIELD_NUMBER = 2;
  /**
   * A null here means the field was never set; a StringValue holding "" is a present value, which
   * is what the wrapper adds over a plain string.
   */
  private StringValue refreshToken_;
  /**
   * <code>.google.protobuf.StringValue refresh_token = 2;</code>
   * @return Whether the refreshToken field is set.
   */
  @Override
  public boolean hasRefreshToken() {
    return refreshToken_ != null;
  }
  /**
   * <code>.google.protobuf.StringValue refresh_token = 2;</code>
   * @return The refreshToken.
   */
  @Override
  public StringValue getRefreshToken() {
    // Never returns null: an absent field reads as the empty default instance, so use
    // hasRefreshToken to tell absent from empty.
    return refreshToken_ == null ? StringValue.getDefaultInstance() : refreshToken_;
  }
  /**
   * <code>.google.protobuf.StringValue refresh_token = 2;</code>
   */
  @Override
  public StringValueOrBuilder getRefreshTokenOrBuilder() {
    // On the immutable message the OrBuilder view is just the value itself.
    return getRefreshToken();
  }

  public static final int SCOPE_FIELD_NUMBER = 3;
  /**
   * Same String-or-ByteString caching scheme as grantType_; the parser always stores a String.
   */
  private volatile Object scope_;
  /**
   * <code>string scope = 3;</code>
   * @return The scope.
   */
  @Override
  public String getScope() {
    // Decodes and caches a ByteString form on first use, as getGrantType does.
    Object ref = scope_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      scope_ = s;
      return s;
    }
  }
  /**
   * <code>string scope = 3;</code>
   * @return The bytes for scope.
   */
  @Override
  public ByteString
      getScopeBytes() {
    // Encodes and caches the String form; used by writeTo and getSerializedSize to test for
    // emptiness.
    Object ref = scope_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8(
          (String) ref);
      scope_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int USERNAME_FIELD_NUMBER = 4;
  /**
   * Null means absent; has/get/OrBuilder below follow the refresh_token pattern.
   */
  private StringValue username_;
  /**
   * <code>.google.protobuf.StringValue username = 4;</code>
   * @return Whether the username field is set.
   */
  @Override
  public boolean hasUsername() {
    return username_ != null;
  }
  /**
   * <code>.google.protobuf.StringValue username = 4;</code>
   * @return The username.
   */
  @Override
  public StringValue getUsername() {
    // Absent reads as StringValue's default instance, never null.
    return username_ == null ? StringValue.getDefaultInstance() : username_;
  }
  /**
   * <code>.google.protobuf.StringValue username = 4;</code>
   */
  @Override
  public StringValueOrBuilder getUsernameOrBuilder() {
    return getUsername();
  }

  public static final int AUDIENCE_FIELD_NUMBER = 5;
  /**
   * Null means absent; accessors follow the refresh_token pattern.
   */
  private StringValue audience_;
  /**
   * <code>.google.protobuf.StringValue audience = 5;</code>
   * @return Whether the audience field is set.
   */
  @Override
  public boolean hasAudience() {
    return audience_ != null;
  }
  /**
   * <code>.google.protobuf.StringValue audience = 5;</code>
   * @return The audience.
   */
  @Override
  public StringValue getAudience() {
    // Absent reads as the default instance, so callers must use hasAudience to detect presence.
    return audience_ == null ? StringValue.getDefaultInstance() : audience_;
  }
  /**
   * <code>.google.protobuf.StringValue audience = 5;</code>
   */
  @Override
  public StringValueOrBuilder getAudienceOrBuilder() {
    return getAudience();
  }

  public static final int EXPIRES_IN_FIELD_NUMBER = 6;
  /**
   * Wrapper gives presence to a 64-bit number: hasExpiresIn tells an explicit 0 apart from a field
   * that was never sent.
   */
  private Int64Value expiresIn_;
  /**
   * <code>.google.protobuf.Int64Value expires_in = 6;</code>
   * @return Whether the expiresIn field is set.
   */
  @Override
  public boolean hasExpiresIn() {
    return expiresIn_ != null;
  }
  /**
   * <code>.google.protobuf.Int64Value expires_in = 6;</code>
   * @return The expiresIn.
   */
  @Override
  public Int64Value getExpiresIn() {
    // An unset field reads as Int64Value's default instance, whose value is 0.
    return expiresIn_ == null ? Int64Value.getDefaultInstance() : expiresIn_;
  }
  /**
   * <code>.google.protobuf.Int64Value expires_in = 6;</code>
   */
  @Override
  public Int64ValueOrBuilder getExpiresInOrBuilder() {
    return getExpiresIn();
  }

  public static final int REFRESHABLE_FIELD_NUMBER = 7;
  /**
   * Plain bool without presence: false is both the default and what a sender that omitted field 7
   * produces.
   */
  private boolean refreshable_;
  /**
   * <code>bool refreshable = 7;</code>
   * @return The refreshable.
   */
  @Override
  public boolean getRefreshable() {
    return refreshable_;
  }

  public static final int TOKEN_EXTENSION_FIELD_NUMBER = 8;
  /**
   * Null means absent; accessors follow the refresh_token pattern.
   */
  private StringValue tokenExtension_;
  /**
   * <code>.google.protobuf.StringValue token_extension = 8;</code>
   * @return Whether the tokenExtension field is set.
   */
  @Override
  public boolean hasTokenExtension() {
    return tokenExtension_ != null;
  }
  /**
   * <code>.google.protobuf.StringValue token_extension = 8;</code>
   * @return The tokenExtension.
   */
  @Override
  public StringValue getTokenExtension() {
    return tokenExtension_ == null ? StringValue.getDefaultInstance() : tokenExtension_;
  }
  /**
   * <code>.google.protobuf.StringValue token_extension = 8;</code>
   */
  @Override
  public StringValueOrBuilder getTokenExtensionOrBuilder() {
    return getTokenExtension();
  }

  public static final int ISSUER_FIELD_NUMBER = 9;
  /**
   * Null means absent; accessors follow the refresh_token pattern.
   */
  private StringValue issuer_;
  /**
   * <code>.google.protobuf.StringValue issuer = 9;</code>
   * @return Whether the issuer field is set.
   */
  @Override
  public boolean hasIssuer() {
    return issuer_ != null;
  }
  /**
   * <code>.google.protobuf.StringValue issuer = 9;</code>
   * @return The issuer.
   */
  @Override
  public StringValue getIssuer() {
    return issuer_ == null ? StringValue.getDefaultInstance() : issuer_;
  }
  /**
   * <code>.google.protobuf.StringValue issuer = 9;</code>
   */
  @Override
  public StringValueOrBuilder getIssuerOrBuilder() {
    return getIssuer();
  }

  /**
   * Tri-state cache: -1 not yet checked, 0 known false, 1 known true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is required, so every path that reaches here records and returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in ascending field-number order; writeString accepts either cached form
    // of grantType_, and the emptiness test skips a default "" entirely.
    if (!getGrantTypeBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, grantType_);
    }
    // Wrapper fields are written whenever set, even when their inner value is default: a
    // StringValue of "" still costs a tag byte plus a zero length byte.
    if (refreshToken_ != null) {
      output.writeMessage(2, getRefreshToken());
    }
    if (!getScopeBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 3, scope_);
    }
    if (username_ != null) {
      output.writeMessage(4, getUsername());
    }
    if (audience_ != null) {
      output.writeMessage(5, getAudience());
    }
    if (expiresIn_ != null) {
      output.writeMessage(6, getExpiresIn());
    }
    // The bool is written only when true, since false is the default and readers get it back by
    // omission.
    if (refreshable_ != false) {
      output.writeBool(7, refreshable_);
    }
    if (tokenExtension_ != null) {
      output.writeMessage(8, getTokenExtension());
    }
    if (issuer_ != null) {
      output.writeMessage(9, getIssuer());
    }
    // Unknown fields from parsing are appended after the known ones so they survive a
    // parse-then-write round trip.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until first computed; since field values do not change after build, the
    // cached value stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Example: grantType "abc" adds computeStringSize(1, "abc") = 1 tag byte + 1 length byte + 3
    // data bytes = 5.
    if (!getGrantTypeBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(1, grantType_);
    }
    if (refreshToken_ != null) {
      // Example: a present refreshToken of "" adds 1 tag byte + 1 length byte + 0 body bytes = 2.
      size += CodedOutputStream.computeMessageSize(2, getRefreshToken());
    }
    if (!getScopeBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(3, scope_);
    }
    if (username_ != null) {
      size += CodedOutputStream.computeMessageSize(4, getUsername());
    }
    if (audience_ != null) {
      size += CodedOutputStream.computeMessageSize(5, getAudience());
    }
    if (expiresIn_ != null) {
      size += CodedOutputStream.computeMessageSize(6, getExpiresIn());
    }
    if (refreshable_ != false) {
      // Example: refreshable true adds 1 tag byte + 1 value byte = 2.
      size += CodedOutputStream.computeBoolSize(7, refreshable_);
    }
    if (tokenExtension_ != null) {
      size += CodedOutputStream.computeMessageSize(8, getTokenExtension());
    }
    if (issuer_ != null) {
      size += CodedOutputStream.computeMessageSize(9, getIssuer());
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity short-cut; an object of another type is handed to the superclass comparison.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof TokenCreateRefreshRequest)) {
      return super.equals(obj);
    }
    TokenCreateRefreshRequest other = (TokenCreateRefreshRequest) obj;

    boolean result = true;
    // Compared through getters, so one side caching a ByteString and the other a String still
    // compare equal when the text matches.
    result = result && getGrantType()
        .equals(other.getGrantType());
    // Presence must match first: an unset field and a field set to the empty default instance are
    // not equal.
    result = result && (hasRefreshToken() == other.hasRefreshToken());
    if (hasRefreshToken()) {
      result = result && getRefreshToken()
          .equals(other.getRefreshToken());
    }
    result = result && getScope()
        .equals(other.getScope());
    result = result && (hasUsername() == other.hasUsername());
    if (hasUsername()) {
      result = result && getUsername()
          .equals(other.getUsername());
    }
    result = result && (hasAudience() == other.hasAudience());
    if (hasAudience()) {
      result = result && getAudience()
          .equals(other.getAudience());
    }
    result = result && (hasExpiresIn() == other.hasExpiresIn());
    if (hasExpiresIn()) {
      result = result && getExpiresIn()
          .equals(other.getExpiresIn());
    }
    // No presence for the bool, so only the values are compared.
    result = result && (getRefreshable()
        == other.getRefreshable());
    result = result && (hasTokenExtension() == other.hasTokenExtension());
    if (hasTokenExtension()) {
      result = result && getTokenExtension()
          .equals(other.getTokenExtension());
    }
    result = result && (hasIssuer() == other.hasIssuer());
    if (hasIssuer()) {
      result = result && getIssuer()
          .equals(other.getIssuer());
    }
    // Unknown fields count too, so two messages differing only in unrecognised data are not equal.
    result = result && unknownFields.equals(other.unknownFields);
    return result;
  }

  @Override
  public int hashCode() {
    // 0 doubles as the not-yet-computed marker, so a message whose hash happens to compute to 0 is
    // recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starting from the descriptor's hash, each step multiplies the running value and adds first
    // the field number and then the value's hash; wrapper fields are mixed in only when present,
    // while both strings and the bool are always mixed in.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + GRANT_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getGrantType().hashCode();
    if (hasRefreshToken()) {
      hash = (37 * hash) + REFRESH_TOKEN_FIELD_NUMBER;
      hash = (53 * hash) + getRefreshToken().hashCode();
    }
    hash = (37 * hash) + SCOPE_FIELD_NUMBER;
    hash = (53 * hash) + getScope().hashCode();
    if (hasUsername()) {
      hash = (37 * hash) + USERNAME_FIELD_NUMBER;
      hash = (53 * hash) + getUsername().hashCode();
    }
    if (hasAudience()) {
      hash = (37 * hash) + AUDIENCE_FIELD_NUMBER;
      hash = (53 * hash) + getAudience().hashCode();
    }
    if (hasExpiresIn()) {
      hash = (37 * hash) + EXPIRES_IN_FIELD_NUMBER;
      hash = (53 * hash) + getExpiresIn().hashCode();
    }
    hash = (37 * hash) + REFRESHABLE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getRefreshable());
    if (hasTokenExtension()) {
      hash = (37 * hash) + TOKEN_EXTENSION_FIELD_NUMBER;
      hash = (53 * hash) + getTokenExtension().hashCode();
    }
    if (hasIssuer()) {
      hash = (37 * hash) + ISSUER_FIELD_NUMBER;
      hash = (53 * hash) + getIssuer().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload delegates to PARSER; the in-memory forms (ByteBuffer, ByteString,
   * byte array) report malformed data as InvalidProtocolBufferException.
   */
  public static TokenCreateRefreshRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static TokenCreateRefreshRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TokenCreateRefreshRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static TokenCreateRefreshRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TokenCreateRefreshRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static TokenCreateRefreshRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream forms go through parseWithIOException, which surfaces the underlying IOException
   * instead of a protocol exception when the stream itself fails.
   */
  public static TokenCreateRefreshRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static TokenCreateRefreshRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and then only that many bytes, so several messages can be
   * read one after another from the same stream.
   */
  public static TokenCreateRefreshRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static TokenCreateRefreshRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads from an already-open CodedInputStream, leaving its position after this message's last
   * tag.
   */
  public static TokenCreateRefreshRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static TokenCreateRefreshRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Used by the superclass's generic code to obtain an empty builder of the right type.
   */
  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on DEFAULT_INSTANCE yields a fresh Builder with every field at its default.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(TokenCreateRefreshRequest prototype) {
    // Copies only the prototype's non-default fields, following Builder.mergeFrom's rules.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge step is skipped for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder created with a parent reports its changes to that parent, used when this message
    // is edited as a nested field of another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.jalrenor.access.v1.token.TokenCreateRefreshRequest}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.jalrenor.access.v1.token.TokenCreateRefreshRequest)
      TokenCreateRefreshRequestOrBuilder {
    /**
     * Same descriptor as the message's getDescriptor, exposed on the Builder class.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return org.jalrenor.access.proto.generated.Token.internal_static_com_jalrenor_access_v1_token_TokenCreateRefreshRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return org.jalrenor.access.proto.generated.Token.internal_static_com_jalrenor_access_v1_token_TokenCreateRefreshRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              TokenCreateRefreshRequest.class, Builder.class);
    }

    // Construct using org.jalrenor.access.proto.generated.TokenCreateRefreshRequest.newBuilder()
    private Builder() {
      // Plain builder with no parent; field builders are created later only when a getXBuilder
      // method asks for one.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      // The parent is told of changes through onChanged, so edits here mark the enclosing builder
      // as modified.
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // Resets unknown fields in the superclass before each field is returned to its default.
      super.clear();
      grantType_ = "";

      // Both branches null the value; when a nested field builder exists it is dropped too, so a
      // later getRefreshTokenBuilder starts from the empty default instead of stale data.
      if (refreshTokenBuilder_ == null) {
        refreshToken_ = null;
      } else {
        refreshToken_ = null;
        refreshTokenBuilder_ = null;
      }
      scope_ = "";

      if (usernameBuilder_ == null) {
        username_ = null;
      } else {
        username_ = null;
        usernameBuilder_ = null;
      }
      if (audienceBuilder_ == null) {
        audience_ = null;
      } else {
        audience_ = null;
        audienceBuilder_ = null;
      }
      if (expiresInBuilder_ == null) {
        expiresIn_ = null;
      } else {
        expiresIn_ = null;
        expiresInBuilder_ = null;
      }
      // Restores the bool default; nested builders for the remaining wrappers are dropped the same
      // way as refresh_token's.
      refreshable_ = false;

      if (tokenExtensionBuilder_ == null) {
        tokenExtension_ = null;
      } else {
        tokenExtension_ = null;
        tokenExtensionBuilder_ = null;
      }
      if (issuerBuilder_ == null) {
        issuer_ = null;
      } else {
        issuer_ = null;
        issuerBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return org.jalrenor.access.proto.generated.Token.internal_static_com_jalrenor_access_v1_token_TokenCreateRefreshRequest_descriptor;
    }

    @Override
    public TokenCreateRefreshRequest getDefaultInstanceForType() {
      // Returns the shared empty message, not a snapshot of this builder.
      return TokenCreateRefreshRequest.getDefaultInstance();
    }

    @Override
    public TokenCreateRefreshRequest build() {
      // Message isInitialized returns true on every path, so here build returns the same result as
      // buildPartial and the throw is not reached for this type.
      TokenCreateRefreshRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public TokenCreateRefreshRequest buildPartial() {
      // Strings are copied in whatever cached form they hold; for each wrapper, an active field
      // builder is asked for a built snapshot, otherwise the stored value (possibly null) is
      // copied.
      TokenCreateRefreshRequest result = new TokenCreateRefreshRequest(this);
      result.grantType_ = grantType_;
      if (refreshTokenBuilder_ == null) {
        result.refreshToken_ = refreshToken_;
      } else {
        result.refreshToken_ = refreshTokenBuilder_.build();
      }
      result.scope_ = scope_;
      if (usernameBuilder_ == null) {
        result.username_ = username_;
      } else {
        result.username_ = usernameBuilder_.build();
      }
      if (audienceBuilder_ == null) {
        result.audience_ = audience_;
      } else {
        result.audience_ = audienceBuilder_.build();
      }
      if (expiresInBuilder_ == null) {
        result.expiresIn_ = expiresIn_;
      } else {
        result.expiresIn_ = expiresInBuilder_.build();
      }
      result.refreshable_ = refreshable_;
      if (tokenExtensionBuilder_ == null) {
        result.tokenExtension_ = tokenExtension_;
      } else {
        result.tokenExtension_ = tokenExtensionBuilder_.build();
      }
      if (issuerBuilder_ == null) {
        result.issuer_ = issuer_;
      } else {
        result.issuer_ = issuerBuilder_.build();
      }
      // Lets the superclass note that a message was produced from this builder's current state.
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      // Delegates to the superclass clone.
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
      // A message of this exact type takes the typed merge below; any other message falls back to
      // the superclass's reflective merge.
      if (other instanceof TokenCreateRefreshRequest) {
        return mergeFrom((TokenCreateRefreshRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(TokenCreateRefreshRequest other) {
      // Identity check only: merging the shared default instance changes nothing, not even the
      // changed flag.
      if (other == TokenCreateRefreshRequest.getDefaultInstance()) return this;
      // Proto3 string merge: a non-empty value overwrites, an empty one leaves this builder's
      // value alone. Example: this scope "a", other scope "" gives "a"; other scope "b" gives "b".
      if (!other.getGrantType().isEmpty()) {
        grantType_ = other.grantType_;
        onChanged();
      }
      // Wrapper fields present in other are merged field by field through mergeRefreshToken rather
      // than replaced.
      if (other.hasRefreshToken()) {
        mergeRefreshToken(other.getRefreshToken());
      }
      if (!other.getScope().isEmpty()) {
        scope_ = other.scope_;
        onChanged();
      }
      if (other.hasUsername()) {
        mergeUsername(other.getUsername());
      }
      if (other.hasAudience()) {
        mergeAudience(other.getAudience());
      }
      if (other.hasExpiresIn()) {
        mergeExpiresIn(other.getExpiresIn());
      }
      // Only true is copied, so merging a message with refreshable false never resets this
      // builder's true.
      if (other.getRefreshable() != false) {
        setRefreshable(other.getRefreshable());
      }
      if (other.hasTokenExtension()) {
        mergeTokenExtension(other.getTokenExtension());
      }
      if (other.hasIssuer()) {
        mergeIssuer(other.getIssuer());
      }
      // Unknown fields are merged last, then onChanged notifies any parent once more.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No required fields, so a builder is always ready to build.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Parses into a separate message first and merges it afterwards, so this builder's existing
      // values combine with, rather than get replaced by, the parsed ones.
      TokenCreateRefreshRequest parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure the fields decoded so far are recovered from the exception; the finally block
        // merges them in before the exception leaves this method.
        parsedMessage = (TokenCreateRefreshRequest) e.getUnfinishedMessage();
        // Rethrows the original IOException when the failure came from the stream rather than from
        // malformed data.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Same String-or-ByteString scheme as the message field, but without volatile since a builder
     * is used from one thread at a time.
     */
    private Object grantType_ = "";
    /**
     * <code>string grant_type = 1;</code>
     * @return The grantType.
     */
    public String getGrantType() {
      // Decodes and caches a ByteString form on first read, as the message's getter does.
      Object ref = grantType_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        grantType_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string grant_type = 1;</code>
     * @return The bytes for grantType.
     */
    public ByteString
        getGrantTypeBytes() {
      // Encodes and caches the String form as a ByteString.
      Object ref = grantType_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        grantType_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string grant_type = 1;</code>
     * @param value The grantType to set.
     * @return This builder for chaining.
     */
    public Builder setGrantType(
        String value) {
      // Null is rejected; use clearGrantType to return to the default.
      if (value == null) { throw new NullPointerException(); }
      grantType_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string grant_type = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearGrantType() {

      // Resets to the default instance's value, which is the empty string set by the no-arg
      // constructor.
      grantType_ = getDefaultInstance().getGrantType();
      onChanged();
      return this;
    }
    /**
     * <code>string grant_type = 1;</code>
     * @param value The bytes for grantType to set.
     * @return This builder for chaining.
     */
    public Builder setGrantTypeBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected before being stored, keeping the field
      // decodable by getGrantType.
      checkByteStringIsUtf8(value);

      grantType_ = value;
      onChanged();
      return this;
    }

    /**
     * At most one of refreshToken_ and refreshTokenBuilder_ carries the value: once the field
     * builder exists, refreshToken_ is nulled and every read goes through the builder.
     */
    private StringValue refreshToken_;
    private com.google.protobuf.SingleFieldBuilderV3<
        StringValue, StringValue.Builder, StringValueOrBuilder> refreshTokenBuilder_;
    /**
     * <code>.google.protobuf.StringValue refresh_token = 2;</code>
     * @return Whether the refreshToken field is set.
     */
    public boolean hasRefreshToken() {
      // Counts as present as soon as a field builder exists, so merely calling
      // getRefreshTokenBuilder marks the field as set even if nothing is edited.
      return refreshTokenBuilder_ != null || refreshToken_ != null;
    }
    /**
     * <code>.google.protobuf.StringValue refresh_token = 2;</code>
     * @return The refreshToken.
     */
    public StringValue getRefreshToken() {
      // Reads the live builder's message when one exists, otherwise the stored value or the
      // default instance.
      if (refreshTokenBuilder_ == null) {
        return refreshToken_ == null ? StringValue.getDefaultInstance() : refreshToken_;
      } else {
        return refreshTokenBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.protobuf.StringValue refresh_token = 2;</code>
     */
    public Builder setRefreshToken(StringValue value) {
      // Without a field builder a null value throws here; with one, the value is handed to that
      // builder instead.
      if (refreshTokenBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        refreshToken_ = value;
        onChanged();
      } else {
        refreshTokenBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue refresh_token = 2;</code>
     */
    public Builder setRefreshToken(
        StringValue.Builder builderForValue) {
      // Builds a snapshot immediately, so later edits to builderForValue do not reach this field.
      if (refreshTokenBuilder_ == null) {
        refreshToken_ = builderForValue.build();
        onChanged();
      } else {
        refreshTokenBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue refresh_token = 2;</code>
     */
    public Builder mergeRefreshToken(StringValue value) {
      // Merges into an existing value instead of replacing it. For a StringValue that means:
      // existing "x" merged with "" stays "x", merged with "y" becomes "y". With no existing value
      // the argument is stored as is.
      if (refreshTokenBuilder_ == null) {
        if (refreshToken_ != null) {
          refreshToken_ =
            StringValue.newBuilder(refreshToken_).mergeFrom(value).buildPartial();
        } else {
          refreshToken_ = value;
        }
        onChanged();
      } else {
        refreshTokenBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue refresh_token = 2;</code>
     */
    public Builder clearRefreshToken() {
      // Both branches leave the field absent; an active field builder is discarded rather than
      // reset.
      if (refreshTokenBuilder_ == null) {
        refreshToken_ = null;
        onChanged();
      } else {
        refreshToken_ = null;
        refreshTokenBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue refresh_token = 2;</code>
     */
    public StringValue.Builder getRefreshTokenBuilder() {
      
      // Marks the builder changed and switches the field into field-builder mode, after which
      // hasRefreshToken reports true.
      onChanged();
      return getRefreshTokenFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.protobuf.StringValue refresh_token = 2;</code>
     */
    public StringValueOrBuilder getRefreshTokenOrBuilder() {
      // Gives a read view without building a message: the live field builder's view if one exists,
      // else the stored value or the default instance.
      if (refreshTokenBuilder_ != null) {
        return refreshTokenBuilder_.getMessageOrBuilder();
      } else {
        return refreshToken_ == null ?
            StringValue.getDefaultInstance() : refreshToken_;
      }
    }
    /**
     * <code>.google.protobuf.StringValue refresh_token = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        StringValue, StringValue.Builder, StringValueOrBuilder>
        getRefreshTokenFieldBuilder() {
      // Created lazily, seeded with the current value (the default instance when unset), linked to
      // this builder so nested edits trigger onChanged, and started clean per isClean;
      // refreshToken_ is then nulled so the field builder is the only holder of the value.
      if (refreshTokenBuilder_ == null) {
        refreshTokenBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            StringValue, StringValue.Builder, StringValueOrBuilder>(
                getRefreshToken(),
                getParentForChildren(),
                isClean());
        refreshToken_ = null;
      }
      return refreshTokenBuilder_;
    }

    /**
     * Same String-or-ByteString scheme as grantType_.
     */
    private Object scope_ = "";
    /**
     * <code>string scope = 3;</code>
     * @return The scope.
     */
    public String getScope() {
      // Decodes and caches a ByteString form on first read.
      Object ref = scope_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        scope_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string scope = 3;</code>
     * @return The bytes for scope.
     */
    public ByteString
        getScopeBytes() {
      // Encodes and caches the String form as a ByteString.
      Object ref = scope_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        scope_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string scope = 3;</code>
     * @param value The scope to set.
     * @return This builder for chaining.
     */
    public Builder setScope(
        String value) {
      // Null is rejected; clearScope returns the field to its default.
      if (value == null) { throw new NullPointerException(); }
      scope_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string scope = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearScope() {

      // Resets to the default instance's empty string.
      scope_ = getDefaultInstance().getScope();
      onChanged();
      return this;
    }
    /**
     * <code>string scope = 3;</code>
     * @param value The bytes for scope to set.
     * @return This builder for chaining.
     */
    public Builder setScopeBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before storing them.
      checkByteStringIsUtf8(value);

      scope_ = value;
      onChanged();
      return this;
    }

    /**
     * Same value-or-field-builder pairing as refresh_token: one of the two holds the value at a
     * time.
     */
    private StringValue username_;
    private com.google.protobuf.SingleFieldBuilderV3<
        StringValue, StringValue.Builder, StringValueOrBuilder> usernameBuilder_;
    /**
     * <code>.google.protobuf.StringValue username = 4;</code>
     * @return Whether the username field is set.
     */
    public boolean hasUsername() {
      // Present when either a value or a field builder exists.
      return usernameBuilder_ != null || username_ != null;
    }
    /**
     * <code>.google.protobuf.StringValue username = 4;</code>
     * @return The username.
     */
    public StringValue getUsername() {
      if (usernameBuilder_ == null) {
        return username_ == null ? StringValue.getDefaultInstance() : username_;
      } else {
        return usernameBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.protobuf.StringValue username = 4;</code>
     */
    public Builder setUsername(StringValue value) {
      // Null throws only when no field builder exists; otherwise the value goes to the field
      // builder.
      if (usernameBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        username_ = value;
        onChanged();
      } else {
        usernameBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue username = 4;</code>
     */
    public Builder setUsername(
        StringValue.Builder builderForValue) {
      if (usernameBuilder_ == null) {
        // Stores a built snapshot of the given builder.
        username_ = builderForValue.build();
        onChanged();
      } else {
        usernameBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue username = 4;</code>
     */
    public Builder mergeUsername(StringValue value) {
      // Merges into an existing username instead of replacing it; a non-empty incoming string
      // wins, an empty one keeps the current value.
      if (usernameBuilder_ == null) {
        if (username_ != null) {
          username_ =
            StringValue.newBuilder(username_).mergeFrom(value).buildPartial();
        } else {
          username_ = value;
        }
        onChanged();
      } else {
        usernameBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue username = 4;</code>
     */
    public Builder clearUsername() {
      // Leaves the field absent and drops any active field builder.
      if (usernameBuilder_ == null) {
        username_ = null;
        onChanged();
      } else {
        username_ = null;
        usernameBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue username = 4;</code>
     */
    public StringValue.Builder getUsernameBuilder() {
      
      // Switching to field-builder mode makes hasUsername true from here on.
      onChanged();
      return getUsernameFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.protobuf.StringValue username = 4;</code>
     */
    public StringValueOrBuilder getUsernameOrBuilder() {
      // Read view without building; falls back to the default instance when unset.
      if (usernameBuilder_ != null) {
        return usernameBuilder_.getMessageOrBuilder();
      } else {
        return username_ == null ?
            StringValue.getDefaultInstance() : username_;
      }
    }
    /**
     * <code>.google.protobuf.StringValue username = 4;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        StringValue, StringValue.Builder, StringValueOrBuilder>
        getUsernameFieldBuilder() {
      // Created on first use, seeded with the current value, and takes over the value by nulling
      // username_.
      if (usernameBuilder_ == null) {
        usernameBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            StringValue, StringValue.Builder, StringValueOrBuilder>(
                getUsername(),
                getParentForChildren(),
                isClean());
        username_ = null;
      }
      return usernameBuilder_;
    }

    /**
     * Same value-or-field-builder pairing as refresh_token.
     */
    private StringValue audience_;
    private com.google.protobuf.SingleFieldBuilderV3<
        StringValue, StringValue.Builder, StringValueOrBuilder> audienceBuilder_;
    /**
     * <code>.google.protobuf.StringValue audience = 5;</code>
     * @return Whether the audience field is set.
     */
    public boolean hasAudience() {
      // Present when either a value or a field builder exists.
      return audienceBuilder_ != null || audience_ != null;
    }
    /**
     * <code>.google.protobuf.StringValue audience = 5;</code>
     * @return The audience.
     */
    public StringValue getAudience() {
      if (audienceBuilder_ == null) {
        return audience_ == null ? StringValue.getDefaultInstance() : audience_;
      } else {
        return audienceBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.protobuf.StringValue audience = 5;</code>
     */
    public Builder setAudience(StringValue value) {
      // Null throws only without a field builder; with one, the value is passed to it.
      if (audienceBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        audience_ = value;
        onChanged();
      } else {
        audienceBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue audience = 5;</code>
     */
    public Builder setAudience(
        StringValue.Builder builderForValue) {
      if (audienceBuilder_ == null) {
        // Stores a built snapshot of the given builder.
        audience_ = builderForValue.build();
        onChanged();
      } else {
        audienceBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue audience = 5;</code>
     */
    public Builder mergeAudience(StringValue value) {
      // Merges into an existing audience: a non-empty incoming string replaces it, an empty one
      // leaves it unchanged.
      if (audienceBuilder_ == null) {
        if (audience_ != null) {
          audience_ =
            StringValue.newBuilder(audience_).mergeFrom(value).buildPartial();
        } else {
          audience_ = value;
        }
        onChanged();
      } else {
        audienceBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue audience = 5;</code>
     */
    public Builder clearAudience() {
      // Leaves the field absent and drops any active field builder.
      if (audienceBuilder_ == null) {
        audience_ = null;
        onChanged();
      } else {
        audience_ = null;
        audienceBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue audience = 5;</code>
     */
    public StringValue.Builder getAudienceBuilder() {
      
      // After this call hasAudience reports true even if the returned builder is never edited.
      onChanged();
      return getAudienceFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.protobuf.StringValue audience = 5;</code>
     */
    public StringValueOrBuilder getAudienceOrBuilder() {
      // Read view without building; the default instance stands in for an unset field.
      if (audienceBuilder_ != null) {
        return audienceBuilder_.getMessageOrBuilder();
      } else {
        return audience_ == null ?
            StringValue.getDefaultInstance() : audience_;
      }
    }
    /**
     * <code>.google.protobuf.StringValue audience = 5;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        StringValue, StringValue.Builder, StringValueOrBuilder>
        getAudienceFieldBuilder() {
      // Seeded with the current value on first use; audience_ is nulled so the field builder alone
      // holds it.
      if (audienceBuilder_ == null) {
        audienceBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            StringValue, StringValue.Builder, StringValueOrBuilder>(
                getAudience(),
                getParentForChildren(),
                isClean());
        audience_ = null;
      }
      return audienceBuilder_;
    }

    /**
     * Same value-or-field-builder pairing as refresh_token, for the 64-bit wrapper.
     */
    private Int64Value expiresIn_;
    private com.google.protobuf.SingleFieldBuilderV3<
        Int64Value, Int64Value.Builder, Int64ValueOrBuilder> expiresInBuilder_;
    /**
     * <code>.google.protobuf.Int64Value expires_in = 6;</code>
     * @return Whether the expiresIn field is set.
     */
    public boolean hasExpiresIn() {
      // Present when either a value or a field builder exists, independent of whether the number
      // is 0.
      return expiresInBuilder_ != null || expiresIn_ != null;
    }
    /**
     * <code>.google.protobuf.Int64Value expires_in = 6;</code>
     * @return The expiresIn.
     */
    public Int64Value getExpiresIn() {
      if (expiresInBuilder_ == null) {
        return expiresIn_ == null ? Int64Value.getDefaultInstance() : expiresIn_;
      } else {
        return expiresInBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.protobuf.Int64Value expires_in = 6;</code>
     */
    public Builder setExpiresIn(Int64Value value) {
      // Null throws only without a field builder; with one, the value is handed over.
      if (expiresInBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        expiresIn_ = value;
        onChanged();
      } else {
        expiresInBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Int64Value expires_in = 6;</code>
     */
    public Builder setExpiresIn(
        Int64Value.Builder builderForValue) {
      if (expiresInBuilder_ == null) {
        // Stores a built snapshot of the given builder.
        expiresIn_ = builderForValue.build();
        onChanged();
      } else {
        expiresInBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Int64Value expires_in = 6;</code>
     */
    public Builder mergeExpiresIn(Int64Value value) {
      if (expiresInBuilder_ == null) {
        // Int64Value merge copies only a non-zero incoming number: existing 3600 merged with 0
        // stays 3600, merged with 60 becomes 60.
        if (expiresIn_ != null) {
          expiresIn_ =
            Int64Value.newBuilder(expiresIn_).mergeFrom(value).buildPartial();
        } else {
          expiresIn_ = value;
        }
        onChanged();
      } else {
        expiresInBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Int64Value expires_in = 6;</code>
     */
    public Builder clearExpiresIn() {
      // Leaves the field absent and drops any active field builder.
      if (expiresInBuilder_ == null) {
        expiresIn_ = null;
        onChanged();
      } else {
        expiresIn_ = null;
        expiresInBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Int64Value expires_in = 6;</code>
     */
    public Int64Value.Builder getExpiresInBuilder() {
      
      // Switching to field-builder mode makes hasExpiresIn true from here on.
      onChanged();
      return getExpiresInFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.protobuf.Int64Value expires_in = 6;</code>
     */
    public Int64ValueOrBuilder getExpiresInOrBuilder() {
      // Read view without building; unset reads as the default instance with value 0.
      if (expiresInBuilder_ != null) {
        return expiresInBuilder_.getMessageOrBuilder();
      } else {
        return expiresIn_ == null ?
            Int64Value.getDefaultInstance() : expiresIn_;
      }
    }
    /**
     * <code>.google.protobuf.Int64Value expires_in = 6;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        Int64Value, Int64Value.Builder, Int64ValueOrBuilder>
        getExpiresInFieldBuilder() {
      // Seeded with the current value on first use; expiresIn_ is then nulled.
      if (expiresInBuilder_ == null) {
        expiresInBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            Int64Value, Int64Value.Builder, Int64ValueOrBuilder>(
                getExpiresIn(),
                getParentForChildren(),
                isClean());
        expiresIn_ = null;
      }
      return expiresInBuilder_;
    }

    /**
     * Default false; mergeFrom only ever sets it to true.
     */
    private boolean refreshable_ ;
    /**
     * <code>bool refreshable = 7;</code>
     * @return The refreshable.
     */
    @Override
    public boolean getRefreshable() {
      return refreshable_;
    }
    /**
     * <code>bool refreshable = 7;</code>
     * @param value The refreshable to set.
     * @return This builder for chaining.
     */
    public Builder setRefreshable(boolean value) {
      
      // Stores the value even when it equals the current one, and still notifies any parent.
      refreshable_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool refreshable = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearRefreshable() {
      
      // False is the default, so this is the same as setRefreshable(false).
      refreshable_ = false;
      onChanged();
      return this;
    }

    /**
     * Same value-or-field-builder pairing as refresh_token.
     */
    private StringValue tokenExtension_;
    private com.google.protobuf.SingleFieldBuilderV3<
        StringValue, StringValue.Builder, StringValueOrBuilder> tokenExtensionBuilder_;
    /**
     * <code>.google.protobuf.StringValue token_extension = 8;</code>
     * @return Whether the tokenExtension field is set.
     */
    public boolean hasTokenExtension() {
      // Present when either a value or a field builder exists.
      return tokenExtensionBuilder_ != null || tokenExtension_ != null;
    }
    /**
     * <code>.google.protobuf.StringValue token_extension = 8;</code>
     * @return The tokenExtension.
     */
    public StringValue getTokenExtension() {
      if (tokenExtensionBuilder_ == null) {
        return tokenExtension_ == null ? StringValue.getDefaultInstance() : tokenExtension_;
      } else {
        return tokenExtensionBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.protobuf.StringValue token_extension = 8;</code>
     */
    public Builder setTokenExtension(StringValue value) {
      // Null throws only without a field builder; with one, the value is passed to it.
      if (tokenExtensionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        tokenExtension_ = value;
        onChanged();
      } else {
        tokenExtensionBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue token_extension = 8;</code>
     */
    public Builder setTokenExtension(
        StringValue.Builder builderForValue) {
      if (tokenExtensionBuilder_ == null) {
        // Stores a built snapshot of the given builder.
        tokenExtension_ = builderForValue.build();
        onChanged();
      } else {
        tokenExtensionBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue token_extension = 8;</code>
     */
    public Builder mergeTokenExtension(StringValue value) {
      if (tokenExtensionBuilder_ == null) {
        // Merges into an existing value: a non-empty incoming string replaces it, an empty one
        // keeps it.
        if (tokenExtension_ != null) {
          tokenExtension_ =
            StringValue.newBuilder(tokenExtension_).mergeFrom(value).buildPartial();
        } else {
          tokenExtension_ = value;
        }
        onChanged();
      } else {
        tokenExtensionBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue token_extension = 8;</code>
     */
    public Builder clearTokenExtension() {
      // Leaves the field absent and drops any active field builder.
      if (tokenExtensionBuilder_ == null) {
        tokenExtension_ = null;
        onChanged();
      } else {
        tokenExtension_ = null;
        tokenExtensionBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue token_extension = 8;</code>
     */
    public StringValue.Builder getTokenExtensionBuilder() {
      
      // After this call hasTokenExtension reports true even if nothing is edited.
      onChanged();
      return getTokenExtensionFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.protobuf.StringValue token_extension = 8;</code>
     */
    public StringValueOrBuilder getTokenExtensionOrBuilder() {
      // Read view without building; the default instance stands in for an unset field.
      if (tokenExtensionBuilder_ != null) {
        return tokenExtensionBuilder_.getMessageOrBuilder();
      } else {
        return tokenExtension_ == null ?
            StringValue.getDefaultInstance() : tokenExtension_;
      }
    }
    /**
     * <code>.google.protobuf.StringValue token_extension = 8;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        StringValue, StringValue.Builder, StringValueOrBuilder>
        getTokenExtensionFieldBuilder() {
      // Seeded with the current value on first use; tokenExtension_ is then nulled.
      if (tokenExtensionBuilder_ == null) {
        tokenExtensionBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            StringValue, StringValue.Builder, StringValueOrBuilder>(
                getTokenExtension(),
                getParentForChildren(),
                isClean());
        tokenExtension_ = null;
      }
      return tokenExtensionBuilder_;
    }

    /**
     * Same value-or-field-builder pairing as refresh_token.
     */
    private StringValue issuer_;
    private com.google.protobuf.SingleFieldBuilderV3<
        StringValue, StringValue.Builder, StringValueOrBuilder> issuerBuilder_;
    /**
     * <code>.google.protobuf.StringValue issuer = 9;</code>
     * @return Whether the issuer field is set.
     */
    public boolean hasIssuer() {
      // Present when either a value or a field builder exists.
      return issuerBuilder_ != null || issuer_ != null;
    }
    /**
     * <code>.google.protobuf.StringValue issuer = 9;</code>
     * @return The issuer.
     */
    public StringValue getIssuer() {
      if (issuerBuilder_ == null) {
        return issuer_ == null ? StringValue.getDefaultInstance() : issuer_;
      } else {
        return issuerBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.protobuf.StringValue issuer = 9;</code>
     */
    public Builder setIssuer(StringValue value) {
      // Null throws only without a field builder; with one, the value is passed to it.
      if (issuerBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        issuer_ = value;
        onChanged();
      } else {
        issuerBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue issuer = 9;</code>
     */
    public Builder setIssuer(
        StringValue.Builder builderForValue) {
      if (issuerBuilder_ == null) {
        // Stores a built snapshot of the given builder.
        issuer_ = builderForValue.build();
        onChanged();
      } else {
        issuerBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue issuer = 9;</code>
     */
    public Builder mergeIssuer(StringValue value) {
      if (issuerBuilder_ == null) {
        // Merges into an existing issuer: a non-empty incoming string replaces it, an empty one
        // keeps it.
        if (issuer_ != null) {
          issuer_ =
            StringValue.newBuilder(issuer_).mergeFrom(value).buildPartial();
        } else {
          issuer_ = value;
        }
        onChanged();
      } else {
        issuerBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue issuer = 9;</code>
     */
    public Builder clearIssuer() {
      // Leaves the field absent and drops any active field builder.
      if (issuerBuilder_ == null) {
        issuer_ = null;
        onChanged();
      } else {
        issuer_ = null;
        issuerBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.google.protobuf.StringValue issuer = 9;</code>
     */
    public StringValue.Builder getIssuerBuilder() {
      
      // Switching to field-builder mode makes hasIssuer true from here on.
      onChanged();
      return getIssuerFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.protobuf.StringValue issuer = 9;</code>
     */
    public StringValueOrBuilder getIssuerOrBuilder() {
      // Read view without building; falls back to the default instance when unset.
      if (issuerBuilder_ != null) {
        return issuerBuilder_.getMessageOrBuilder();
      } else {
        return issuer_ == null ?
            StringValue.getDefaultInstance() : issuer_;
      }
    }
    /**
     * <code>.google.protobuf.StringValue issuer = 9;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        StringValue, StringValue.Builder, StringValueOrBuilder>
        getIssuerFieldBuilder() {
      // Seeded with the current value on first use; issuer_ is nulled so the field builder alone
      // holds it.
      if (issuerBuilder_ == null) {
        issuerBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            StringValue, StringValue.Builder, StringValueOrBuilder>(
                getIssuer(),
                getParentForChildren(),
                isClean());
        issuer_ = null;
      }
      return issuerBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces the unknown field set through the superclass's proto3 variant.
      return super.setUnknownFieldsProto3(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Combines the given unknown fields with those already held;
      // mergeFrom(TokenCreateRefreshRequest) relies on this.
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.jalrenor.access.v1.token.TokenCreateRefreshRequest)
  }

  // @@protoc_insertion_point(class_scope:com.jalrenor.access.v1.token.TokenCreateRefreshRequest)
  private static final TokenCreateRefreshRequest DEFAULT_INSTANCE;
  static {
    // Built once from the no-arg constructor, so every field has its default; newBuilder,
    // toBuilder and mergeFrom compare against this exact object.
    DEFAULT_INSTANCE = new TokenCreateRefreshRequest();
  }

  public static TokenCreateRefreshRequest getDefaultInstance() {
    // Shared across callers; its values never change, so it can be handed out freely.
    return DEFAULT_INSTANCE;
  }

  /**
   * Each parsePartialFrom call constructs a new message through the private parsing constructor;
   * AbstractParser supplies the byte-array, ByteString, ByteBuffer and stream overloads on top of
   * it.
   */
  private static final Parser<TokenCreateRefreshRequest>
      PARSER = new AbstractParser<TokenCreateRefreshRequest>() {
    @Override
    public TokenCreateRefreshRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new TokenCreateRefreshRequest(input, extensionRegistry);
    }
  };

  public static Parser<TokenCreateRefreshRequest> parser() {
    // Exposes the same PARSER used by the static parse methods, for code that takes a Parser.
    return PARSER;
  }

  @Override
  public Parser<TokenCreateRefreshRequest> getParserForType() {
    // Instance-level access to PARSER for generic code that only holds a message.
    return PARSER;
  }

  @Override
  public TokenCreateRefreshRequest getDefaultInstanceForType() {
    // Same shared empty instance as getDefaultInstance.
    return DEFAULT_INSTANCE;
  }

}
