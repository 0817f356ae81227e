package org.jalrenor.access.client.group;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.client.AccessClientBase;
import org.jalrenor.access.rest.group.Group;
import org.jalrenor.access.rest.group.GroupRequest;
import org.jalrenor.access.rest.group.Groups;
import org.jalrenor.access.rest.group.ManageGroupMembersRequest;
import org.jalrenor.access.rest.group.UpdateGroupRequest;
import org.jalrenor.access.rest.user.Users;

/**
 * Group operations against the Access server; each method maps to one REST call.
 */
public interface GroupsClient extends AccessClientBase<GroupsClient> {

    /**
     * Creates group
     *
     * @param groupRequest Group request payload
     * @return Created group
     */
    @Nonnull
    Group createGroup(@Nonnull GroupRequest groupRequest);

    /**
     * Get a specific group
     *
     * @param groupName Group name
     * @return Group
     */
    Optional<Group> findGroupByName(@Nonnull String groupName);

    /**
     * Get all groups
     *
     * @return Groups
     */
    @Nonnull
    Groups findGroups();

    /**
     * Find groups by names
     *
     * @param names Groups names
     * @return Found groups
     */
    @Nonnull
    Groups findGroupsByNames(@Nullable List<String> names);

    /**
     * Deletes group
     *
     * @param groupName Group name
     */
    void deleteGroup(@Nonnull String groupName);

    /**
     * Replace a group
     *
     * @param request New group
     * @return Updated group
     */
    Group replaceGroup(GroupRequest request);

    /**
     * Update group
     *
     * @param request Group request payload
     * @return Updated group
     */
    @Nonnull
    Group updateGroup(@Nonnull UpdateGroupRequest request);

    /**
     * Find group users
     *
     * @param groupName Group name
     * @return Group users
     */
    Users findGroupUsers(String groupName);

    /**
     * Manage group users
     *
     * @param groupName Group name
     * @param manageMembersRequest Manage users request payload
     */
    void manageGroupUsers(String groupName, ManageGroupMembersRequest manageMembersRequest);
}
