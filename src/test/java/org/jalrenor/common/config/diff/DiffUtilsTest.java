/*
 * Checks DiffUtils on the test config model. Nested objects and maps give one Diff per changed
 * leaf, with field names joined by "»". Added or removed elements appear whole under "$$new" or
 * "$$deleted", and a null side or a keyed collection follows the same rules. Also covers sending
 * diffs to event buses by path prefix, and the helpers that map fields to accessor methods and
 * back.
 */
package org.jalrenor.common.config.diff;

import static org.jalrenor.common.config.diff.TestConfigs.conf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.Diff;
import org.apache.commons.lang3.builder.DiffResult;
import org.apache.commons.lang3.tuple.Pair;
import org.jalrenor.common.config.diff.TestConfigs.Conf;
import org.jalrenor.common.config.diff.TestConfigs.Functions;
import org.jalrenor.common.config.diff.TestConfigs.Repo;
import org.junit.jupiter.api.Test;

class DiffUtilsTest {

    /**
     * Functions has no fields, so one instance serves every test.
     */
    private final Functions functions = new Functions();

    /**
     * Collects diffs into a map sorted by path, keeping the first diff when a path repeats. Tests
     * can then compare key sets and left/right pairs without depending on diff order.
     */
    private static Map<String, Pair<Object, Object>> byPath(DiffResult<?> result) {
        return result.getDiffs().stream().collect(Collectors.toMap(Diff::getFieldName,
                d -> Pair.of(d.getLeft(), d.getRight()), (a, b) -> a, TreeMap::new));
    }

    @Test
    void diffOfTwoConfigsGivesNestedPaths() {
        Conf before = conf("a", 1, new Repo("libs", "u1"), new Repo("gone", "g"));
        Conf after = conf("b", 1, new Repo("libs", "u2"), new Repo("fresh", "f"));

        Map<String, Pair<Object, Object>> diffs = byPath(DiffUtils.diffInternalClass(functions, Conf.class, before, after));

        // port is 1 on both sides, so it has no entry. The libs url change nests two levels deep.
        // "gone" appears only as a deletion marker and "fresh" only as an addition marker.
        assertEquals(new TreeSet<>(List.of("name", "repos»libs»url", "repos»gone»$$deleted", "repos»fresh»$$new")),
                diffs.keySet());
        assertEquals(Pair.of("a", "b"), diffs.get("name"));
        assertEquals(Pair.of("u1", "u2"), diffs.get("repos»libs»url"));
        assertNull(diffs.get("repos»gone»$$deleted").getRight());
        assertEquals("f", ((Repo) diffs.get("repos»fresh»$$new").getRight()).getUrl());
        // Diffing an object against itself yields no diffs.
        assertTrue(DiffUtils.diffInternalClass(functions, Conf.class, before, before).getDiffs().isEmpty());
    }

    @Test
    void nullSidesCollectionsAndCasts() {
        Repo repo = new Repo("x", "u");
        // With one side null, the whole object is reported as a single marker at the empty root
        // path. With both sides null there are no diffs.
        assertEquals(Set.of("$$new"), byPath(DiffUtils.diffInternalClass(functions, Repo.class, null, repo)).keySet());
        assertEquals(Set.of("$$deleted"), byPath(DiffUtils.diffInternalClass(functions, Repo.class, repo, null)).keySet());
        assertTrue(DiffUtils.diffInternalClass(functions, Repo.class, null, null).getDiffs().isEmpty());

        // Elements are paired by the key function, so the two "x" repos are compared field by
        // field and only "x»url" differs.
        DiffResult<?> byKey = DiffUtils.diffCollection(functions, Repo.class, Repo::getKey,
                List.of(new Repo("x", "u")), List.of(new Repo("x", "v")));
        assertEquals(Set.of("x»url"), byPath(byKey).keySet());

        // diffCasted takes an untyped pair. A null side behaves as above, while a side that is not
        // a Repo (here a String) raises IllegalStateException.
        assertEquals(Set.of("$$new"), byPath(DiffUtils.diffCasted(functions, Repo.class, Pair.of(null, repo))).keySet());
        assertThrows(IllegalStateException.class, () -> DiffUtils.diffCasted(functions, Repo.class, Pair.of("no", repo)));
    }

    @Test
    void listenersGetTheChangesUnderTheirPath() {
        Conf before = conf("a", 1, new Repo("libs", "u1"));
        Conf after = conf("a", 2, new Repo("libs", "u2"));
        List<Collection<Diff<?>>> reposEvents = new ArrayList<>();
        List<Collection<Diff<?>>> nameEvents = new ArrayList<>();
        EventBus repos = new EventBus();
        repos.register(new Object() {
            @Subscribe
            public void on(Collection<Diff<?>> diffs) {
                reposEvents.add(diffs);
            }
        });
        EventBus name = new EventBus();
        name.register(new Object() {
            @Subscribe
            public void on(Collection<Diff<?>> diffs) {
                nameEvents.add(diffs);
            }
        });

        // The port change (1 to 2) matches neither bus key. name did not change, so only the repos
        // bus gets an event, holding the repos»libs»url diff. The last argument is the identity
        // function, so the diffs are passed along as collected.
        DiffUtils.notifyHierarchicalEventBusIfPresent(Map.of("repos", repos, "name", name),
                DiffUtils.diffInternalClass(functions, Conf.class, before, after), diffs -> diffs);

        assertEquals(1, reposEvents.size());
        assertEquals("repos»libs»url", reposEvents.get(0).iterator().next().getFieldName());
        assertTrue(nameEvents.isEmpty());
        // Each path maps to itself and to every ancestor prefix: "a»b»c" yields "a»b»c", "a»b" and
        // "a".
        assertEquals(Set.of("a»b»c", "a»b", "a"),
                DiffUtils.hierarchicalPaths(List.of("a»b»c"), s -> s).keySet());
    }

    @Test
    void namesOfFieldsAndMethods() throws Exception {
        // "getRepo.url" loses the "get" prefix and the dot, and its parts are camel-cased into
        // "repoUrl". A true flag makes toMethodName use the "is" prefix.
        assertEquals("repoUrl", DiffUtils.toFieldName("getRepo.url"));
        assertEquals("isEnabled", DiffUtils.toMethodName("enabled", true));
        assertEquals("getUrl", DiffUtils.fieldToMethod(Repo.class.getDeclaredField("url")).getName());
        assertEquals("url", DiffUtils.methodToField(Repo.class.getMethod("getUrl")).getName());
        // hashCode has no backing field, so methodToField fails with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> DiffUtils.methodToField(Repo.class.getMethod("hashCode")));
    }
}
