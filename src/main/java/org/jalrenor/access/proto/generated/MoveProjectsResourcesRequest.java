/*
 * Defines an immutable message whose only declared content is an ordered, repeated field number 1
 * of MoveProjectResourcesRequest entries, plus any unknown fields read from the wire. Every static
 * parseFrom form goes through PARSER, which runs the private stream constructor: it reads tags
 * until end of input, collects entries into a fresh list and seals that list before the message is
 * returned. The nested Builder keeps the entries either in a plain list, guarded by bit 0x1 of
 * bitField0_ for copy-on-write, or in a RepeatedFieldBuilderV3 once nested element builders are
 * requested. buildPartial hands the Builder's list to a new message. writeTo and getSerializedSize
 * emit one field-1 record per entry, and the size and hash are cached on the message.
 * DEFAULT_INSTANCE, holding an empty list, is the starting point for newBuilder and the early exit
 * in Builder.mergeFrom.
 */
package org.jalrenor.access.proto.generated;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Protobuf type {@code com.jalrenor.access.v1.project.MoveProjectsResourcesRequest}
 */
public final class MoveProjectsResourcesRequest extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.jalrenor.access.v1.project.MoveProjectsResourcesRequest)
        MoveProjectsResourcesRequestOrBuilder {
private static final long serialVersionUID = 0L;

    // Use MoveProjectsResourcesRequest.newBuilder() to construct.
    private MoveProjectsResourcesRequest(GeneratedMessageV3.Builder<?> builder) {
        // Used by buildPartial, which assigns the list field right after this constructor returns.
        super(builder);
    }
    private MoveProjectsResourcesRequest() {
        // Starts with the shared immutable empty list, so the default instance and a parse of
        // empty input both expose a non-null list of size zero.
        moveProjectResourceRequest_ = java.util.Collections.emptyList();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        // Holds every field read with a tag other than 10, so writeTo can emit those bytes again
        // unchanged.
        return unknownFields;
    }
    private MoveProjectsResourcesRequest(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Runs the no-arg constructor first, so the list is non-null even when the input has no
        // tag 10 at all.
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Bit 0x1 records whether the empty list from this() has been replaced by a private
        // ArrayList; the shared empty list cannot be added to.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 once the input is exhausted, which is the case that ends the
                // loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 10 is (field number 1 << 3) | wire type 2, meaning a length-delimited
                    // embedded message for field 1.
                    case 10: {
                        // Only the first matching record allocates the ArrayList. For three
                        // records, the code allocates once and adds three times, keeping wire
                        // order.
                        if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                            moveProjectResourceRequest_ = new java.util.ArrayList<MoveProjectResourcesRequest>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        moveProjectResourceRequest_.add(
                                input.readMessage(MoveProjectResourcesRequest.parser(), extensionRegistry));
                        break;
                    }
                    default: {
                        // Any tag other than 0 and 10 is kept in unknownFields by the library
                        // helper; a false result stops the loop.
                        if (!parseUnknownFieldProto3(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message so a caller such as Builder.mergeFrom can still
            // merge whatever was read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O failure is wrapped, so this constructor only ever throws
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so the list is sealed in both cases. When the
            // bit is clear, the field still holds the immutable empty list and needs no wrapping.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                moveProjectResourceRequest_ = java.util.Collections.unmodifiableList(moveProjectResourceRequest_);
            }
            // The collected unknown fields are frozen into the message only after the loop, even
            // when parsing stopped early.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        // This is the same descriptor that the Builder's getDescriptor and getDescriptorForType
        // return.
        return Project.internal_static_com_jalrenor_access_v1_project_MoveProjectsResourcesRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The accessor table drives the reflection-based getField and setField paths;
        // ensureFieldAccessorsInitialized binds it to this class and its Builder.
        return Project.internal_static_com_jalrenor_access_v1_project_MoveProjectsResourcesRequest_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        MoveProjectsResourcesRequest.class, MoveProjectsResourcesRequest.Builder.class);
    }

    /**
     * Must agree with tag 10 in the parser and with the field number used in writeTo,
     * getSerializedSize and hashCode.
     */
    public static final int MOVEPROJECTRESOURCEREQUEST_FIELD_NUMBER = 1;
    /**
     * Set once, by a constructor or by buildPartial. This class never modifies it afterwards.
     */
    private List<MoveProjectResourcesRequest> moveProjectResourceRequest_;

    /**
     * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
     */
    @Override
    public List<MoveProjectResourcesRequest> getMoveProjectResourceRequestList() {
        // Returns the stored list itself without wrapping; it is already unmodifiable or the
        // shared empty list.
        return moveProjectResourceRequest_;
    }
    /**
     * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
     */
    @Override
    public List<? extends MoveProjectResourcesRequestOrBuilder>
    getMoveProjectResourceRequestOrBuilderList() {
        return moveProjectResourceRequest_;
    }
    /**
     * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
     */
    @Override
    public int getMoveProjectResourceRequestCount() {
        // This count is also the test in hashCode for whether the field contributes to the hash.
        return moveProjectResourceRequest_.size();
    }
    /**
     * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
     */
    @Override
    public MoveProjectResourcesRequest getMoveProjectResourceRequest(int index) {
        // Follows java.util.List.get, so an index outside 0 to count-1 throws
        // IndexOutOfBoundsException.
        return moveProjectResourceRequest_.get(index);
    }
    /**
     * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
     */
    @Override
    public MoveProjectResourcesRequestOrBuilder getMoveProjectResourceRequestOrBuilder(
            int index) {
        return moveProjectResourceRequest_.get(index);
    }

    /**
     * Cache with three states: -1 means not yet checked, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        // With no required fields, the first call stores 1 and returns true, and every later call
        // returns that cached value.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each entry becomes its own field-1 record in list order, since repeated message fields
        // are not packed. Unknown fields follow, so their bytes are written after the known ones.
        for (int i = 0; i < moveProjectResourceRequest_.size(); i++) {
            output.writeMessage(1, moveProjectResourceRequest_.get(i));
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed; caching is sound because the message does not
        // change after construction.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < moveProjectResourceRequest_.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the body. For an entry
            // whose body is 5 bytes, that is 1 + 1 + 5 = 7.
            size += CodedOutputStream
                    .computeMessageSize(1, moveProjectResourceRequest_.get(i));
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Two messages are equal when their entries match in order and their unknown fields match;
        // objects of other types fall to the base class comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MoveProjectsResourcesRequest)) {
            return super.equals(obj);
        }
        MoveProjectsResourcesRequest other = (MoveProjectsResourcesRequest) obj;

        boolean result = true;
        result = result && getMoveProjectResourceRequestList()
                .equals(other.getMoveProjectResourceRequestList());
        result = result && unknownFields.equals(other.unknownFields);
        return result;
    }

    @Override
    public int hashCode() {
        // A zero cache means not yet computed, so a hash that really works out to 0 is recomputed
        // on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes the descriptor hash, then the field number and list hash only when the list is
        // non-empty, then the unknown fields. An empty list therefore leaves no trace beyond the
        // descriptor.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (getMoveProjectResourceRequestCount() > 0) {
            hash = (37 * hash) + MOVEPROJECTRESOURCEREQUEST_FIELD_NUMBER;
            hash = (53 * hash) + getMoveProjectResourceRequestList().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static MoveProjectsResourcesRequest parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The byte-based overloads hand the input to PARSER and report malformed data as
        // InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }
    public static MoveProjectsResourcesRequest parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MoveProjectsResourcesRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static MoveProjectsResourcesRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MoveProjectsResourcesRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static MoveProjectsResourcesRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MoveProjectsResourcesRequest parseFrom(InputStream input)
            throws IOException {
        // The stream forms go through parseWithIOException, so a failure of the stream itself
        // surfaces as a plain IOException.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static MoveProjectsResourcesRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static MoveProjectsResourcesRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix before the message body, so several messages can be read
        // back to back from one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static MoveProjectsResourcesRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static MoveProjectsResourcesRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static MoveProjectsResourcesRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder takes the branch that returns an empty Builder, without
        // merging.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MoveProjectsResourcesRequest prototype) {
        // Starts empty, then copies the prototype's entries and unknown fields through
        // Builder.mergeFrom.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance gets a plain new Builder. Any other message is merged in, so the
        // Builder starts with the same entries.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder created with a parent reports its changes to that parent; this path serves
        // this message when it is nested inside another message's builder.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code com.jalrenor.access.v1.project.MoveProjectsResourcesRequest}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.jalrenor.access.v1.project.MoveProjectsResourcesRequest)
            MoveProjectsResourcesRequestOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return Project.internal_static_com_jalrenor_access_v1_project_MoveProjectsResourcesRequest_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return Project.internal_static_com_jalrenor_access_v1_project_MoveProjectsResourcesRequest_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MoveProjectsResourcesRequest.class, MoveProjectsResourcesRequest.Builder.class);
        }

        // Construct using MoveProjectsResourcesRequest.newBuilder()
        private Builder() {
            // The field builder is created eagerly only when the library flag
            // alwaysUseFieldBuilders is set; otherwise the plain list is used until nested
            // builders are asked for.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (MoveProjectsResourcesRequest.alwaysUseFieldBuilders) {
                getMoveProjectResourceRequestFieldBuilder();
            }
        }
        @Override
        public Builder clear() {
            super.clear();
            // In list mode, the list is reset to the shared empty list and the ownership bit is
            // cleared. In field builder mode, that builder is emptied but stays in use.
            if (moveProjectResourceRequestBuilder_ == null) {
                moveProjectResourceRequest_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                moveProjectResourceRequestBuilder_.clear();
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return Project.internal_static_com_jalrenor_access_v1_project_MoveProjectsResourcesRequest_descriptor;
        }

        @Override
        public MoveProjectsResourcesRequest getDefaultInstanceForType() {
            return MoveProjectsResourcesRequest.getDefaultInstance();
        }

        @Override
        public MoveProjectsResourcesRequest build() {
            // Because the message's isInitialized returns true, the exception branch is not
            // reached and build returns the same result as buildPartial.
            MoveProjectsResourcesRequest result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MoveProjectsResourcesRequest buildPartial() {
            MoveProjectsResourcesRequest result = new MoveProjectsResourcesRequest(this);
            int from_bitField0_ = bitField0_;
            if (moveProjectResourceRequestBuilder_ == null) {
                // A list this Builder owns is wrapped unmodifiable and the bit is cleared. Any
                // later mutation of the Builder then copies first instead of changing the list the
                // built message now holds.
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    moveProjectResourceRequest_ = java.util.Collections.unmodifiableList(moveProjectResourceRequest_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.moveProjectResourceRequest_ = moveProjectResourceRequest_;
            } else {
                // In field builder mode, the message's list comes from that builder's build.
                result.moveProjectResourceRequest_ = moveProjectResourceRequestBuilder_.build();
            }
            // onBuilt is the base class hook run after a message has been handed out.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // The reflection-based overrides defer entirely to the base class, which resolves
            // fields through the accessor table.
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
            // A message of this same type takes the typed merge below; any other message is merged
            // field by field through the descriptor-driven base class.
            if (other instanceof MoveProjectsResourcesRequest) {
                return mergeFrom((MoveProjectsResourcesRequest)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(MoveProjectsResourcesRequest other) {
            // Identity check against the default instance: merging it would add nothing, so this
            // returns at once.
            if (other == MoveProjectsResourcesRequest.getDefaultInstance()) return this;
            if (moveProjectResourceRequestBuilder_ == null) {
                if (!other.moveProjectResourceRequest_.isEmpty()) {
                    // When this Builder holds nothing, it adopts the other message's list by
                    // reference and clears the bit to mark it as not owned. If the other message
                    // has 2 entries, a later add first copies those 2 into a new ArrayList and
                    // then appends, giving 3.
                    if (moveProjectResourceRequest_.isEmpty()) {
                        moveProjectResourceRequest_ = other.moveProjectResourceRequest_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        // When both lists are non-empty, the code makes the list owned first, then
                        // appends the other message's entries after the existing ones.
                        ensureMoveProjectResourceRequestIsMutable();
                        moveProjectResourceRequest_.addAll(other.moveProjectResourceRequest_);
                    }
                    onChanged();
                }
            } else {
                if (!other.moveProjectResourceRequest_.isEmpty()) {
                    if (moveProjectResourceRequestBuilder_.isEmpty()) {
                        // An empty field builder is disposed and the other message's list is
                        // adopted directly. The field builder is recreated only under the
                        // alwaysUseFieldBuilders flag.
                        moveProjectResourceRequestBuilder_.dispose();
                        moveProjectResourceRequestBuilder_ = null;
                        moveProjectResourceRequest_ = other.moveProjectResourceRequest_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        moveProjectResourceRequestBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getMoveProjectResourceRequestFieldBuilder() : null;
                    } else {
                        // A non-empty field builder keeps its entries and appends the other
                        // message's entries after them.
                        moveProjectResourceRequestBuilder_.addAllMessages(other.moveProjectResourceRequest_);
                    }
                }
            }
            // Unknown fields are merged in both modes, whether or not the list changed.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The message has no required fields, so the Builder always reports itself complete.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            MoveProjectsResourcesRequest parsedMessage = null;
            try {
                // parsePartialFrom skips the initialization check, which cannot fail for this type
                // anyway.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The unfinished message carried by the exception is kept so the finally block can
                // merge it. unwrapIOException rethrows the underlying IOException when one caused
                // the failure.
                parsedMessage = (MoveProjectsResourcesRequest) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    // Runs before the exception leaves this method, so entries read before a
                    // failure still end up in the Builder.
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        /**
         * Bit 0x1 means moveProjectResourceRequest_ is a private ArrayList that may be changed in
         * place. When it is clear, the list is shared or immutable and must be copied before any
         * change.
         */
        private int bitField0_;

        /**
         * Starts as the shared immutable empty list, so a new Builder allocates nothing until its
         * first add.
         */
        private List<MoveProjectResourcesRequest> moveProjectResourceRequest_ =
                java.util.Collections.emptyList();
        private void ensureMoveProjectResourceRequestIsMutable() {
            if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                // Copy-on-write: a list adopted from another message, say with 2 entries, becomes
                // a new ArrayList holding those 2, and the bit is set so later calls skip the
                // copy.
                moveProjectResourceRequest_ = new java.util.ArrayList<MoveProjectResourcesRequest>(moveProjectResourceRequest_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null until nested builders are requested or forced. Once set, the plain list field is
         * nulled and every accessor takes the field builder branch.
         */
        private RepeatedFieldBuilderV3<
                MoveProjectResourcesRequest, MoveProjectResourcesRequest.Builder, MoveProjectResourcesRequestOrBuilder> moveProjectResourceRequestBuilder_;

        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public List<MoveProjectResourcesRequest> getMoveProjectResourceRequestList() {
            if (moveProjectResourceRequestBuilder_ == null) {
                // Returns an unmodifiable view, so callers cannot change the list without going
                // through the ownership bit.
                return java.util.Collections.unmodifiableList(moveProjectResourceRequest_);
            } else {
                return moveProjectResourceRequestBuilder_.getMessageList();
            }
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public int getMoveProjectResourceRequestCount() {
            if (moveProjectResourceRequestBuilder_ == null) {
                return moveProjectResourceRequest_.size();
            } else {
                // In field builder mode, the count, the element lookups and the edits below are
                // all answered by that builder.
                return moveProjectResourceRequestBuilder_.getCount();
            }
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public MoveProjectResourcesRequest getMoveProjectResourceRequest(int index) {
            if (moveProjectResourceRequestBuilder_ == null) {
                return moveProjectResourceRequest_.get(index);
            } else {
                return moveProjectResourceRequestBuilder_.getMessage(index);
            }
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public Builder setMoveProjectResourceRequest(
                int index, MoveProjectResourcesRequest value) {
            if (moveProjectResourceRequestBuilder_ == null) {
                // In list mode, a null entry is rejected here before the list is copied or
                // changed.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMoveProjectResourceRequestIsMutable();
                // List.set requires 0 <= index < count, otherwise it throws
                // IndexOutOfBoundsException.
                moveProjectResourceRequest_.set(index, value);
                onChanged();
            } else {
                moveProjectResourceRequestBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public Builder setMoveProjectResourceRequest(
                int index, MoveProjectResourcesRequest.Builder builderForValue) {
            if (moveProjectResourceRequestBuilder_ == null) {
                ensureMoveProjectResourceRequestIsMutable();
                // The element is built at the time of this call and stored in the list in place of
                // the builder passed in.
                moveProjectResourceRequest_.set(index, builderForValue.build());
                onChanged();
            } else {
                moveProjectResourceRequestBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public Builder addMoveProjectResourceRequest(MoveProjectResourcesRequest value) {
            if (moveProjectResourceRequestBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMoveProjectResourceRequestIsMutable();
                // Appends at the end. The copy-on-write call above makes sure a list shared with a
                // built message or another Builder is never changed.
                moveProjectResourceRequest_.add(value);
                onChanged();
            } else {
                moveProjectResourceRequestBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public Builder addMoveProjectResourceRequest(
                int index, MoveProjectResourcesRequest value) {
            if (moveProjectResourceRequestBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMoveProjectResourceRequestIsMutable();
                // Follows List.add(int, E): index may range from 0 up to the current count, where
                // count means append.
                moveProjectResourceRequest_.add(index, value);
                onChanged();
            } else {
                moveProjectResourceRequestBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public Builder addMoveProjectResourceRequest(
                MoveProjectResourcesRequest.Builder builderForValue) {
            if (moveProjectResourceRequestBuilder_ == null) {
                ensureMoveProjectResourceRequestIsMutable();
                // The element is built once here and the built message is what the list stores.
                moveProjectResourceRequest_.add(builderForValue.build());
                onChanged();
            } else {
                moveProjectResourceRequestBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public Builder addMoveProjectResourceRequest(
                int index, MoveProjectResourcesRequest.Builder builderForValue) {
            if (moveProjectResourceRequestBuilder_ == null) {
                ensureMoveProjectResourceRequestIsMutable();
                moveProjectResourceRequest_.add(index, builderForValue.build());
                onChanged();
            } else {
                moveProjectResourceRequestBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public Builder addAllMoveProjectResourceRequest(
                Iterable<? extends MoveProjectResourcesRequest> values) {
            if (moveProjectResourceRequestBuilder_ == null) {
                ensureMoveProjectResourceRequestIsMutable();
                // The library helper appends each value in iteration order and rejects null
                // elements with a NullPointerException.
                AbstractMessageLite.Builder.addAll(
                        values, moveProjectResourceRequest_);
                onChanged();
            } else {
                moveProjectResourceRequestBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public Builder clearMoveProjectResourceRequest() {
            if (moveProjectResourceRequestBuilder_ == null) {
                // Drops the reference to the old list rather than clearing it, since that list may
                // be shared with a built message.
                moveProjectResourceRequest_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                moveProjectResourceRequestBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public Builder removeMoveProjectResourceRequest(int index) {
            if (moveProjectResourceRequestBuilder_ == null) {
                ensureMoveProjectResourceRequestIsMutable();
                // Makes the list owned first, because removing from a shared or immutable list
                // would change or fail on someone else's data.
                moveProjectResourceRequest_.remove(index);
                onChanged();
            } else {
                moveProjectResourceRequestBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public MoveProjectResourcesRequest.Builder getMoveProjectResourceRequestBuilder(
                int index) {
            // Asking for a nested builder switches this Builder to field builder mode for the rest
            // of its life.
            return getMoveProjectResourceRequestFieldBuilder().getBuilder(index);
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public MoveProjectResourcesRequestOrBuilder getMoveProjectResourceRequestOrBuilder(
                int index) {
            if (moveProjectResourceRequestBuilder_ == null) {
                // Returns the stored message in list mode, or the live builder or message at that
                // index in field builder mode.
                return moveProjectResourceRequest_.get(index);  } else {
                return moveProjectResourceRequestBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public List<? extends MoveProjectResourcesRequestOrBuilder>
        getMoveProjectResourceRequestOrBuilderList() {
            if (moveProjectResourceRequestBuilder_ != null) {
                // Returns views from the field builder when present, otherwise an unmodifiable
                // view of the plain list.
                return moveProjectResourceRequestBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(moveProjectResourceRequest_);
            }
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public MoveProjectResourcesRequest.Builder addMoveProjectResourceRequestBuilder() {
            // Appends a new entry that starts from the element's default instance and returns its
            // builder; edits made through it show up in this Builder's list.
            return getMoveProjectResourceRequestFieldBuilder().addBuilder(
                    MoveProjectResourcesRequest.getDefaultInstance());
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public MoveProjectResourcesRequest.Builder addMoveProjectResourceRequestBuilder(
                int index) {
            // Inserts the new default entry at index, shifting later entries up, and returns its
            // builder.
            return getMoveProjectResourceRequestFieldBuilder().addBuilder(
                    index, MoveProjectResourcesRequest.getDefaultInstance());
        }
        /**
         * <code>repeated .com.jalrenor.access.v1.project.MoveProjectResourcesRequest moveProjectResourceRequest = 1;</code>
         */
        public List<MoveProjectResourcesRequest.Builder>
        getMoveProjectResourceRequestBuilderList() {
            // Forces field builder mode and returns one builder per entry, in list order.
            return getMoveProjectResourceRequestFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                MoveProjectResourcesRequest, MoveProjectResourcesRequest.Builder, MoveProjectResourcesRequestOrBuilder>
        getMoveProjectResourceRequestFieldBuilder() {
            if (moveProjectResourceRequestBuilder_ == null) {
                // Hands the current list to the field builder, telling it whether the list is
                // already owned through the bit, together with the parent for change notices and
                // the current clean state.
                moveProjectResourceRequestBuilder_ = new RepeatedFieldBuilderV3<
                        MoveProjectResourcesRequest, MoveProjectResourcesRequest.Builder, MoveProjectResourcesRequestOrBuilder>(
                        moveProjectResourceRequest_,
                        ((bitField0_ & 0x00000001) == 0x00000001),
                        getParentForChildren(),
                        isClean());
                // Nulling the plain list leaves the field builder as the only holder of the
                // entries.
                moveProjectResourceRequest_ = null;
            }
            return moveProjectResourceRequestBuilder_;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the unknown fields through the library's proto3 variant of the setter.
            return super.setUnknownFieldsProto3(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Merges the given unknown fields into those already held, through the base class.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.jalrenor.access.v1.project.MoveProjectsResourcesRequest)
    }

    // @@protoc_insertion_point(class_scope:com.jalrenor.access.v1.project.MoveProjectsResourcesRequest)
    private static final MoveProjectsResourcesRequest DEFAULT_INSTANCE;
    static {
        // Created in the static initializer with the no-arg constructor, so it holds the empty
        // list and no unknown fields.
        DEFAULT_INSTANCE = new MoveProjectsResourcesRequest();
    }

    public static MoveProjectsResourcesRequest getDefaultInstance() {
        // getDefaultInstance returns this one shared object, which lets Builder.mergeFrom detect
        // it with an identity check.
        return DEFAULT_INSTANCE;
    }

    private static final Parser<MoveProjectsResourcesRequest>
            PARSER = new AbstractParser<MoveProjectsResourcesRequest>() {
        @Override
        public MoveProjectsResourcesRequest parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Every parse ends in the private stream constructor, which reads tags to end of
            // input.
            return new MoveProjectsResourcesRequest(input, extensionRegistry);
        }
    };

    public static Parser<MoveProjectsResourcesRequest> parser() {
        // Exposes the same PARSER, so an enclosing message can read this type as one of its own
        // fields.
        return PARSER;
    }

    @Override
    public Parser<MoveProjectsResourcesRequest> getParserForType() {
        // Returns the same shared PARSER for callers that hold only an instance.
        return PARSER;
    }

    @Override
    public MoveProjectsResourcesRequest getDefaultInstanceForType() {
        // Every instance reports the same shared empty default, no matter what it contains.
        return DEFAULT_INSTANCE;
    }

}
