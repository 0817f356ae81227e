/*
 * Immutable repository custom data: repo keys plus include and exclude patterns, built through the
 * builder or the public constructors.
 */
package org.jalrenor.access.client.permission.customdata;

import java.util.LinkedList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
@Builder
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@EqualsAndHashCode(callSuper = true)
public class RepoCustomData extends CustomData {

    List<String> repoKeys;
    String excludePattern;
    String includePattern;

    /**
     * Starts with an empty, mutable repo key list and null patterns; fromCustomData returns this
     * for blank input.
     */
    public RepoCustomData() {
        this(null, null, null, new LinkedList<>());
    }

    /**
     * The parameter order differs from the field order, so repoKeys comes last; the list is stored
     * as passed.
     */
    public RepoCustomData(String updatedBy, String excludePattern, String includePattern, List<String> repoKeys) {
        super(updatedBy);
        this.repoKeys = repoKeys;
        this.excludePattern = excludePattern;
        this.includePattern = includePattern;
    }

}
