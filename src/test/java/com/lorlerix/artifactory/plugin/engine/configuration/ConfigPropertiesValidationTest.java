/*
 * Checks how settings are loaded: broken connection settings become major errors that keep the
 * triggers from acting, while out-of-range numbers and an incomplete proxy fall back to defaults
 * without a major error. Values are put into f.config before start(), or rewritten and reloaded
 * with Boot.refreshProperties.
 */
package com.lorlerix.artifactory.plugin.engine.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlerix.artifactory.plugin.PluginFixture;
import com.lorlerix.artifactory.plugin.engine.PluginAgent;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ConfigPropertiesValidationTest {

    @TempDir
    Path root;

    @ParameterizedTest
    @CsvSource({"wssUrl, http://localhost:18080", "apiKey, ''", "userKey, '  '"})
    void missingOrMalformedConnectionSettingsAreMajorErrorsThatStopTheTriggers(String key, String value) throws IOException {
        PluginFixture f = new PluginFixture(root);
        // Each row breaks a single setting: a wssUrl of that form, an empty apiKey or a blank
        // userKey, and each alone is a major error.
        f.config.put(key, value);
        f.start();
        assertTrue(ConfigProperties.isMajorConfigErrors());
        // With a major error afterCreate writes no properties, even for an artifact a normal run
        // would mark.
        new PluginAgent().afterCreate(PluginFixture.path("libs-local", "lib/good-1.0.jar"));
        assertTrue(f.repositories.getAllProperties("libs-local").isEmpty());
    }

    @Test
    void outOfRangeValuesAreResetEachToItsOwnDefault() throws IOException {
        PluginFixture f = new PluginFixture(root);
        // 0 is below the allowed range and becomes 10000; a depth of 5 is in range and kept.
        f.config.put("sca.cron.maxRepoScanSize", "0");
        f.config.put("sca.cron.archiveExtractionDepth", "5");
        // useProxy without host or port is the incomplete proxy checked below.
        f.config.put("useProxy", "true");
        f.start();
        assertFalse(ConfigProperties.isMajorConfigErrors());
        assertEquals(10000, ConfigProperties.getScaCronMaxRepoSize());
        assertEquals(5, ConfigProperties.getScaCronArchiveExtractionDepth());
        // A proxy without host and port is turned off.
        assertFalse(ConfigProperties.isWssProxyEnabled());

        // 11 is out of range, so the depth falls back to its own default of 2, not to the size
        // limit's 10000.
        f.config.put("sca.cron.archiveExtractionDepth", "11");
        f.writeConfig();
        com.lorlerix.artifactory.plugin.engine.Boot.refreshProperties();
        assertEquals(2, ConfigProperties.getScaCronArchiveExtractionDepth());
    }
}
