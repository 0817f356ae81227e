/*
 * Builds package info for a repository path; every Diffend type, listed or not, yields a
 * SemVerPackageInfo parsed against that type's Diffend registry.
 */
package com.lorlerix.artifactory.plugin.engine.diffend;

import com.lorlerix.artifactory.plugin.engine.diffend.enums.DiffendType;

import org.artifactory.repo.RepoPath;

public class DiffendPackageFactory {

    public static IDiffendPackageInfo get(DiffendType type, RepoPath repoPath) {
        switch (type ) {
            case DIFFEND_NPM:
            case DIFFEND_RUBY:
            default:
                return new SemVerPackageInfo(type.getDiffendRegistry(), repoPath);
        }
    }
}
