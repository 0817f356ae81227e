/*
 * Exercises the configuration service base class with a two-field configuration, an in-memory
 * storage holder, DiffBuilder-based diff functions and a service subclass whose files all sit in a
 * per-test temporary directory. Encryption is modeled by prefixing the password with "enc:", and
 * decryption by stripping that prefix, so the stored value shows which form was saved. The
 * assertions show that the service keeps the decrypted configuration in memory and saves the
 * encrypted one to storage. They also show it writes a latest YAML file, notifies listeners
 * registered per field name and counts published events. Each test calls initializeConfiguration
 * before reading or updating.
 */
package org.jalrenor.config.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.DiffBuilder;
import org.apache.commons.lang3.builder.DiffResult;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.jalrenor.common.YamlUtils;
import org.jalrenor.common.config.diff.DiffFunctions;
import org.jalrenor.config.bean.mutable.MutableConfiguration;
import org.jalrenor.config.service.InternalConfigurationService.ConfigurationDiffResult;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InternalConfigurationServiceBaseTest {

    /**
     * JUnit makes a new directory for each test, so import, secret and latest files written by one
     * test are not seen by another.
     */
    @TempDir
    Path dir;

    /**
     * A configuration with one plain and one secret value; encrypted secrets carry an "enc:" prefix.
     */
    public static class ServiceConfig implements MutableConfiguration {
        /**
         * A fresh service with empty storage reports this "default" name after
         * initializeConfiguration.
         */
        private String name = "default";
        private String password;
        /**
         * Tells the service whether password holds the "enc:"-prefixed form; the with helper
         * always sets it together with the password.
         */
        private boolean encrypted;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        @Override
        public boolean isEncrypted() {
            return encrypted;
        }

        public void setEncrypted(boolean encrypted) {
            this.encrypted = encrypted;
        }

        @Override
        public int getMaxConfigFilesToRetain() {
            return 1;
        }

        /**
         * This configuration reads no secrets from system properties, so there is nothing to
         * clear.
         */
        @Override
        public void clearSecretSystemProperties() {
        }

        @Override
        public void overrideSecretPropertyValues(MutableConfiguration secretConfiguration) {
            // Copies only the password, so a secret file that sets just the password leaves an
            // imported name in place. The cast holds because the service uses ServiceConfig for
            // all three of its type arguments.
            password = ((ServiceConfig) secretConfiguration).getPassword();
        }

        /**
         * Builds a new instance and ignores the receiver's own fields, so the encrypt and decrypt
         * overrides return copies and leave their input unchanged.
         */
        ServiceConfig with(String name, String password, boolean encrypted) {
            ServiceConfig config = new ServiceConfig();
            config.name = name;
            config.password = password;
            config.encrypted = encrypted;
            return config;
        }
    }

    static class Functions implements DiffFunctions {
        @Override
        public <T> boolean containsClass(Class<T> diffClass) {
            // Any class other than ServiceConfig gets false, so these functions produce diffs for
            // this one type.
            return diffClass == ServiceConfig.class;
        }

        @Override
        public <T> DiffResult diffFor(Class<T> diffClass, T lhs, T rhs) {
            ServiceConfig l = (ServiceConfig) lhs;
            ServiceConfig r = (ServiceConfig) rhs;
            // With testTriviallyEqual false, every appended field is compared even when both sides
            // are the same object. Each differing field yields one Diff named "name" or
            // "password". The test expects a listener registered under such a name to get only
            // changes to that field.
            return new DiffBuilder<>(l, r, ToStringStyle.DEFAULT_STYLE, false)
                    .append("name", l.getName(), r.getName())
                    .append("password", l.getPassword(), r.getPassword())
                    .build();
        }
    }

    static class Storage implements ConfigurationStorageService<ServiceConfig> {
        /**
         * Stays null until the first save, so findConfig on a new Storage is empty and the service
         * falls back to its default instance.
         */
        ServiceConfig saved;

        @Override
        public Optional<ServiceConfig> findConfig() {
            return Optional.ofNullable(saved);
        }

        @Override
        public void saveConfig(ServiceConfig configuration) {
            saved = configuration;
        }
    }

    /**
     * A non-static inner class, so the file getters can resolve paths in the test's temporary
     * directory.
     */
    class Service extends InternalConfigurationServiceBase<ServiceConfig, ServiceConfig, ServiceConfig> {
        /**
         * Incremented on each publishEvent call; one update is expected to leave it at 1.
         */
        int published;

        Service(Storage storage) {
            super(storage, YamlUtils.getInstance(), new Functions(), ServiceConfig.class);
        }

        @Override
        protected File getConfigSecretFile() {
            return dir.resolve("svc.secret.yml").toFile();
        }

        @Override
        protected File getConfigImportFile() {
            return dir.resolve("svc.config.import.yml").toFile();
        }

        @Override
        protected File getConfigPatchFile() {
            return dir.resolve("svc.config.patch.yml").toFile();
        }

        @Override
        protected File getConfigLatestFile() {
            return dir.resolve("svc.config.latest.yml").toFile();
        }

        @Override
        protected void publishEvent(long timestamp) {
            published++;
        }

        @Override
        protected ServiceConfig newDefaultInstance() {
            return new ServiceConfig();
        }

        @Override
        protected ServiceConfig getWithEncryptedSecretProperties(ServiceConfig config) {
            // A null password stays null. For "renamed" and "s3cret", the copy holds "enc:s3cret"
            // and is marked encrypted.
            return config.with(config.getName(), config.getPassword() == null ? null : "enc:" + config.getPassword(), true);
        }

        @Override
        protected ServiceConfig getWithDecryptedSecretProperties(ServiceConfig config) {
            String password = config.getPassword();
            // Drops as many leading characters as "enc:" has, so a non-null value passed here is
            // expected to carry that prefix; "enc:s3cret" becomes "s3cret".
            return config.with(config.getName(), password == null ? null : password.substring("enc:".length()), false);
        }
    }

    @Test
    void loadsUpdatesAndNotifiesListeners() throws IOException {
        Storage storage = new Storage();
        Service service = new Service(storage);
        // Storage is empty, so the configuration comes from newDefaultInstance, whose name is
        // "default".
        service.initializeConfiguration();
        assertEquals("default", service.getConfiguration().getName());

        List<ConfigurationDiffResult<ServiceConfig>> nameChanges = new ArrayList<>();
        service.register(() -> "name", nameChanges::add);
        List<ConfigurationDiffResult<ServiceConfig>> passwordChanges = new ArrayList<>();
        // Registered only to show that an update which changes just the name never reaches it.
        service.register(() -> "password", passwordChanges::add);

        // A clone is edited, so the configuration the service holds stays intact and serves as the
        // old side of the diff checked below.
        ServiceConfig update = service.cloneMutableConfiguration();
        update.setName("renamed");
        service.updateConfiguration(update);

        assertEquals(1, nameChanges.size());
        assertEquals("default", nameChanges.get(0).getOldConfiguration().getName());
        assertEquals("renamed", nameChanges.get(0).getNewConfiguration().getName());
        assertEquals("name", nameChanges.get(0).getDiffs().iterator().next().getFieldName());
        assertTrue(passwordChanges.isEmpty());
        // The update was given in plain form, yet storage receives the encrypted copy.
        assertTrue(storage.saved.isEncrypted());
        assertEquals(1, service.published);
        assertTrue(Files.readString(dir.resolve("svc.config.latest.yml")).contains("renamed"));

        // an encrypted update is kept and passed on decrypted
        service.updateConfiguration(new ServiceConfig().with("renamed", "enc:s3cret", true));
        // In memory the password is decrypted while storage keeps "enc:s3cret". Only the password
        // differs from before, so this is the first entry the password listener gets.
        assertEquals("s3cret", service.getConfiguration().getPassword());
        assertEquals("s3cret", passwordChanges.get(0).getNewConfiguration().getPassword());
        assertEquals("enc:s3cret", storage.saved.getPassword());

        // a fresh service loads what was stored
        Service restarted = new Service(storage);
        // The new service shares the storage, reads the encrypted value and decrypts it on load.
        restarted.initializeConfiguration();
        assertEquals("s3cret", restarted.getConfiguration().getPassword());
    }

    @Test
    void importAndSecretFilesAreAppliedOnceAndDeleted() throws IOException {
        // The import file sets only the name and the secret file only the password, so each
        // source's effect can be checked apart.
        Files.writeString(dir.resolve("svc.config.import.yml"), "name: imported\n");
        Files.writeString(dir.resolve("svc.secret.yml"), "password: fromfile\n");
        Storage storage = new Storage();
        Service service = new Service(storage);
        List<ConfigurationDiffResult<ServiceConfig>> calls = new ArrayList<>();
        // The assertions expect two calls in total, the first with no old configuration.
        service.registerAndExecute(() -> "password", calls::add);

        service.initializeConfiguration();

        assertEquals("imported", service.getConfiguration().getName());
        assertEquals("fromfile", service.getConfiguration().getPassword());
        assertEquals("imported", storage.saved.getName());
        // The password taken from the secret file is held in memory only and never saved.
        assertNull(storage.saved.getPassword());
        assertFalse(Files.exists(dir.resolve("svc.config.import.yml")));
        assertFalse(Files.exists(dir.resolve("svc.secret.yml")));
        // After initialization both source files are gone, so they are applied a single time.
        assertEquals(2, calls.size());
        assertNull(calls.get(0).getOldConfiguration());
    }

    @Test
    void publishErrorsAreThrownUnlessIgnored() {
        Service service = new Service(new Storage()) {
            @Override
            protected void publishEvent(long timestamp) {
                // Makes every publish fail, to show how updateConfiguration reports it.
                throw new IllegalStateException("no bus");
            }
        };
        service.initializeConfiguration();

        // Without the ignore flag the publish error reaches the caller.
        assertThrows(IllegalStateException.class, () -> service.updateConfiguration(new ServiceConfig().with("a", null, false)));
        // Passing true ignores the publish failure, and the name check shows that the update still
        // took effect.
        service.updateConfiguration(new ServiceConfig().with("b", null, false), true);
        assertEquals("b", service.getConfiguration().getName());
    }
}
