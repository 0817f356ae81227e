/*
 * Bootstraps a service's master encryption key and reconciles it with the key fingerprint held in
 * storage. handleMasterKey drives the flow. It loads the key from configuration or generates one,
 * then wraps its fingerprint in a MasterKeyStatus. It inserts that status when storage has none
 * and otherwise checks that it exists there. Only on success does it write a newly generated key
 * to the key file and pass the wrapper to the subclass. Subclasses supply key generation, the
 * service name, the wait timeout and the sink for the accepted wrapper. They must assign
 * masterKeyService before handleMasterKey runs, since validation dereferences it.
 */
package org.jalrenor.access.key.master;

import com.jalrenor.sysconf.SysConfig;

import java.io.File;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nonnull;

import org.jalrenor.access.key.master.exception.MasterKeyStorageException;
import org.jalrenor.access.key.master.status.MasterKeyStatus;
import org.jalrenor.security.common.KeyUtils;
import org.jalrenor.security.crypto.EncryptionWrapper;
import org.jalrenor.security.crypto.EncryptionWrapperFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MasterKeyBootstrapper {
    protected static final Logger log = LoggerFactory.getLogger(MasterKeyBootstrapper.class);
    protected static final long DEFAULT_WAIT_FOR_KEY_TIMEOUT = 60000L;
    private final SysConfig sysConf;
    protected MasterKeyStorage masterKeyService;

    public MasterKeyBootstrapper(SysConfig sysConf) {
        this.sysConf = Objects.requireNonNull(sysConf, "System configuration cannot be null");
    }

    /**
     * When verification fails this returns without installing a key, because the recursive call
     * made from verifyKeyAgainstDb has already rerun the whole flow.
     */
    protected void handleMasterKey() {
        log.debug("Searching for Master key under home directory.");

        EncryptionWrapper masterKeyWrapper = getOrGenerateMasterKeyWrapper();

        log.debug("Master key found.");

        MasterKeyStatus keyStatus = getKeyDetails(masterKeyWrapper);

        // Saving comes only after validation, so a generated key that storage rejects is never
        // written to disk.
        if (validateOrInsertKeyIfNeeded(keyStatus)) {
            log.debug("Master key validation/insertion succeeded.");
            saveAndSecureMasterKeyIfWasGenerated(masterKeyWrapper);
            setMasterKeyEncryptionWrapper(masterKeyWrapper);
        }
    }

    /**
     * A configured value that the factory turns into null falls through to generation. Any
     * failure, including one from generateNewMasterKey, is rethrown as IllegalStateException
     * wrapping the cause.
     */
    EncryptionWrapper getOrGenerateMasterKeyWrapper() {
        EncryptionWrapper masterEncryptionWrapper = null;
        try {
            Optional<String> masterKeyValue = getMasterKeyValue();
            if (masterKeyValue.isPresent()) {
                masterEncryptionWrapper = EncryptionWrapperFactory.aesKeyWrapperFromString(masterKeyValue.get());
            }
            if (masterEncryptionWrapper == null) {
                log.info("No master.key supplied. Generating master.key");
                masterEncryptionWrapper = generateNewMasterKey();
            }
            return masterEncryptionWrapper;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private MasterKeyStatus getKeyDetails(EncryptionWrapper masterKeyWrapper) {
        String serviceName = getServiceName();
        return new MasterKeyStatus(
                masterKeyWrapper.getFingerprint(),
                MasterKeyStatus.MasterKeyStatusEnum.on,
                serviceName,
                0L);
    }

    /**
     * Returns true at once when the insert succeeds. When storage already holds key info, or the
     * insert throws MasterKeyStorageException, the result rests on verifyKeyAgainstDb.
     */
    private boolean validateOrInsertKeyIfNeeded(@Nonnull MasterKeyStatus fsKeyDetails) {
        MasterKeyStatus dbKeyInfo = masterKeyService.getMasterKeyInfo();
        boolean shouldVerifyAgainstDb = false;
        if (dbKeyInfo == null) {
            try {
                log.debug("Attempting to insert key fingerprint into the DB.");
                masterKeyService.insertMasterKey(fsKeyDetails);
            } catch (MasterKeyStorageException e) {
                log.debug("Could not insert key fingerprint into the DB.", e);
                shouldVerifyAgainstDb = true;
            }
        } else {
            log.debug("DB already has master key associated.");
            shouldVerifyAgainstDb = true;
        }

        return !shouldVerifyAgainstDb || verifyKeyAgainstDb(fsKeyDetails);
    }

    private boolean verifyKeyAgainstDb(MasterKeyStatus fsKeyDetails) {
        log.trace("Validating master key against the DB.");

        // A mismatch is fatal when a key file exists or a key was given by parameter. With
        // neither, the code waits for a key file and restarts handleMasterKey.
        boolean sameKey = masterKeyService.isKeyExists(fsKeyDetails.getKid());
        if (!sameKey) {
            File masterKeyFile = getMasterKeyFile();
            if (!masterKeyFile.exists() && !masterKeyProvidedByParam()) {
                log.error("Found existing master key fingerprint in the DB, without master.key file. Please provide a master key file manually in '{}'.", getMasterKeyFile().getAbsolutePath());
                log.info("Waiting for 1 minute until the key is supplied manually...");
                // After the wait, the rerun reloads the key, possibly from the new file, and
                // validates again. Returning false then stops the outer call from saving or
                // installing its own earlier wrapper.
                KeyUtils.waitForKey("master", getWaitForKeyTimeoutValue(), getMasterKeyFile());
                handleMasterKey();

                // return false to indicate verification failed.
                return false;
            }

            // master.key file does not match the DB fingerprint
            throw new IllegalStateException("Master key mismatch. The provided master.key file does't match the DB fingerprint. " +
                    "Make sure your db.properties configurations are valid and the master key matches the DB you are trying to connect to.");
        }
        return true;
    }

    private void saveAndSecureMasterKeyIfWasGenerated(EncryptionWrapper masterKeyWrapper) {
        File targetKeyFile = getMasterKeyFile();
        boolean keyProvidedByParam = masterKeyProvidedByParam();
        // An existing file is never overwritten, and a key supplied by parameter is never written
        // to disk.
        if (!targetKeyFile.exists() && !keyProvidedByParam) {
            log.info("Saving master.key to {}", targetKeyFile);
            KeyUtils.saveKeyToFile(targetKeyFile, masterKeyWrapper);
        }
    }

    private boolean masterKeyProvidedByParam() {
        return getMasterKeyValue().isPresent();
    }

    Optional<String> getMasterKeyValue() {
        return sysConf.helper().getMasterKey();
    }

    private File getMasterKeyFile() {
        return new File(this.sysConf.helper().getMasterKeyFile());
    }

    protected abstract long getWaitForKeyTimeoutValue();

    protected abstract void setMasterKeyEncryptionWrapper(EncryptionWrapper masterKeyWrapper);

    protected abstract EncryptionWrapper generateNewMasterKey();

    protected abstract String getServiceName();
}
