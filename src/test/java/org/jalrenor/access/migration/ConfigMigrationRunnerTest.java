/*
 * Tests two config migrations. A token signed with header parameter ver set to 1.0.0 and old-style
 * claims is parsed by JwtAccessTokenImpl into today's claim form. An access client properties file
 * is read as v1, migrated by ConfigMigrationRunner, saved, and read back from disk as v2.
 */
package org.jalrenor.access.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nimbusds.jose.JOSEObjectType;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.jalrenor.access.client.confstore.fsconfig.migration.AccessClientMigratableConfig;
import org.jalrenor.access.client.confstore.fsconfig.migration.AccessClientMigratableConfigVersion;
import org.jalrenor.access.token.JwtAccessToken;
import org.jalrenor.access.token.JwtAccessTokenImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.access.AccessStandInState;

/**
 * Migrations of versioned configs: a version 1 access token read with today's claim names, and the access client
 * properties file brought to version 2.
 */
class ConfigMigrationRunnerTest {

    @Test
    void versionOneTokenClaimsAreMigratedOnParse() throws Exception {
        AccessStandInState keys = new AccessStandInState();
        // The custom ver header set to 1.0.0 is what marks this token as version one.
        JWSHeader header = new JWSHeader.Builder(JWSAlgorithm.RS256).type(JOSEObjectType.JWT).keyID("k1")
                .customParam("ver", "1.0.0").build();
        // Old claim shapes: scope as one space-separated string, plus a refreshable flag.
        JWTClaimsSet claims = new JWTClaimsSet.Builder().jwtID("old-1").subject("jfrt@a/users/ann")
                .claim("scope", "applied-permissions/user profile").claim("refreshable", true).build();
        SignedJWT jwt = new SignedJWT(header, claims);
        // Signed with the state's root key, so the parsed token can still be checked against that
        // state's certificate.
        jwt.sign(new RSASSASigner(keys.rootPrivateKey()));

        JwtAccessToken token = JwtAccessTokenImpl.parseTokenValue(jwt.serialize());
        // The single scope string comes back split on the space into a two-element list.
        assertEquals(List.of("applied-permissions/user", "profile"), token.getScope());
        // The refreshable claim is not carried into the parsed token.
        assertNull(token.getCustomClaim("refreshable"));
        assertTrue(token.verify(keys.rootCertificate().getPublicKey()));
    }

    @Test
    void clientPropertiesFileIsMigratedOnceAndSaved(@TempDir Path dir) throws Exception {
        File file = dir.resolve("access.client.properties").toFile();
        // Only http.port, http.interface and server.url are written; the file is read as v1.
        Files.writeString(file.toPath(), "http.port=8040\nhttp.interface=0.0.0.0\nserver.url=http://localhost:8046/access\n");

        AccessClientMigratableConfig config = new AccessClientMigratableConfig(file);
        assertEquals(AccessClientMigratableConfigVersion.v1, config.getConfigVersion());
        // migrateIfNeeded returns true when it changed the config.
        assertTrue(new ConfigMigrationRunner().migrateIfNeeded(config));

        // A fresh read from the file shows the migration was saved, not only applied in memory.
        AccessClientMigratableConfig reread = new AccessClientMigratableConfig(file);
        assertEquals(AccessClientMigratableConfigVersion.v2, reread.getConfigVersion());
        // Both http.* properties are dropped, while server.url keeps its value.
        assertFalse(reread.hasProperty("http.port"));
        assertFalse(reread.hasProperty("http.interface"));
        assertEquals("http://localhost:8046/access", reread.getProperty("server.url"));
        // A v2 config needs no migration, so a second run returns false.
        assertFalse(new ConfigMigrationRunner().migrateIfNeeded(reread));
    }
}
