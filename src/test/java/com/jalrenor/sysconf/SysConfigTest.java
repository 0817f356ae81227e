/*
 * Tests SysConfig built from a home folder, yaml text, an environment map and defaults. They check
 * the order of lookup (system property over environment over yaml), decryption with a master key
 * from yaml or from its file, the fallback of router keys to shared keys, defaults, and missing
 * keys.
 */
package com.jalrenor.sysconf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.jalrenor.security.crypto.EncryptionWrapperFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SysConfigTest {

    /**
     * The same key encrypts the expected values here and is the master key SysConfig reads, so a
     * decrypted value equal to the plaintext shows the key was found and applied.
     */
    private static final String MASTER_KEY = "0123456789abcdef0123456789abcdef";

    @TempDir
    Path home;

    @AfterEach
    void clearProperty() {
        // System properties are JVM-wide; the first test sets this one, and clearing it after each
        // test keeps it from reaching the others.
        System.clearProperty("jf.router.node.name");
    }

    /**
     * The environment comes from the given map rather than the process, so results don't depend on
     * the machine; defaults may be null.
     */
    private SysConfig config(String yaml, Map<String, String> env, Map<String, String> defaults) {
        return new SysConfig.Builder().withHome(home.toString())
                .withSystemYaml(new ByteArrayInputStream(yaml.getBytes(StandardCharsets.UTF_8)))
                .withMockEnvVars(env).withDefaults(defaults).build();
    }

    @Test
    void yamlValuesAreOverriddenByEnvironmentAndSystemPropertiesAndDecrypted() {
        String encrypted = EncryptionWrapperFactory.aesKeyWrapperFromString(MASTER_KEY).encryptIfNeeded("s3cret");
        String yaml = "shared:\n  security:\n    masterKey: " + MASTER_KEY + "\n"
                + "router:\n  node:\n    name: fromYaml\n    port: 8081\n  db:\n    password: " + encrypted + "\n";
        SysConfig byYaml = config(yaml, Map.of(), null);
        assertEquals("fromYaml", byYaml.get("router.node.name", null));
        assertEquals(8081, byYaml.getInt("router.node.port", 1));
        assertEquals("s3cret", byYaml.getOrFail("router.db.password"));

        // JF_ROUTER_NODE_NAME is the environment form of router.node.name: upper case, dots turned
        // into underscores, JF_ in front.
        SysConfig byEnv = config(yaml, Map.of("JF_ROUTER_NODE_NAME", "fromEnv"), null);
        assertEquals("fromEnv", byEnv.get("router.node.name", null));

        // byEnv was built before this property was set, yet the next assertion expects the
        // property to win, so system properties must be looked up on each get.
        System.setProperty("jf.router.node.name", "fromProperty");
        assertEquals("fromProperty", byEnv.get("router.node.name", null));
    }

    @Test
    void sharedKeysDefaultsAndMissingKeys() {
        SysConfig config = config("shared:\n  node:\n    id: n1\n  list: [a, b]\n", Map.of(),
                Map.of("router.timeout", "30", "shared.flag", "true"));

        // Only shared.node.id is in the yaml, so the router key falls back to its shared
        // counterpart.
        assertEquals("n1", config.get("router.node.id", null));
        // A yaml list comes back joined by commas without spaces.
        assertEquals("a,b", config.get("shared.list", null));
        assertEquals(30L, config.getLong("router.timeout", 1));
        // router.flag is found through the shared.flag default, so the shared fallback covers
        // defaults too.
        assertTrue(config.getBoolean("router.flag", false));
        assertFalse(config.get("router.none").isPresent());
        assertThrows(MissingKeyException.class, () -> config.getOrFail("router.none"));
    }

    @Test
    void masterKeyFromItsFileDecryptsAndPlainValuesPass() throws IOException {
        Path security = Files.createDirectories(home.resolve("var/etc/security"));
        // The trailing newline is written on purpose; the last assertion expects the key read back
        // without it.
        Files.writeString(security.resolve("master.key"), MASTER_KEY + "\n");
        String encrypted = EncryptionWrapperFactory.aesKeyWrapperFromString(MASTER_KEY).encryptIfNeeded("joinme");
        Files.writeString(security.resolve("join.key"), encrypted);
        SysConfig config = config("router:\n  plain: value\n", Map.of(), null);

        // The yaml has no master key, so the join key can only be decrypted with the one read from
        // master.key.
        assertEquals("joinme", config.helper().getJoinKey().orElseThrow());
        assertEquals("value", config.get("router.plain", null));
        assertEquals(MASTER_KEY, config.helper().getMasterKey().orElseThrow());
    }
}
