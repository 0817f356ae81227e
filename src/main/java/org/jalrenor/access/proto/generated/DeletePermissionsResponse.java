/*
 * Models a protobuf message that declares no fields, so all its content is whatever unknown fields
 * arrive on the wire. Each static parseFrom overload hands off to PARSER, which runs the private
 * stream constructor; that constructor puts every nonzero tag into the unknown field set.
 * Serialization, size, equality and hashing all derive from that one set, and size, hash and
 * initialization status are cached on first use. The nested Builder merges unknown fields from
 * other messages or streams and creates instances through buildPartial, while DEFAULT_INSTANCE is
 * the shared empty message.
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
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DeletePermissionsResponse extends GeneratedMessageV3
		implements DeletePermissionsResponseOrBuilder {
	private static final long serialVersionUID = 0L;

	/**
	 * Used by Builder.buildPartial; the superclass constructor takes the builder's unknown fields.
	 */
	private DeletePermissionsResponse(GeneratedMessageV3.Builder<?> builder) {
		super(builder);
	}

	/**
	 * Used only for DEFAULT_INSTANCE and as the first step of the parsing constructor, so both
	 * start with an empty unknown field set.
	 */
	private DeletePermissionsResponse() {
	}

	@SuppressWarnings({"unused", "RedundantSuppression"})
	@Override
	public final UnknownFieldSet getUnknownFields() {
		return this.unknownFields;
	}

	/**
	 * Reads the stream tag by tag until the end. With no declared fields, every tag goes to the
	 * unknown field set, so unrecognized data is kept and written back by writeTo.
	 */
	private DeletePermissionsResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		this();
		// A null registry is rejected before any bytes are consumed.
		if (extensionRegistry == null) {
			throw new NullPointerException();
		}
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
		try {
			boolean done = false;
			while (!done) {
				int tag = input.readTag();
				switch (tag) {
					// A tag of 0 means the input ended cleanly, which ends the loop.
					case 0:
						done = true;
						break;
					default: {
						// A false result means an end-group tag was read, so this message's
						// content has ended and parsing stops here.
						if (!parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// The partially built message is attached to the exception so callers such as
			// Builder.mergeFrom can recover what was read before the failure.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
		} finally {
			// Runs on success and on failure, so even a partially parsed message ends up with the
			// unknown fields gathered so far.
			this.unknownFields = unknownFields.build();
			makeExtensionsImmutable();
		}
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_DeletePermissionsResponse_descriptor;
	}

	@Override
	protected FieldAccessorTable internalGetFieldAccessorTable() {
		return PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_DeletePermissionsResponse_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
						DeletePermissionsResponse.class, Builder.class);
	}

	/**
	 * -1 means not yet computed, 1 means initialized and 0 means not initialized; this message
	 * only ever stores 1.
	 */
	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == 1) return true;
		if (isInitialized == 0) return false;

		// No declared fields means no required fields, so the first call always records and
		// returns true.
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output)
			throws IOException {
		// The unknown fields are the only content, so writing them reproduces the parsed bytes.
		unknownFields.writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		// memoizedSize holds -1 until first computed; afterwards the cached value is returned. For
		// example, an empty message caches and returns 0.
		int size = memoizedSize;
		if (size != -1) return size;

		size = 0;
		size += unknownFields.getSerializedSize();
		memoizedSize = size;
		return size;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		// A different message type gets the superclass comparison instead of a false result from
		// here.
		if (!(obj instanceof DeletePermissionsResponse)) {
			return super.equals(obj);
		}
		DeletePermissionsResponse other = (DeletePermissionsResponse) obj;

		boolean result = true;
		// Two instances are equal exactly when their unknown field sets are equal, so two empty
		// messages compare equal.
		result = result && unknownFields.equals(other.unknownFields);
		return result;
	}

	@Override
	public int hashCode() {
		// Zero doubles as "not computed", so a hash that comes out as exactly 0 is recomputed on
		// every call.
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		int hash = 41;
		// Mixing in the descriptor hash keeps empty messages of different types from sharing a
		// hash: starting at 41, this step gives 779 plus the descriptor's hash.
		hash = (19 * hash) + getDescriptor().hashCode();
		hash = (29 * hash) + unknownFields.hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	public static DeletePermissionsResponse parseFrom(
			ByteBuffer data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static DeletePermissionsResponse parseFrom(
			ByteBuffer data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static DeletePermissionsResponse parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static DeletePermissionsResponse parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static DeletePermissionsResponse parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static DeletePermissionsResponse parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	/**
	 * Stream overloads go through parseWithIOException, which gives back an IOException from the
	 * stream as itself rather than wrapped in InvalidProtocolBufferException.
	 */
	public static DeletePermissionsResponse parseFrom(InputStream input)
			throws IOException {
		return GeneratedMessageV3.parseWithIOException(
				PARSER, input);
	}

	public static DeletePermissionsResponse parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3.parseWithIOException(
				PARSER, input, extensionRegistry);
	}

	/**
	 * Reads a length prefix first and parses only that many bytes, so several messages can be read
	 * one after another from one stream.
	 */
	public static DeletePermissionsResponse parseDelimitedFrom(InputStream input)
			throws IOException {
		return GeneratedMessageV3.parseDelimitedWithIOException(
				PARSER, input);
	}

	public static DeletePermissionsResponse parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3.parseDelimitedWithIOException(
				PARSER, input, extensionRegistry);
	}

	public static DeletePermissionsResponse parseFrom(CodedInputStream input)
			throws IOException {
		return GeneratedMessageV3.parseWithIOException(
				PARSER, input);
	}

	public static DeletePermissionsResponse parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3.parseWithIOException(
				PARSER, input, extensionRegistry);
	}

	@Override
	public DeletePermissionsResponse.Builder newBuilderForType() {
		return newBuilder();
	}

	public static DeletePermissionsResponse.Builder newBuilder() {
		return DEFAULT_INSTANCE.toBuilder();
	}

	public static DeletePermissionsResponse.Builder newBuilder(DeletePermissionsResponse prototype) {
		// Starts from an empty builder and copies the prototype's unknown fields into it.
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	@Override
	public DeletePermissionsResponse.Builder toBuilder() {
		// The default instance holds nothing to copy, so it gets a fresh builder without a merge;
		// any other instance is merged in.
		return this == DEFAULT_INSTANCE
				? new DeletePermissionsResponse.Builder() : new DeletePermissionsResponse.Builder().mergeFrom(this);
	}

	@Override
	protected DeletePermissionsResponse.Builder newBuilderForType(
			GeneratedMessageV3.BuilderParent parent) {
		// The parent is told of changes made through this builder.
		DeletePermissionsResponse.Builder builder = new DeletePermissionsResponse.Builder(parent);
		return builder;
	}

	public static final class Builder extends
			GeneratedMessageV3.Builder<DeletePermissionsResponse.Builder>
			implements DeletePermissionsResponseOrBuilder {
		public static final Descriptors.Descriptor getDescriptor() {
			return PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_DeletePermissionsResponse_descriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_DeletePermissionsResponse_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							DeletePermissionsResponse.class, DeletePermissionsResponse.Builder.class);
		}

		private Builder() {
			maybeForceBuilderInitialization();
		}

		private Builder(GeneratedMessageV3.BuilderParent parent) {
			super(parent);
			maybeForceBuilderInitialization();
		}

		private void maybeForceBuilderInitialization() {
			if (DeletePermissionsResponse.alwaysUseFieldBuilders) {
			}
		}

		@Override
		public DeletePermissionsResponse.Builder clear() {
			super.clear();
			return this;
		}

		@Override
		public Descriptors.Descriptor getDescriptorForType() {
			return PermissionOuterClass.internal_static_com_jalrenor_access_v1_permission_DeletePermissionsResponse_descriptor;
		}

		@Override
		public DeletePermissionsResponse getDefaultInstanceForType() {
			return DeletePermissionsResponse.getDefaultInstance();
		}

		@Override
		public DeletePermissionsResponse build() {
			// isInitialized always returns true here, so this never throws in practice and behaves
			// like buildPartial.
			DeletePermissionsResponse result = buildPartial();
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public DeletePermissionsResponse buildPartial() {
			// The new message takes the builder's current unknown fields; onBuilt then tells the
			// builder a message was created from it.
			DeletePermissionsResponse result = new DeletePermissionsResponse(this);
			onBuilt();
			return result;
		}

		@Override
		public DeletePermissionsResponse.Builder clone() {
			return super.clone();
		}

		@Override
		public DeletePermissionsResponse.Builder setField(
				Descriptors.FieldDescriptor field,
				Object value) {
			return super.setField(field, value);
		}

		@Override
		public DeletePermissionsResponse.Builder clearField(
				Descriptors.FieldDescriptor field) {
			return super.clearField(field);
		}

		@Override
		public DeletePermissionsResponse.Builder clearOneof(
				Descriptors.OneofDescriptor oneof) {
			return super.clearOneof(oneof);
		}

		@Override
		public DeletePermissionsResponse.Builder setRepeatedField(
				Descriptors.FieldDescriptor field,
				int index, Object value) {
			return super.setRepeatedField(field, index, value);
		}

		@Override
		public DeletePermissionsResponse.Builder addRepeatedField(
				Descriptors.FieldDescriptor field,
				Object value) {
			return super.addRepeatedField(field, value);
		}

		@Override
		public DeletePermissionsResponse.Builder mergeFrom(Message other) {
			// A message of this type takes the typed merge path; any other message goes through
			// the descriptor-based merge in the superclass.
			if (other instanceof DeletePermissionsResponse) {
				return mergeFrom((DeletePermissionsResponse) other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		public DeletePermissionsResponse.Builder mergeFrom(DeletePermissionsResponse other) {
			// Merging the default instance is a no-op and skips onChanged, so no parent is
			// notified.
			if (other == DeletePermissionsResponse.getDefaultInstance()) return this;
			// Unknown fields are merged into the builder's existing set rather than replacing it.
			this.mergeUnknownFields(other.unknownFields);
			onChanged();
			return this;
		}

		@Override
		public final boolean isInitialized() {
			return true;
		}

		@Override
		public DeletePermissionsResponse.Builder mergeFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			DeletePermissionsResponse parsedMessage = null;
			try {
				// parsePartialFrom skips the initialization check, which cannot fail for this type
				// anyway.
				parsedMessage = DeletePermissionsResponse.PARSER.parsePartialFrom(input, extensionRegistry);
			} catch (InvalidProtocolBufferException e) {
				// The data read before the failure is recovered here and merged in the finally
				// block, so the builder keeps it even though the exception is rethrown.
				parsedMessage = (DeletePermissionsResponse) e.getUnfinishedMessage();
				// Gives back the underlying IOException when the parse failure came from the
				// stream, otherwise the protocol exception itself.
				throw e.unwrapIOException();
			} finally {
				if (parsedMessage != null) {
					mergeFrom(parsedMessage);
				}
			}
			return this;
		}

		@SuppressWarnings({"unused", "RedundantSuppression"})
		@Override
		public final DeletePermissionsResponse.Builder setUnknownFields(
				final UnknownFieldSet unknownFields) {
			// Replaces rather than merges the builder's unknown fields, using the proto3 handling
			// from the superclass.
			return super.setUnknownFieldsProto3(unknownFields);
		}

		@SuppressWarnings({"unused", "RedundantSuppression"})
		@Override
		public final DeletePermissionsResponse.Builder mergeUnknownFields(
				final UnknownFieldSet unknownFields) {
			return super.mergeUnknownFields(unknownFields);
		}

	}

	@SuppressWarnings("unused")
	private static final DeletePermissionsResponse DEFAULT_INSTANCE;

	static {
		// Built with the no-argument constructor, so it holds an empty unknown field set;
		// newBuilder, toBuilder and mergeFrom compare against it by reference.
		DEFAULT_INSTANCE = new DeletePermissionsResponse();
	}

	public static DeletePermissionsResponse getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Every parseFrom overload and mergeFrom(CodedInputStream) ends up here, and all of them share
	 * this one stateless parser instance.
	 */
	private static final Parser<DeletePermissionsResponse>
			PARSER =
			new AbstractParser<DeletePermissionsResponse>() {
				@Override
				public DeletePermissionsResponse parsePartialFrom(
						CodedInputStream input,
						ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
					// Each call builds a new message from the stream through the parsing
					// constructor.
					return new DeletePermissionsResponse(input, extensionRegistry);
				}
			};

	public static Parser<DeletePermissionsResponse> parser() {
		return PARSER;
	}

	@Override
	public Parser<DeletePermissionsResponse> getParserForType() {
		return PARSER;
	}

	@Override
	public DeletePermissionsResponse getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}
}
