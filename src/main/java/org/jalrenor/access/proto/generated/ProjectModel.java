/*
 * Holds one project record as an immutable message: three text fields (name, description, project
 * key), three booleans, a signed 64-bit storage quota, and four string-keyed maps of users,
 * groups, resources and roles. A mutable Builder assembles the record. Bytes come in through the
 * static parseFrom overloads, which all reach PARSER and the private parsing constructor. Bytes go
 * out through writeTo, and getSerializedSize computes the matching length and caches it. After
 * buildPartial the message and its Builder share the same map storage, so each Builder map mutator
 * first copies a frozen map before changing it.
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
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * After construction, only lazy caches change: text fields may switch between String and
 * ByteString form, and the serialized size, hash code and initialization result are memoized on
 * first use.
 */
public final class ProjectModel extends GeneratedMessageV3 implements ProjectModelOrBuilder {
    private static final long serialVersionUID = 0L;
    private int bitField0_;

    /**
     * Used only by Builder.buildPartial, which assigns every field straight after this constructor
     * returns.
     */
    private ProjectModel(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Applies the proto3 defaults to every scalar and text field. The four maps stay null, and the
     * internalGet accessors turn null into an empty map. Both DEFAULT_INSTANCE and the parsing
     * constructor (through this()) start from this state.
     */
    private ProjectModel() {
        name_ = "";
        description_ = "";
        projectAdminCanManageMembers_ = false;
        projectAdminCanManageResources_ = false;
        storageQuotaBytes_ = 0L;
        projectKey_ = "";
        softLimit_ = false;
    }

    /**
     * Returns the tags read during parsing that no case below recognised, so writeTo can emit them
     * again unchanged.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads tags in a loop until end of input, filling fields as each tag arrives. For a scalar or
     * text field that appears more than once, the last occurrence wins. Map entries accumulate,
     * and a repeated key replaces the earlier value.
     */
    private ProjectModel(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected before any byte is consumed, so the stream position is left
        // untouched.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Records which map fields have already been allocated during this parse. Bits 0x4, 0x8,
        // 0x10 and 0x200 stand for users, groups, resources and roles. The first entry seen for a
        // map creates its MapField, and later entries reuse it.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // Each tag is the field number shifted left three bits, OR-ed with the wire type.
                // For example, 10 = (1 << 3) | 2 is field 1, length-delimited, and 48 = (6 << 3) |
                // 0 is field 6 as a varint.
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of the input, which ends the loop normally.
                    case 0:
                        done = true;
                        break;
                    // Field 1 is the name. readStringRequireUtf8 throws
                    // InvalidProtocolBufferException on malformed UTF-8, so name_ only ever holds
                    // valid text here.
                    case 10: {
                        String s = input.readStringRequireUtf8();

                        name_ = s;
                        break;
                    }
                    // Tag 18 = (2 << 3) | 2 carries the description, read and validated the same
                    // way as the name.
                    case 18: {
                        String s = input.readStringRequireUtf8();

                        description_ = s;
                        break;
                    }
                    // Tag 26 = (3 << 3) | 2. Each users entry arrives as its own nested key/value
                    // message. The empty map is created only the first time such an entry is seen.
                    case 26: {
                        if ((mutable_bitField0_ & 0x00000004) != 0x00000004) {
                            users_ = MapField.newMapField(
                                    UsersDefaultEntryHolder.defaultEntry);
                            mutable_bitField0_ |= 0x00000004;
                        }
                        // The default entry's parser decodes one key/value pair. A missing key or
                        // value in that pair takes the defaults set in UsersDefaultEntryHolder.
                        MapEntry<String, ProjectMembership> usersEntry = input.readMessage(
                                UsersDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                        // Map semantics apply: a key seen twice keeps the value from its later
                        // entry.
                        users_.getMutableMap().put(
                                usersEntry.getKey(), usersEntry.getValue());
                        break;
                    }
                    // Tag 34 = (4 << 3) | 2 carries groups entries. Bit 0x8 gates the one-time
                    // allocation.
                    case 34: {
                        if ((mutable_bitField0_ & 0x00000008) != 0x00000008) {
                            groups_ = MapField.newMapField(
                                    GroupsDefaultEntryHolder.defaultEntry);
                            mutable_bitField0_ |= 0x00000008;
                        }
                        MapEntry<String, ProjectMembership> groupsEntry = input.readMessage(
                                GroupsDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                        groups_.getMutableMap().put(
                                groupsEntry.getKey(), groupsEntry.getValue());
                        break;
                    }
                    // Tag 42 = (5 << 3) | 2 carries resources entries, whose values are
                    // ProjectResourcesEntity messages.
                    case 42: {
                        if ((mutable_bitField0_ & 0x00000010) != 0x00000010) {
                            resources_ = MapField.newMapField(
                                    ResourcesDefaultEntryHolder.defaultEntry);
                            mutable_bitField0_ |= 0x00000010;
                        }
                        MapEntry<String, ProjectResourcesEntity> resourcesEntry = input.readMessage(
                                ResourcesDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                        resources_.getMutableMap().put(
                                resourcesEntry.getKey(), resourcesEntry.getValue());
                        break;
                    }
                    // Tag 48 = (6 << 3) | 0 is a varint boolean.
                    case 48: {

                        projectAdminCanManageMembers_ = input.readBool();
                        break;
                    }
                    // Tag 56 = (7 << 3) | 0 is the second boolean flag.
                    case 56: {

                        projectAdminCanManageResources_ = input.readBool();
                        break;
                    }
                    // Tag 64 = (8 << 3) | 0. readInt64 reads a varint, so negative quotas are
                    // accepted and survive a round trip.
                    case 64: {

                        storageQuotaBytes_ = input.readInt64();
                        break;
                    }
                    // Tag 74 = (9 << 3) | 2 carries the project key as validated UTF-8 text.
                    case 74: {
                        String s = input.readStringRequireUtf8();

                        projectKey_ = s;
                        break;
                    }
                    // Tag 82 = (10 << 3) | 2 carries roles entries. Their allocation bit 0x200 is
                    // separate from the three other map bits, so each map is created
                    // independently.
                    case 82: {
                        if ((mutable_bitField0_ & 0x00000200) != 0x00000200) {
                            roles_ = MapField.newMapField(
                                    RolesDefaultEntryHolder.defaultEntry);
                            mutable_bitField0_ |= 0x00000200;
                        }
                        MapEntry<String, RoleModel> rolesEntry = input.readMessage(
                                RolesDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                        roles_.getMutableMap().put(
                                rolesEntry.getKey(), rolesEntry.getValue());
                        break;
                    }
                    // Tag 88 = (11 << 3) | 0 is the soft-limit boolean.
                    case 88: {

                        softLimit_ = input.readBool();
                        break;
                    }
                    // Any other tag is stored in unknownFields rather than dropped. A false return
                    // (for instance on an end-group tag) stops the loop as if input had ended.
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
            // The partially filled message is attached to the exception so callers such as
            // Builder.mergeFrom can still recover the fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O failures are wrapped so the constructor only ever throws
            // InvalidProtocolBufferException, again carrying the partial message.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even a partial message has a built
            // unknown-field set instead of the empty one from the superclass.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Returns the message descriptor held by Project. The Builder's getDescriptor and
     * getDescriptorForType return this same object.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return Project.internal_static_com_jalrenor_access_v1_project_ProjectModel_descriptor;
    }

    /**
     * Reflection hook that maps a field number to its MapField. Only 3, 4, 5 and 10, which match
     * the map field-number constants below, are valid; any other number throws.
     */
    @SuppressWarnings({"rawtypes"})
    @Override
    protected MapField internalGetMapField(int number) {
        switch (number) {
            case 3:
                return internalGetUsers();
            case 4:
                return internalGetGroups();
            case 5:
                return internalGetResources();
            case 10:
                return internalGetRoles();
            default:
                throw new RuntimeException("Invalid map field number: " + number);
        }
    }

    /**
     * The accessor table is bound to this class and its Builder on first use; the field-accessor
     * reflection in the superclass relies on it.
     */
    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return Project.internal_static_com_jalrenor_access_v1_project_ProjectModel_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ProjectModel.class, ProjectModel.Builder.class);
    }

    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString of the same text. It is volatile so that a
     * representation swap made by one getter is visible to other threads; both forms decode to the
     * same text, so any reader sees the same value.
     */
    private volatile Object name_;

    /**
     * After parsing, name_ holds a String and this returns it directly. If an earlier getNameBytes
     * call left bytes, they are decoded once and the String is cached back.
     */
    public String getName() {
        Object ref = name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            name_ = s;
            return s;
        }
    }

    /**
     * Does the reverse of getName: encodes the String once and caches the ByteString. writeTo and
     * getSerializedSize call this, so after serialization name_ usually holds bytes.
     */
    public ByteString getNameBytes() {
        Object ref = name_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            name_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int DESCRIPTION_FIELD_NUMBER = 2;
    private volatile Object description_;

    /**
     * Same lazy conversion as getName, applied to description_.
     */
    public String getDescription() {
        Object ref = description_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            description_ = s;
            return s;
        }
    }

    /**
     * Encodes and caches description_. The serialization methods test its emptiness through this
     * call.
     */
    public ByteString getDescriptionBytes() {
        Object ref = description_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            description_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int USERS_FIELD_NUMBER = 3;

    /**
     * Describes one users map entry as a nested message with a string key (default "") and a
     * ProjectMembership value (default instance). Keeping it in a holder class delays creating it
     * until a users map is first touched.
     */
    private static final class UsersDefaultEntryHolder {
        static final MapEntry<String, ProjectMembership> defaultEntry = MapEntry
                .<String, ProjectMembership>newDefaultInstance(
                        Project.internal_static_com_jalrenor_access_v1_project_ProjectModel_UsersEntry_descriptor,
                        WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, ProjectMembership.getDefaultInstance());
    }

    /**
     * Stays null until a users entry is parsed or buildPartial assigns the Builder's map. Once
     * set, it is never mutated, because buildPartial freezes it.
     */
    private MapField<String, ProjectMembership> users_;

    /**
     * Substitutes an empty MapField for null, so every reader (count, lookups, writeTo, equals,
     * hashCode) can treat a missing map as empty.
     */
    private MapField<String, ProjectMembership> internalGetUsers() {
        if (users_ == null) {
            return MapField.emptyMapField(UsersDefaultEntryHolder.defaultEntry);
        }
        return users_;
    }

    /**
     * Counts entries; returns 0 both when the map was never set and when it was set but empty.
     */
    public int getUsersCount() {
        return internalGetUsers().getMap().size();
    }

    /**
     * A null key throws NullPointerException instead of returning false.
     */
    public boolean containsUsers(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        return internalGetUsers().getMap().containsKey(key);
    }

    /**
     * Delegates to getUsersMap and exists only as a second name for the same map.
     */
    @Deprecated
    public Map<String, ProjectMembership> getUsers() {
        return getUsersMap();
    }

    /**
     * Returns the map backing the MapField; an empty map is returned when none was parsed or
     * built.
     */
    public Map<String, ProjectMembership> getUsersMap() {
        return internalGetUsers().getMap();
    }

    /**
     * Returns defaultValue when the key is absent. defaultValue itself is not checked, so null is
     * returned as is.
     */
    public ProjectMembership getUsersOrDefault(String key, ProjectMembership defaultValue) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, ProjectMembership> map = internalGetUsers().getMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * Throws IllegalArgumentException for an absent key, so a caller must test containsUsers first
     * or use getUsersOrDefault.
     */
    public ProjectMembership getUsersOrThrow(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, ProjectMembership> map = internalGetUsers().getMap();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    public static final int GROUPS_FIELD_NUMBER = 4;

    /**
     * Entry layout for groups: string key and ProjectMembership value, the same shape as users but
     * bound to the GroupsEntry descriptor.
     */
    private static final class GroupsDefaultEntryHolder {
        static final MapEntry<String, ProjectMembership> defaultEntry = MapEntry
                .<String, ProjectMembership>newDefaultInstance(
                        Project.internal_static_com_jalrenor_access_v1_project_ProjectModel_GroupsEntry_descriptor,
                        WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, ProjectMembership.getDefaultInstance());
    }

    private MapField<String, ProjectMembership> groups_;

    /**
     * Null is read as an empty groups map, the same as internalGetUsers.
     */
    private MapField<String, ProjectMembership> internalGetGroups() {
        if (groups_ == null) {
            return MapField.emptyMapField(GroupsDefaultEntryHolder.defaultEntry);
        }
        return groups_;
    }

    public int getGroupsCount() {
        return internalGetGroups().getMap().size();
    }

    public boolean containsGroups(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        return internalGetGroups().getMap().containsKey(key);
    }

    @Deprecated
    public Map<String, ProjectMembership> getGroups() {
        return getGroupsMap();
    }

    public Map<String, ProjectMembership> getGroupsMap() {
        return internalGetGroups().getMap();
    }

    /**
     * Absent key yields defaultValue; null keys throw.
     */
    public ProjectMembership getGroupsOrDefault(String key, ProjectMembership defaultValue) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, ProjectMembership> map = internalGetGroups().getMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * Absent key throws IllegalArgumentException.
     */
    public ProjectMembership getGroupsOrThrow(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, ProjectMembership> map = internalGetGroups().getMap();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    public static final int RESOURCES_FIELD_NUMBER = 5;

    /**
     * Entry layout for resources: string key, with ProjectResourcesEntity.getDefaultInstance()
     * standing in for a missing value.
     */
    private static final class ResourcesDefaultEntryHolder {
        static final MapEntry<String, ProjectResourcesEntity> defaultEntry = MapEntry
                .<String, ProjectResourcesEntity>newDefaultInstance(
                        Project.internal_static_com_jalrenor_access_v1_project_ProjectModel_ResourcesEntry_descriptor,
                        WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, ProjectResourcesEntity.getDefaultInstance());
    }

    private MapField<String, ProjectResourcesEntity> resources_;

    /**
     * Null is read as an empty resources map.
     */
    private MapField<String, ProjectResourcesEntity> internalGetResources() {
        if (resources_ == null) {
            return MapField.emptyMapField(ResourcesDefaultEntryHolder.defaultEntry);
        }
        return resources_;
    }

    public int getResourcesCount() {
        return internalGetResources().getMap().size();
    }

    public boolean containsResources(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        return internalGetResources().getMap().containsKey(key);
    }

    @Deprecated
    public Map<String, ProjectResourcesEntity> getResources() {
        return getResourcesMap();
    }

    public Map<String, ProjectResourcesEntity> getResourcesMap() {
        return internalGetResources().getMap();
    }

    /**
     * Absent key yields defaultValue, which may be null.
     */
    public ProjectResourcesEntity getResourcesOrDefault(String key, ProjectResourcesEntity defaultValue) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, ProjectResourcesEntity> map = internalGetResources().getMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * Absent key throws IllegalArgumentException.
     */
    public ProjectResourcesEntity getResourcesOrThrow(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, ProjectResourcesEntity> map = internalGetResources().getMap();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    public static final int PROJECT_ADMIN_CAN_MANAGE_MEMBERS_FIELD_NUMBER = 6;
    /**
     * Proto3 boolean: false is the default and is left out of the serialized form.
     */
    private boolean projectAdminCanManageMembers_;

    public boolean getProjectAdminCanManageMembers() {
        return projectAdminCanManageMembers_;
    }

    public static final int PROJECT_ADMIN_CAN_MANAGE_RESOURCES_FIELD_NUMBER = 7;
    private boolean projectAdminCanManageResources_;

    public boolean getProjectAdminCanManageResources() {
        return projectAdminCanManageResources_;
    }

    public static final int STORAGE_QUOTA_BYTES_FIELD_NUMBER = 8;
    /**
     * Signed 64-bit value with no range check. 0 is the default and is not written, so an explicit
     * zero quota cannot be told apart from an unset one.
     */
    private long storageQuotaBytes_;

    public long getStorageQuotaBytes() {
        return storageQuotaBytes_;
    }

    public static final int PROJECT_KEY_FIELD_NUMBER = 9;
    /**
     * Same String-or-ByteString representation as name_, with the same volatile visibility.
     */
    private volatile Object projectKey_;

    /**
     * Decodes bytes on first access and caches the String.
     */
    public String getProjectKey() {
        Object ref = projectKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            projectKey_ = s;
            return s;
        }
    }

    /**
     * Encodes and caches the key. writeTo calls this to test whether field 9 is empty.
     */
    public ByteString getProjectKeyBytes() {
        Object ref = projectKey_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            projectKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int ROLES_FIELD_NUMBER = 10;

    /**
     * Entry layout for roles: string key and RoleModel value, with RoleModel's default instance
     * for a missing value.
     */
    private static final class RolesDefaultEntryHolder {
        static final MapEntry<String, RoleModel> defaultEntry = MapEntry
                .<String, RoleModel>newDefaultInstance(
                        Project.internal_static_com_jalrenor_access_v1_project_ProjectModel_RolesEntry_descriptor,
                        WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, RoleModel.getDefaultInstance());
    }

    private MapField<String, RoleModel> roles_;

    /**
     * Null is read as an empty roles map.
     */
    private MapField<String, RoleModel> internalGetRoles() {
        if (roles_ == null) {
            return MapField.emptyMapField(RolesDefaultEntryHolder.defaultEntry);
        }
        return roles_;
    }

    public int getRolesCount() {
        return internalGetRoles().getMap().size();
    }

    public boolean containsRoles(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        return internalGetRoles().getMap().containsKey(key);
    }

    @Deprecated
    public Map<String, RoleModel> getRoles() {
        return getRolesMap();
    }

    public Map<String, RoleModel> getRolesMap() {
        return internalGetRoles().getMap();
    }

    /**
     * Absent key yields defaultValue unchanged.
     */
    public RoleModel getRolesOrDefault(String key, RoleModel defaultValue) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, RoleModel> map = internalGetRoles().getMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * Absent key throws IllegalArgumentException.
     */
    public RoleModel getRolesOrThrow(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, RoleModel> map = internalGetRoles().getMap();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    public static final int SOFT_LIMIT_FIELD_NUMBER = 11;
    /**
     * Field 11, written only when true.
     */
    private boolean softLimit_;

    public boolean getSoftLimit() {
        return softLimit_;
    }

    /**
     * Three-state memo: -1 means not yet computed, 1 means true, 0 means false.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // The memo is read into a local so each check uses a single read of the field.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // This message has no checks to run, so the first call records true and every later call
        // returns that result.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in ascending field number and skips any field still at its proto3 default. For
     * example, a name of "" emits nothing for field 1. The output length must match
     * getSerializedSize exactly.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // The emptiness test goes through getNameBytes, which leaves name_ in ByteString form;
        // writeString accepts either form.
        if (!getNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, name_);
        }
        if (!getDescriptionBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, description_);
        }
        // Each users entry is written as a field-3 nested key/value message. An empty map writes
        // no bytes.
        GeneratedMessageV3
                .serializeStringMapTo(output, internalGetUsers(), UsersDefaultEntryHolder.defaultEntry, 3);
        GeneratedMessageV3
                .serializeStringMapTo(output, internalGetGroups(), GroupsDefaultEntryHolder.defaultEntry, 4);
        GeneratedMessageV3
                .serializeStringMapTo(output, internalGetResources(), ResourcesDefaultEntryHolder.defaultEntry, 5);
        // Booleans are emitted only when true; false is the default and is omitted.
        if (projectAdminCanManageMembers_ != false) {
            output.writeBool(6, projectAdminCanManageMembers_);
        }
        if (projectAdminCanManageResources_ != false) {
            output.writeBool(7, projectAdminCanManageResources_);
        }
        // Any non-zero quota is written as a varint, including negative values, which take the
        // full ten varint bytes.
        if (storageQuotaBytes_ != 0L) {
            output.writeInt64(8, storageQuotaBytes_);
        }
        if (!getProjectKeyBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 9, projectKey_);
        }
        GeneratedMessageV3
                .serializeStringMapTo(output, internalGetRoles(), RolesDefaultEntryHolder.defaultEntry, 10);
        if (softLimit_ != false) {
            output.writeBool(11, softLimit_);
        }
        // Unrecognised fields captured during parsing are appended last, so data this class does
        // not understand survives a parse/write round trip.
        unknownFields.writeTo(output);
    }

    /**
     * The size is cached in memoizedSize, where -1 means not yet computed. The cache stays valid
     * only because the message never changes after construction.
     */
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        // Each term mirrors one write in writeTo, with the same default-skipping conditions, so
        // the computed size and the written bytes agree.
        size = 0;
        if (!getNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, name_);
        }
        if (!getDescriptionBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, description_);
        }
        // Builds a throwaway MapEntry for each pair just to measure it. This costs one allocation
        // per entry on the first size call only.
        for (Map.Entry<String, ProjectMembership> entry : internalGetUsers()
                .getMap().entrySet()) {
            MapEntry<String, ProjectMembership> usersEntry =
                    UsersDefaultEntryHolder.defaultEntry.newBuilderForType()
                            .setKey(entry.getKey())
                            .setValue(entry.getValue())
                            .build();
            // The size includes the tag, the length prefix and the entry body. For example, a key
            // "a" with a default value gives a 3-byte body (tag, length, byte), so the entry costs
            // 1 + 1 + 3 = 5 bytes.
            size += CodedOutputStream.computeMessageSize(3, usersEntry);
        }
        for (Map.Entry<String, ProjectMembership> entry : internalGetGroups()
                .getMap().entrySet()) {
            MapEntry<String, ProjectMembership> groupsEntry =
                    GroupsDefaultEntryHolder.defaultEntry.newBuilderForType()
                            .setKey(entry.getKey())
                            .setValue(entry.getValue())
                            .build();
            size += CodedOutputStream.computeMessageSize(4, groupsEntry);
        }
        for (Map.Entry<String, ProjectResourcesEntity> entry : internalGetResources()
                .getMap().entrySet()) {
            MapEntry<String, ProjectResourcesEntity> resourcesEntry =
                    ResourcesDefaultEntryHolder.defaultEntry.newBuilderForType()
                            .setKey(entry.getKey())
                            .setValue(entry.getValue())
                            .build();
            size += CodedOutputStream.computeMessageSize(5, resourcesEntry);
        }
        if (projectAdminCanManageMembers_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(6, projectAdminCanManageMembers_);
        }
        if (projectAdminCanManageResources_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(7, projectAdminCanManageResources_);
        }
        // Tag plus varint. For example, 1024 needs 11 bits, which fits in 2 varint bytes, so the
        // field costs 1 + 2 = 3 bytes.
        if (storageQuotaBytes_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(8, storageQuotaBytes_);
        }
        if (!getProjectKeyBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(9, projectKey_);
        }
        for (Map.Entry<String, RoleModel> entry : internalGetRoles()
                .getMap().entrySet()) {
            MapEntry<String, RoleModel> rolesEntry =
                    RolesDefaultEntryHolder.defaultEntry.newBuilderForType()
                            .setKey(entry.getKey())
                            .setValue(entry.getValue())
                            .build();
            size += CodedOutputStream.computeMessageSize(10, rolesEntry);
        }
        if (softLimit_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(11, softLimit_);
        }
        // Unknown fields count toward the size because writeTo always emits them.
        size += unknownFields.getSerializedSize();
        // Caching here avoids recomputing the size on every later writeTo or length-prefix
        // calculation.
        memoizedSize = size;
        return size;
    }

    /**
     * Compares every field through its getter, so a String on one side and a ByteString on the
     * other still compare equal as text. Unknown fields are compared too, so two messages that
     * differ only in unrecognised data are not equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Any other Message type is passed to the superclass, which compares by descriptor and
        // field values rather than returning false outright.
        if (!(obj instanceof ProjectModel)) {
            return super.equals(obj);
        }
        ProjectModel other = (ProjectModel) obj;

        boolean result = true;
        result = result && getName().equals(other.getName());
        result = result && getDescription()
                .equals(other.getDescription());
        // An absent map and an empty map compare equal, because internalGetUsers turns null into
        // an empty MapField.
        result = result && internalGetUsers().equals(
                other.internalGetUsers());
        result = result && internalGetGroups().equals(
                other.internalGetGroups());
        result = result && internalGetResources().equals(
                other.internalGetResources());
        result = result && (getProjectAdminCanManageMembers()
                == other.getProjectAdminCanManageMembers());
        result = result && (getProjectAdminCanManageResources()
                == other.getProjectAdminCanManageResources());
        result = result && (getStorageQuotaBytes()
                == other.getStorageQuotaBytes());
        result = result && getProjectKey()
                .equals(other.getProjectKey());
        result = result && internalGetRoles().equals(
                other.internalGetRoles());
        result = result && (getSoftLimit()
                == other.getSoftLimit());
        result = result && unknownFields.equals(other.unknownFields);
        return result;
    }

    /**
     * Mixes each field number and then its value with fixed multipliers. The result is cached in
     * memoizedHashCode, where 0 means not computed, so a hash that is genuinely 0 is recomputed on
     * every call.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Including the descriptor keeps messages of different types with matching field values
        // from hashing alike.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + NAME_FIELD_NUMBER;
        hash = (53 * hash) + getName().hashCode();
        hash = (37 * hash) + DESCRIPTION_FIELD_NUMBER;
        hash = (53 * hash) + getDescription().hashCode();
        // A map contributes only when it is non-empty, which matches equals treating absent and
        // empty maps as equal.
        if (!internalGetUsers().getMap().isEmpty()) {
            hash = (37 * hash) + USERS_FIELD_NUMBER;
            hash = (53 * hash) + internalGetUsers().hashCode();
        }
        if (!internalGetGroups().getMap().isEmpty()) {
            hash = (37 * hash) + GROUPS_FIELD_NUMBER;
            hash = (53 * hash) + internalGetGroups().hashCode();
        }
        if (!internalGetResources().getMap().isEmpty()) {
            hash = (37 * hash) + RESOURCES_FIELD_NUMBER;
            hash = (53 * hash) + internalGetResources().hashCode();
        }
        // Scalars and text fields are always mixed in, even at their defaults. This is consistent
        // with equals, which also compares them unconditionally.
        hash = (37 * hash) + PROJECT_ADMIN_CAN_MANAGE_MEMBERS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getProjectAdminCanManageMembers());
        hash = (37 * hash) + PROJECT_ADMIN_CAN_MANAGE_RESOURCES_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getProjectAdminCanManageResources());
        hash = (37 * hash) + STORAGE_QUOTA_BYTES_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getStorageQuotaBytes());
        hash = (37 * hash) + PROJECT_KEY_FIELD_NUMBER;
        hash = (53 * hash) + getProjectKey().hashCode();
        if (!internalGetRoles().getMap().isEmpty()) {
            hash = (37 * hash) + ROLES_FIELD_NUMBER;
            hash = (53 * hash) + internalGetRoles().hashCode();
        }
        hash = (37 * hash) + SOFT_LIMIT_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getSoftLimit());
        // Unknown fields are mixed in last, matching their part in equals.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each in-memory parseFrom overload hands its input to PARSER, which runs the parsing
     * constructor. Failures arrive as InvalidProtocolBufferException.
     */
    public static ProjectModel parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ProjectModel parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ProjectModel parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ProjectModel parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ProjectModel parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ProjectModel parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream overloads go through parseWithIOException, which lets plain I/O errors from the
     * stream surface as IOException instead of wrapping them.
     */
    public static ProjectModel parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ProjectModel parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream.
     */
    public static ProjectModel parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ProjectModel parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads from an already-open CodedInputStream, which lets the caller control buffering and
     * limits.
     */
    public static ProjectModel parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ProjectModel parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Instance form of newBuilder, which starts empty rather than copying this message.
     */
    @Override
    public ProjectModel.Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProjectModel.Builder newBuilder() {
        // toBuilder on the default instance returns a fresh, empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ProjectModel.Builder newBuilder(ProjectModel prototype) {
        // Starts empty and merges the prototype, so only the prototype's non-default fields and
        // its map entries carry over.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public ProjectModel.Builder toBuilder() {
        // The default instance has nothing to copy, so merging is skipped. Any other instance is
        // merged into a new Builder field by field.
        return this == DEFAULT_INSTANCE
                ? new ProjectModel.Builder() : new ProjectModel.Builder().mergeFrom(this);
    }

    /**
     * The parent is notified by onChanged when this Builder changes, which matters when it is
     * nested inside another Builder.
     */
    @Override
    protected ProjectModel.Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        ProjectModel.Builder builder = new ProjectModel.Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.jalrenor.access.v1.project.ProjectModel}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<ProjectModel.Builder> implements
            ProjectModelOrBuilder {
        private int bitField0_;

        public static final Descriptors.Descriptor
        getDescriptor() {
            return Project.internal_static_com_jalrenor_access_v1_project_ProjectModel_descriptor;
        }

        /**
         * Read-only reflection hook using the Builder's own maps; the numbers match those in the
         * message's version.
         */
        @SuppressWarnings({"rawtypes"})
        @Override
        protected MapField internalGetMapField(int number) {
            switch (number) {
                case 3:
                    return internalGetUsers();
                case 4:
                    return internalGetGroups();
                case 5:
                    return internalGetResources();
                case 10:
                    return internalGetRoles();
                default:
                    throw new RuntimeException("Invalid map field number: " + number);
            }
        }

        /**
         * Reflection writers call this. Each branch returns a MapField that is safe to mutate,
         * allocated or copied as needed by the internalGetMutable accessors.
         */
        @SuppressWarnings({"rawtypes"})
        @Override
        protected MapField internalGetMutableMapField(int number) {
            switch (number) {
                case 3:
                    return internalGetMutableUsers();
                case 4:
                    return internalGetMutableGroups();
                case 5:
                    return internalGetMutableResources();
                case 10:
                    return internalGetMutableRoles();
                default:
                    throw new RuntimeException("Invalid map field number: " + number);
            }
        }

        /**
         * Binds the same accessor table as the message, so reflective reads and writes reach the
         * Builder's fields.
         */
        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return Project.internal_static_com_jalrenor_access_v1_project_ProjectModel_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ProjectModel.class, ProjectModel.Builder.class);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        /**
         * The parent is stored by the superclass and receives change notifications from onChanged.
         */
        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (ProjectModel.alwaysUseFieldBuilders) {
            }
        }

        /**
         * Resets every field to its default. Maps are cleared through the mutable accessors, which
         * first copy any map shared with a built message, so earlier built messages keep their
         * entries.
         */
        @Override
        public ProjectModel.Builder clear() {
            super.clear();
            name_ = "";

            description_ = "";

            internalGetMutableUsers().clear();
            internalGetMutableGroups().clear();
            internalGetMutableResources().clear();
            projectAdminCanManageMembers_ = false;

            projectAdminCanManageResources_ = false;

            storageQuotaBytes_ = 0L;

            projectKey_ = "";

            internalGetMutableRoles().clear();
            softLimit_ = false;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return Project.internal_static_com_jalrenor_access_v1_project_ProjectModel_descriptor;
        }

        @Override
        public ProjectModel getDefaultInstanceForType() {
            return ProjectModel.getDefaultInstance();
        }

        /**
         * Wraps buildPartial with an initialization check that throws an uninitialized-message
         * exception when the result reports false.
         */
        @Override
        public ProjectModel build() {
            ProjectModel result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Copies the fields into a new message without any checks. The maps are shared rather than
         * copied and are frozen here, so the Builder's later map edits must first copy (see
         * internalGetMutableUsers).
         */
        @Override
        public ProjectModel buildPartial() {
            ProjectModel result = new ProjectModel(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            result.name_ = name_;
            result.description_ = description_;
            // After this line the Builder's users_ and result.users_ are the same object.
            // makeImmutable on the next line is what stops later Builder edits from leaking into
            // the result.
            result.users_ = internalGetUsers();
            result.users_.makeImmutable();
            result.groups_ = internalGetGroups();
            result.groups_.makeImmutable();
            result.resources_ = internalGetResources();
            result.resources_.makeImmutable();
            result.projectAdminCanManageMembers_ = projectAdminCanManageMembers_;
            result.projectAdminCanManageResources_ = projectAdminCanManageResources_;
            result.storageQuotaBytes_ = storageQuotaBytes_;
            // Text fields are shared by reference in whatever String or ByteString form they
            // currently have; both forms are immutable.
            result.projectKey_ = projectKey_;
            result.roles_ = internalGetRoles();
            result.roles_.makeImmutable();
            result.softLimit_ = softLimit_;
            result.bitField0_ = to_bitField0_;
            // Marks the Builder as having produced a message, so its next change notifies the
            // parent again.
            onBuilt();
            return result;
        }

        @Override
        public ProjectModel.Builder clone() {
            return super.clone();
        }

        @Override
        public ProjectModel.Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public ProjectModel.Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public ProjectModel.Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public ProjectModel.Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public ProjectModel.Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * A ProjectModel takes the typed merge below. Any other Message goes to the superclass,
         * which merges through field descriptors.
         */
        @Override
        public ProjectModel.Builder mergeFrom(Message other) {
            if (other instanceof ProjectModel) {
                return mergeFrom((ProjectModel) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Follows proto3 merge rules. A scalar or text field is copied only when the other
         * message's value is not its default. Map entries are added, with the other message's
         * value winning on a shared key. Unknown fields are appended.
         */
        public ProjectModel.Builder mergeFrom(ProjectModel other) {
            // The default instance has only default fields, so nothing would change. Returning
            // early also skips onChanged.
            if (other == ProjectModel.getDefaultInstance()) {
                return this;
            }
            // Only a non-empty name overwrites. For example, a current name "alpha" merged with ""
            // stays "alpha".
            if (!other.getName().isEmpty()) {
                // Copies the raw representation, avoiding a decode or encode step.
                name_ = other.name_;
                onChanged();
            }
            if (!other.getDescription()
                    .isEmpty()) {
                description_ = other.description_;
                onChanged();
            }
            // Merging keeps existing keys missing from other and replaces values for keys present
            // in both. The mutable accessor copies the map first if it is shared with a built
            // message.
            internalGetMutableUsers().mergeFrom(
                    other.internalGetUsers());
            internalGetMutableGroups().mergeFrom(
                    other.internalGetGroups());
            internalGetMutableResources().mergeFrom(
                    other.internalGetResources());
            // A false value in other cannot reset a true value here; only
            // clearProjectAdminCanManageMembers can.
            if (other.getProjectAdminCanManageMembers() != false) {
                setProjectAdminCanManageMembers(other.getProjectAdminCanManageMembers());
            }
            if (other.getProjectAdminCanManageResources() != false) {
                setProjectAdminCanManageResources(other.getProjectAdminCanManageResources());
            }
            // For example, a current quota of 500 merged with 0 stays 500, while merging 2048
            // gives 2048. Negative values are non-default and do overwrite.
            if (other.getStorageQuotaBytes() != 0L) {
                setStorageQuotaBytes(other.getStorageQuotaBytes());
            }
            if (!other.getProjectKey()
                    .isEmpty()) {
                projectKey_ = other.projectKey_;
                onChanged();
            }
            internalGetMutableRoles().mergeFrom(
                    other.internalGetRoles());
            if (other.getSoftLimit() != false) {
                setSoftLimit(other.getSoftLimit());
            }
            // Unknown fields from other are added to, not replacing, those already held.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        /**
         * Reports true without checking any field; build relies only on the built message's own
         * check.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Parses one complete message and merges it in. If parsing fails, the finally block still
         * merges whatever was read before the exception propagates, so the Builder keeps the
         * partial data.
         */
        @Override
        public ProjectModel.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            ProjectModel parsedMessage = null;
            try {
                parsedMessage = ProjectModel.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partial message attached by the parsing constructor is retrieved here so the
                // finally block can merge it.
                parsedMessage = (ProjectModel) e.getUnfinishedMessage();
                // If the failure came from the underlying stream, the original IOException is
                // rethrown instead of the protocol wrapper.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Same String-or-ByteString representation as the message's field, but not volatile, since
         * a Builder is used from one thread at a time.
         */
        private Object name_ = "";

        /**
         * Decodes cached bytes once and stores the String back; a String is returned directly.
         */
        public String getName() {
            Object ref = name_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                name_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * Encodes a String once and caches the bytes.
         */
        public ByteString getNameBytes() {
            Object ref = name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Rejects null so name_ always holds text. The empty string is allowed and simply means
         * the default, which writeTo omits.
         */
        public ProjectModel.Builder setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            name_ = value;
            onChanged();
            return this;
        }

        /**
         * Resets to the default instance's value, the empty string.
         */
        public ProjectModel.Builder clearName() {

            name_ = getDefaultInstance().getName();
            onChanged();
            return this;
        }

        /**
         * Bytes that are not valid UTF-8 are rejected before being stored, so getName never has to
         * decode malformed input.
         */
        public ProjectModel.Builder setNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            name_ = value;
            onChanged();
            return this;
        }

        /**
         * Starts as the empty default and holds either form of the description text.
         */
        private Object description_ = "";

        public String getDescription() {
            Object ref = description_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                description_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getDescriptionBytes() {
            Object ref = description_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                description_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Null is rejected; the empty string is stored and serializes as absent.
         */
        public ProjectModel.Builder setDescription(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            description_ = value;
            onChanged();
            return this;
        }

        public ProjectModel.Builder clearDescription() {

            description_ = getDefaultInstance().getDescription();
            onChanged();
            return this;
        }

        /**
         * UTF-8 is checked first, so only valid text bytes are stored.
         */
        public ProjectModel.Builder setDescriptionBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            description_ = value;
            onChanged();
            return this;
        }

        /**
         * May be the same frozen MapField that an earlier buildPartial handed to a message.
         */
        private MapField<String, ProjectMembership> users_;

        /**
         * Read-only access: null becomes an empty MapField without allocating a field here.
         */
        private MapField<String, ProjectMembership> internalGetUsers() {
            if (users_ == null) {
                return MapField.emptyMapField(UsersDefaultEntryHolder.defaultEntry);
            }
            return users_;
        }

        /**
         * onChanged runs first, so even callers that end up changing nothing mark the Builder
         * dirty. A frozen map, one shared with a built message, is copied before being returned,
         * which keeps built messages unchanged.
         */
        private MapField<String, ProjectMembership> internalGetMutableUsers() {
            onChanged();
            if (users_ == null) {
                users_ = MapField.newMapField(
                        UsersDefaultEntryHolder.defaultEntry);
            }
            if (!users_.isMutable()) {
                users_ = users_.copy();
            }
            return users_;
        }

        public int getUsersCount() {
            return internalGetUsers().getMap().size();
        }

        public boolean containsUsers(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetUsers().getMap().containsKey(key);
        }

        @Deprecated
        public Map<String, ProjectMembership> getUsers() {
            return getUsersMap();
        }

        public Map<String, ProjectMembership> getUsersMap() {
            return internalGetUsers().getMap();
        }

        public ProjectMembership getUsersOrDefault(String key, ProjectMembership defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, ProjectMembership> map = internalGetUsers().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        public ProjectMembership getUsersOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, ProjectMembership> map = internalGetUsers().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * Goes through the mutable accessor, so a map shared with a built message is copied and
         * the copy is cleared.
         */
        public ProjectModel.Builder clearUsers() {
            internalGetMutableUsers().getMutableMap()
                    .clear();
            return this;
        }

        /**
         * Removing an absent key leaves the map unchanged; only null keys throw.
         */
        public ProjectModel.Builder removeUsers(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            internalGetMutableUsers().getMutableMap()
                    .remove(key);
            return this;
        }

        /**
         * Hands out the live mutable map. Later writes to it change this Builder, but onChanged
         * fires only on this call, not on each later write.
         */
        @Deprecated
        public Map<String, ProjectMembership> getMutableUsers() {
            return internalGetMutableUsers().getMutableMap();
        }

        /**
         * Both key and value must be non-null. An existing key has its value replaced.
         */
        public ProjectModel.Builder putUsers(String key, ProjectMembership value) {
            if (key == null) {
                throw new NullPointerException();
            }
            if (value == null) {
                throw new NullPointerException();
            }
            internalGetMutableUsers().getMutableMap()
                    .put(key, value);
            return this;
        }

        /**
         * Adds every pair from values, replacing values for keys already present. No null check is
         * made here before the map receives the pairs.
         */
        public ProjectModel.Builder putAllUsers(
                Map<String, ProjectMembership> values) {
            internalGetMutableUsers().getMutableMap()
                    .putAll(values);
            return this;
        }

        /**
         * Groups storage, shared and frozen after buildPartial in the same way as users_.
         */
        private MapField<String, ProjectMembership> groups_;

        private MapField<String, ProjectMembership> internalGetGroups() {
            if (groups_ == null) {
                return MapField.emptyMapField(GroupsDefaultEntryHolder.defaultEntry);
            }
            return groups_;
        }

        /**
         * Allocates when null and copies when frozen, so edits never reach a built message.
         */
        private MapField<String, ProjectMembership> internalGetMutableGroups() {
            onChanged();
            if (groups_ == null) {
                groups_ = MapField.newMapField(
                        GroupsDefaultEntryHolder.defaultEntry);
            }
            if (!groups_.isMutable()) {
                groups_ = groups_.copy();
            }
            return groups_;
        }

        public int getGroupsCount() {
            return internalGetGroups().getMap().size();
        }

        public boolean containsGroups(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetGroups().getMap().containsKey(key);
        }

        @Deprecated
        public Map<String, ProjectMembership> getGroups() {
            return getGroupsMap();
        }

        public Map<String, ProjectMembership> getGroupsMap() {
            return internalGetGroups().getMap();
        }

        public ProjectMembership getGroupsOrDefault(String key, ProjectMembership defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, ProjectMembership> map = internalGetGroups().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        public ProjectMembership getGroupsOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, ProjectMembership> map = internalGetGroups().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * Clears a private copy if the current map is shared with a built message.
         */
        public ProjectModel.Builder clearGroups() {
            internalGetMutableGroups().getMutableMap()
                    .clear();
            return this;
        }

        public ProjectModel.Builder removeGroups(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            internalGetMutableGroups().getMutableMap()
                    .remove(key);
            return this;
        }

        @Deprecated
        public Map<String, ProjectMembership> getMutableGroups() {
            return internalGetMutableGroups().getMutableMap();
        }

        /**
         * Rejects null keys and values; replaces any existing value for the key.
         */
        public ProjectModel.Builder putGroups(String key, ProjectMembership value) {
            if (key == null) {
                throw new NullPointerException();
            }
            if (value == null) {
                throw new NullPointerException();
            }
            internalGetMutableGroups().getMutableMap()
                    .put(key, value);
            return this;
        }

        public ProjectModel.Builder putAllGroups(
                Map<String, ProjectMembership> values) {
            internalGetMutableGroups().getMutableMap()
                    .putAll(values);
            return this;
        }

        /**
         * Resources storage; after buildPartial it may be shared with, and frozen by, the built
         * message.
         */
        private MapField<String, ProjectResourcesEntity> resources_;

        private MapField<String, ProjectResourcesEntity> internalGetResources() {
            if (resources_ == null) {
                return MapField.emptyMapField(ResourcesDefaultEntryHolder.defaultEntry);
            }
            return resources_;
        }

        /**
         * The same copy-on-write step as users and groups, applied to resources.
         */
        private MapField<String, ProjectResourcesEntity> internalGetMutableResources() {
            onChanged();
            if (resources_ == null) {
                resources_ = MapField.newMapField(
                        ResourcesDefaultEntryHolder.defaultEntry);
            }
            if (!resources_.isMutable()) {
                resources_ = resources_.copy();
            }
            return resources_;
        }

        public int getResourcesCount() {
            return internalGetResources().getMap().size();
        }

        public boolean containsResources(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetResources().getMap().containsKey(key);
        }

        @Deprecated
        public Map<String, ProjectResourcesEntity> getResources() {
            return getResourcesMap();
        }

        public Map<String, ProjectResourcesEntity> getResourcesMap() {
            return internalGetResources().getMap();
        }

        public ProjectResourcesEntity getResourcesOrDefault(String key, ProjectResourcesEntity defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, ProjectResourcesEntity> map = internalGetResources().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        public ProjectResourcesEntity getResourcesOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, ProjectResourcesEntity> map = internalGetResources().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public ProjectModel.Builder clearResources() {
            internalGetMutableResources().getMutableMap()
                    .clear();
            return this;
        }

        public ProjectModel.Builder removeResources(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            internalGetMutableResources().getMutableMap()
                    .remove(key);
            return this;
        }

        @Deprecated
        public Map<String, ProjectResourcesEntity> getMutableResources() {
            return internalGetMutableResources().getMutableMap();
        }

        /**
         * Rejects null keys and values; a repeated key keeps the latest value.
         */
        public ProjectModel.Builder putResources(String key, ProjectResourcesEntity value) {
            if (key == null) {
                throw new NullPointerException();
            }
            if (value == null) {
                throw new NullPointerException();
            }
            internalGetMutableResources().getMutableMap()
                    .put(key, value);
            return this;
        }

        public ProjectModel.Builder putAllResources(
                Map<String, ProjectResourcesEntity> values) {
            internalGetMutableResources().getMutableMap()
                    .putAll(values);
            return this;
        }

        private boolean projectAdminCanManageMembers_;

        public boolean getProjectAdminCanManageMembers() {
            return projectAdminCanManageMembers_;
        }

        /**
         * Stores the flag; false equals the default and will not be serialized.
         */
        public ProjectModel.Builder setProjectAdminCanManageMembers(boolean value) {

            projectAdminCanManageMembers_ = value;
            onChanged();
            return this;
        }

        public ProjectModel.Builder clearProjectAdminCanManageMembers() {

            projectAdminCanManageMembers_ = false;
            onChanged();
            return this;
        }

        private boolean projectAdminCanManageResources_;

        public boolean getProjectAdminCanManageResources() {
            return projectAdminCanManageResources_;
        }

        public ProjectModel.Builder setProjectAdminCanManageResources(boolean value) {

            projectAdminCanManageResources_ = value;
            onChanged();
            return this;
        }

        public ProjectModel.Builder clearProjectAdminCanManageResources() {

            projectAdminCanManageResources_ = false;
            onChanged();
            return this;
        }

        private long storageQuotaBytes_;

        public long getStorageQuotaBytes() {
            return storageQuotaBytes_;
        }

        /**
         * Any long is accepted, including negative values and 0. Zero is indistinguishable from
         * unset once serialized.
         */
        public ProjectModel.Builder setStorageQuotaBytes(long value) {

            storageQuotaBytes_ = value;
            onChanged();
            return this;
        }

        public ProjectModel.Builder clearStorageQuotaBytes() {

            storageQuotaBytes_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Holds the project key as a String or ByteString; starts empty.
         */
        private Object projectKey_ = "";

        public String getProjectKey() {
            Object ref = projectKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                projectKey_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getProjectKeyBytes() {
            Object ref = projectKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                projectKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Null is rejected; an empty key equals the default and is omitted on write.
         */
        public ProjectModel.Builder setProjectKey(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            projectKey_ = value;
            onChanged();
            return this;
        }

        public ProjectModel.Builder clearProjectKey() {

            projectKey_ = getDefaultInstance().getProjectKey();
            onChanged();
            return this;
        }

        /**
         * Only valid UTF-8 bytes are stored as the key.
         */
        public ProjectModel.Builder setProjectKeyBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            projectKey_ = value;
            onChanged();
            return this;
        }

        private MapField<String, RoleModel> roles_;

        private MapField<String, RoleModel> internalGetRoles() {
            if (roles_ == null) {
                return MapField.emptyMapField(RolesDefaultEntryHolder.defaultEntry);
            }
            return roles_;
        }

        /**
         * Copy-on-write accessor for roles: it allocates when null and copies a map frozen by
         * buildPartial.
         */
        private MapField<String, RoleModel> internalGetMutableRoles() {
            onChanged();
            if (roles_ == null) {
                roles_ = MapField.newMapField(
                        RolesDefaultEntryHolder.defaultEntry);
            }
            if (!roles_.isMutable()) {
                roles_ = roles_.copy();
            }
            return roles_;
        }

        public int getRolesCount() {
            return internalGetRoles().getMap().size();
        }

        public boolean containsRoles(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetRoles().getMap().containsKey(key);
        }

        @Deprecated
        public Map<String, RoleModel> getRoles() {
            return getRolesMap();
        }

        public Map<String, RoleModel> getRolesMap() {
            return internalGetRoles().getMap();
        }

        public RoleModel getRolesOrDefault(String key, RoleModel defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, RoleModel> map = internalGetRoles().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        public RoleModel getRolesOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, RoleModel> map = internalGetRoles().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public ProjectModel.Builder clearRoles() {
            internalGetMutableRoles().getMutableMap()
                    .clear();
            return this;
        }

        public ProjectModel.Builder removeRoles(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            internalGetMutableRoles().getMutableMap()
                    .remove(key);
            return this;
        }

        @Deprecated
        public Map<String, RoleModel> getMutableRoles() {
            return internalGetMutableRoles().getMutableMap();
        }

        /**
         * Rejects null keys and values; a put to an existing key replaces its RoleModel.
         */
        public ProjectModel.Builder putRoles(String key, RoleModel value) {
            if (key == null) {
                throw new NullPointerException();
            }
            if (value == null) {
                throw new NullPointerException();
            }
            internalGetMutableRoles().getMutableMap()
                    .put(key, value);
            return this;
        }

        public ProjectModel.Builder putAllRoles(
                Map<String, RoleModel> values) {
            internalGetMutableRoles().getMutableMap()
                    .putAll(values);
            return this;
        }

        private boolean softLimit_;

        public boolean getSoftLimit() {
            return softLimit_;
        }

        /**
         * Stores the flag; only true is written by writeTo.
         */
        public ProjectModel.Builder setSoftLimit(boolean value) {

            softLimit_ = value;
            onChanged();
            return this;
        }

        public ProjectModel.Builder clearSoftLimit() {

            softLimit_ = false;
            onChanged();
            return this;
        }

        /**
         * Uses the proto3 variant of the superclass setter for the unknown-field set.
         */
        @Override
        public final ProjectModel.Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFieldsProto3(unknownFields);
        }

        /**
         * Combines the given unknown fields with those already held rather than replacing them.
         */
        @Override
        public final ProjectModel.Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Shared instance with every field at its default. toBuilder and mergeFrom compare against it
     * by identity to skip needless work.
     */
    private static final ProjectModel DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProjectModel();
    }

    /**
     * Returns the same instance on every call.
     */
    public static ProjectModel getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Every parse path ends in the parsing constructor through this parser. parsePartialFrom skips
     * the initialization check that the parseFrom entry points of AbstractParser add.
     */
    private static final Parser<ProjectModel>
            PARSER = new AbstractParser<ProjectModel>() {
        @Override
        public ProjectModel parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new ProjectModel(input, extensionRegistry);
        }
    };

    public static Parser<ProjectModel> parser() {
        return PARSER;
    }

    /**
     * Returns the same shared parser as parser(), for callers that hold only an instance.
     */
    @Override
    public Parser<ProjectModel> getParserForType() {
        return PARSER;
    }

    @Override
    public ProjectModel getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
