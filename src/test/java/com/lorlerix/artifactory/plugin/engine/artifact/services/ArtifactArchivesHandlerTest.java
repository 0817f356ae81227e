/*
 * Checks that extractArchive unpacks app.zip from libs-local into a destination folder, descending
 * into nested archives only as deep as sca.cron.archiveExtractionDepth allows, and never writes
 * the entry that would land outside that folder. Each row sets the depth before start() and lists
 * the files expected, relative to the destination and sorted.
 */
package com.lorlerix.artifactory.plugin.engine.artifact.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.lorlerix.artifactory.plugin.PluginFixture;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.io.TempDir;

class ArtifactArchivesHandlerTest {

    @TempDir
    Path root;

    @ParameterizedTest
    // Depth 2 (the default) is the repositories scan's path in PluginJobsTest.
    @CsvSource({"0, ''", "1, WEB-INF/lib/inner.jar nested.zip"})
    void extractsNestedArchivesDownToTheDepthAndNothingOutsideTheFolder(int depth, String expected) throws IOException {
        PluginFixture f = new PluginFixture(root);
        f.config.put("sca.cron.archiveExtractionDepth", String.valueOf(depth));
        f.start();
        Path dest = root.resolve("work/dest");
        ArtifactArchivesHandler.extractArchive(new Artifact(PluginFixture.path("libs-local", "app.zip")), dest.toFile());

        List<String> files;
        // At depth 0 the destination may never be created, so a missing folder counts as no files.
        try (Stream<Path> walk = Files.exists(dest) ? Files.walk(dest) : Stream.empty()) {
            files = walk.filter(Files::isRegularFile).map(p -> dest.relativize(p).toString()).sorted().collect(Collectors.toList());
        }
        assertEquals(expected.isEmpty() ? List.of() : List.of(expected.split(" ")), files);
        // work/evil.js is where an entry escaping dest would land; it must not exist at any depth.
        assertFalse(Files.exists(root.resolve("work/evil.js")));
    }
}
