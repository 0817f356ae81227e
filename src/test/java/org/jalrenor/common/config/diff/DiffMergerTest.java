/*
 * Checks that DiffMerger writes path-keyed diffs back onto a config object in place. Diffs come
 * either from DiffUtils through diffToDataDiff or are built by hand as DataDiff values with
 * "»"-separated paths. Along the way the merger creates missing map elements and nested objects,
 * converts string values to the field type, fills atomic lists and resolves key references. It
 * rejects unknown paths and classes lacking the generation annotation.
 */
package org.jalrenor.common.config.diff;

import static org.jalrenor.common.config.diff.TestConfigs.conf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.Diff;
import org.jalrenor.common.config.diff.TestConfigs.Conf;
import org.jalrenor.common.config.diff.TestConfigs.Functions;
import org.jalrenor.common.config.diff.TestConfigs.Repo;
import org.junit.jupiter.api.Test;

class DiffMergerTest {

    @Test
    void mergingTheDiffsTurnsTheOldConfigIntoTheNewOne() {
        Conf before = conf("a", 1, new Repo("libs", "u1"), new Repo("gone", "g"));
        Conf after = conf("b", 2, new Repo("libs", "u2"), new Repo("fresh", "f"));
        after.setMirror(new Repo("m", "http://mirror"));
        // The diffs come from the test Functions, so "mirror" changing from null to a Repo shows
        // up as an addition under "mirror".
        List<Diff<?>> diffs = DiffUtils.diffInternalClass(new Functions(), Conf.class, before, after).getDiffs();

        Conf merged = DiffMerger.mergeDiffs(before, DiffMerger.diffToDataDiff(diffs));

        // The merge mutates and returns the same instance rather than a copy. "gone" is removed,
        // "fresh" is added and libs gets the new url.
        assertSame(before, merged);
        assertEquals("b", merged.getName());
        assertEquals(2, merged.getPort());
        assertEquals(Set.of("libs", "fresh"), merged.getRepos().keySet());
        assertEquals("u2", merged.getRepos().get("libs").getUrl());
        assertEquals("f", merged.getRepos().get("fresh").getUrl());
        assertEquals("http://mirror", merged.getMirror().getUrl());
    }

    @Test
    void newElementsAreBuiltFromTheirFieldsAndValuesConverted() {
        Conf conf = conf("a", 1);
        List<DataDiff<?>> diffs = new ArrayList<>();
        // "repos»libs»url" names a map element that does not exist yet. The merger builds a Repo,
        // sets its key from the path segment "libs" and then sets url.
        diffs.add(new DataDiff<>("repos»libs»url", null, "http://x"));
        // The string "8080" is converted to the int type of port.
        diffs.add(new DataDiff<>("port", 1, "8080"));

        DiffMerger.mergeDiffs(conf, diffs);

        Repo libs = conf.getRepos().get("libs");
        assertEquals("libs", libs.getKey());
        assertEquals("http://x", libs.getUrl());
        assertEquals(8080, conf.getPort());
    }

    @Test
    void atomicListsAndNestedReferencesAreSet() {
        Conf conf = conf("a", 1, new Repo("libs", "u1"));
        List<DataDiff<?>> diffs = new ArrayList<>();
        // pinned starts null. Both elements end up in the list, each keyed by its path segment
        // ("a", "b").
        diffs.add(new DataDiff<>("pinned»a»url", null, "x"));
        diffs.add(new DataDiff<>("pinned»b»url", null, "y"));
        // Resolved only on the second pass, two objects below the root.
        diffs.add(new DataDiff<>("mirror»upstream»target", null, "libs"));

        DiffMerger.mergeDiffs(conf, diffs);

        assertEquals(Set.of("a", "b"), conf.getPinned().stream().map(Repo::getKey).collect(Collectors.toSet()));
        // The value "libs" is a key, and it is resolved to the very Repo instance stored in repos.
        // mirror and its upstream are created on the way, since both start null.
        assertSame(conf.getRepos().get("libs"), conf.getMirror().getUpstream().getTarget());
    }

    @Test
    void unknownFieldsAndUnannotatedTypesAreRejected() {
        Conf conf = conf("a", 1);
        // "nope" is not a field of Conf, so the merge throws IllegalArgumentException. A plain
        // Object carries no generation annotation, so that merge throws IllegalStateException.
        assertThrows(IllegalArgumentException.class,
                () -> DiffMerger.mergeDiffs(conf, List.of(new DataDiff<>("nope", "x"))));
        assertThrows(IllegalStateException.class,
                () -> DiffMerger.mergeDiffs(new Object(), List.of(new DataDiff<>("x", "y"))));
    }
}
