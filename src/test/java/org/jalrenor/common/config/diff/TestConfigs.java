/*
 * Defines a two-class config model and the matching DiffFunctions that the diff tests use with
 * DiffUtils and DiffMerger. Conf holds two scalars, a keyed map of Repo, a single Repo and an
 * atomic list. Repo holds a key, a url and two Repo links, one marked as a reference. Functions
 * picks the class and builds a DiffResult with commons-lang DiffBuilder. It hands nested map and
 * object diffs back to DiffUtils so their paths nest under the parent field.
 */
package org.jalrenor.common.config.diff;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.DiffBuilder;
import org.apache.commons.lang3.builder.DiffResult;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A small configuration model with its diff functions, written the way the generated DiffFunctionsImpl classes are.
 */
public class TestConfigs {

    @GenerateDiffFunction
    public static class Conf {
        private String name;
        private int port;
        /**
         * The merge test expects a reference such as mirror»upstream»target "libs" to resolve to
         * the instance held in this map.
         */
        @DiffReferenceable
        private Map<String, Repo> repos = new LinkedHashMap<>();
        private Repo mirror;
        /**
         * Left null until set; the merge test expects it to be filled from path-keyed diffs.
         */
        @DiffAtomic
        private List<Repo> pinned;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public Map<String, Repo> getRepos() {
            return repos;
        }

        public void setRepos(Map<String, Repo> repos) {
            this.repos = repos;
        }

        public Repo getMirror() {
            return mirror;
        }

        public void setMirror(Repo mirror) {
            this.mirror = mirror;
        }

        public List<Repo> getPinned() {
            return pinned;
        }

        public void setPinned(List<Repo> pinned) {
            this.pinned = pinned;
        }
    }

    @GenerateDiffFunction
    public static class Repo {
        /**
         * When the merger creates a new element, it fills this field from the element's path
         * segment.
         */
        @DiffKey
        private String key;
        private String url;
        private Repo upstream;
        /**
         * Merging sets this to an existing Repo found by key, not to a new copy.
         */
        @DiffReference
        private Repo target;

        public Repo() {
        }

        Repo(String key, String url) {
            this.key = key;
            this.url = url;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Repo getUpstream() {
            return upstream;
        }

        public void setUpstream(Repo upstream) {
            this.upstream = upstream;
        }

        public Repo getTarget() {
            return target;
        }

        public void setTarget(Repo target) {
            this.target = target;
        }
    }

    /**
     * Each repo is stored under its own key, so with a duplicate key the later repo replaces the
     * earlier one.
     */
    static Conf conf(String name, int port, Repo... repos) {
        Conf conf = new Conf();
        conf.setName(name);
        conf.setPort(port);
        for (Repo repo : repos) {
            conf.getRepos().put(repo.getKey(), repo);
        }
        return conf;
    }

    public static class Functions implements DiffFunctions {
        @Override
        public <T> boolean containsClass(Class<T> diffClass) {
            // Only the two model classes are supported.
            return diffClass == Conf.class || diffClass == Repo.class;
        }

        @Override
        public <T> DiffResult diffFor(Class<T> diffClass, T lhs, T rhs) {
            if (diffClass == Conf.class) {
                Conf l = (Conf) lhs;
                Conf r = (Conf) rhs;
                // The last argument (false) turns off the trivially-equal shortcut, so every
                // appended field is compared even when both sides are the same object.
                DiffBuilder<Conf> db = new DiffBuilder<>(l, r, ToStringStyle.DEFAULT_STYLE, false);
                db.append("name", l.getName(), r.getName());
                db.append("port", l.getPort(), r.getPort());
                // appendDiffResult nests the map's diffs under "repos", giving paths such as
                // repos»libs»url. Conf's diff leaves out pinned.
                DiffUtils.appendDiffResult(db, "repos", DiffUtils.diffMap(this, Repo.class, l.getRepos(), r.getRepos()));
                DiffUtils.appendDiffResult(db, "mirror", DiffUtils.diffInternalClass(this, Repo.class, l.getMirror(), r.getMirror()));
                return db.build();
            }
            // Any class other than Conf lands here and is treated as Repo. The diff covers only
            // key and url, so upstream and target never appear in diffs built here.
            Repo l = (Repo) lhs;
            Repo r = (Repo) rhs;
            DiffBuilder<Repo> db = new DiffBuilder<>(l, r, ToStringStyle.DEFAULT_STYLE, false);
            db.append("key", l.getKey(), r.getKey());
            db.append("url", l.getUrl(), r.getUrl());
            return db.build();
        }
    }
}
