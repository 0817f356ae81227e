/*
 * Stores, reads and waits for hex-encoded keys. Saving extracts the raw secret from an
 * EncryptionWrapper, hex-encodes it, writes it and then restricts the file's permissions. Both
 * waitForKey variants share one polling loop that rechecks once a second until the key appears or
 * the timeout elapses. They then check again themselves and throw an IllegalStateException from
 * keyResolutionFailure if the key is missing, or, for supplied keys, blank or not hex.
 */
package org.jalrenor.security.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.annotation.Nullable;
import javax.crypto.SecretKey;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.util.encoders.Hex;
import org.jalrenor.security.crypto.EncryptionWrapper;
import org.jalrenor.security.crypto.EncryptionWrapperFactory;
import org.jalrenor.security.crypto.SecretProvider;
import org.jalrenor.security.file.SecurityFolderHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyUtils {
    private static final Logger log = LoggerFactory.getLogger(KeyUtils.class);

    /**
     * Minimum gap, in seconds, between "key is missing" info lines while polling.
     */
    private static final int LOG_PRINT_INTERVAL_SECONDS = 5;

    public static void saveKeyToFile(File keyFile, EncryptionWrapper keyWrapper) {
        // keyFile must have a parent path. A failed mkdirs only warns; the write below then fails
        // and is wrapped.
        if (!keyFile.getParentFile().exists()) {
            boolean created = keyFile.getParentFile().mkdirs();
            if (!created) {
                log.warn("Unable to create directory {}!", keyFile.getParentFile().getPath());
            }
        }
        try {
            // keyWrapper must also implement SecretProvider; otherwise the ClassCastException is
            // wrapped like any other failure.
            SecretKey secretKey = ((SecretProvider) keyWrapper).getSecret();
            byte[] keyBytes = secretKey.getEncoded();
            // Each key byte becomes two ASCII hex characters, so a 16-byte key is stored as 32
            // characters with no newline.
            byte[] encodedBytes = Hex.encode(keyBytes);
            Path keyPath = Files.write(keyFile.toPath(), encodedBytes);
            SecurityFolderHelper.setPermissionsOnSecurityFile(keyPath, SecurityFolderHelper.PERMISSIONS_MODE_600);
        } catch (Exception e) {
            throw new RuntimeException("Could not save key " + keyFile.getName(), e);
        }

    }

    /**
     * Reads the key from the file, with surrounding whitespace trimmed.
     */
    public static String readKeyFromFile(File joinKeyFile) throws IOException {
        // Trimming removes surrounding whitespace such as a trailing newline; this overload reads
        // with the platform default charset.
        return StringUtils.trim(FileUtils.readFileToString(joinKeyFile));
    }

    public static void initKey(File keyFile, String key) {
        // The factory turns the string into a wrapper, so persisting goes through the same
        // directory and permission handling as saveKeyToFile.
        EncryptionWrapper keyWrapper = EncryptionWrapperFactory.aesKeyWrapperFromString(key);
        saveKeyToFile(keyFile, keyWrapper);
    }

    /**
     * Waits for key resolution and will fail if the key is not resolved successfully within the specified timeout.
     */
    public static void waitForKey(String keyName, long timeoutMillis, File keyFile) {
        // Existence is checked again below, so the decision uses the state after the last poll.
        waitUntilKeyIsAvailable(keyName, timeoutMillis, keyFile::exists, 1);
        if (!keyFile.exists()) {
            throw keyResolutionFailure(keyName, null);
        }

        resolvedSuccessfullyLog(keyName);
    }

    public static String waitForKey(String keyName, long timeoutMillis, Supplier<Optional<String>> keyRetriever) {
        // keyRetriever is called on every poll and once more after, so it must tolerate repeated
        // calls; only that last result is validated and returned.
        waitUntilKeyIsAvailable(keyName, timeoutMillis, () -> keyRetriever.get().isPresent(), 1);

        Optional<String> key = keyRetriever.get();
        if (key.isPresent()) {
            validateKey(keyName, key.get());
            resolvedSuccessfullyLog(keyName);
            return key.get();
        }

        throw keyResolutionFailure(keyName, null);
    }

    public static void validateHexEncoding(String joinKey) throws DecoderException{
        // decodeHex throws DecoderException for an odd length or any non-hex character: "0a1B"
        // passes, "abc" fails. The decoded bytes are discarded.
        org.apache.commons.codec.binary.Hex.decodeHex(joinKey.toCharArray());
    }

    /**
     * Waits for the key existence.
     *
     * @param keyName                 Used during the process will print / use key name in logs, errors and etc
     * @param timeoutMillis           Timeout when to fail a key resolution
     * @param keyExistenceSupplier    Key existence validation supplier
     * @param existenceCheckDelaySecs Delay between each key existence validation check.
     * @return true if key exists; otherwise false.
     */
    static boolean waitUntilKeyIsAvailable(String keyName, long timeoutMillis, BooleanSupplier keyExistenceSupplier, int existenceCheckDelaySecs) {
        long startTime = System.currentTimeMillis();
        long now = startTime;
        // Starting at 0 makes the first pass see a huge gap, so it records the time without
        // logging. Info lines then appear at most every five seconds.
        long lastWaitingLogEntryTime = 0;

        if (log.isDebugEnabled()) {
            log.debug("{}Resolving {} key with {} seconds timeout", getPrefixForLogs(keyName), keyName, TimeUnit.MILLISECONDS.toSeconds(timeoutMillis));
        }

        // Waiting until we succeed or timeout
        while (!keyExistenceSupplier.getAsBoolean() && (now - startTime) < timeoutMillis) {
            // This is measured from the previous log point, so the logged pending value is about
            // five seconds, not the total wait.
            long secondsPending = TimeUnit.MILLISECONDS.toSeconds(now - lastWaitingLogEntryTime);
            if (secondsPending >= LOG_PRINT_INTERVAL_SECONDS) {
                if (lastWaitingLogEntryTime > 0 && log.isInfoEnabled()) {
                    log.info("{}{} key is missing. Pending for {} seconds with {} seconds timeout", getPrefixForLogs(keyName),
                            StringUtils.capitalize(keyName), secondsPending, TimeUnit.MILLISECONDS.toSeconds(timeoutMillis));
                }
                lastWaitingLogEntryTime = now;
            }

            // Elapsed time is checked before sleeping, so the wait can overrun the timeout by up
            // to one delay. With 3000 ms and a 1 s delay, checks happen near 0, 1, 2 and 3 s, and
            // a timeout of 0 skips sleeping entirely.
            sleep(existenceCheckDelaySecs, keyName);
            now = System.currentTimeMillis();
        }

        return keyExistenceSupplier.getAsBoolean();
    }

    public static void sleep(long secToSleep, String keyName) {
        try {
            // An interrupt ends this sleep early and is logged, and polling simply continues.
            Thread.sleep(secToSleep * 1000);
        } catch (InterruptedException e) {
            log.warn("{}Sleep interrupted while waiting for {} key", getPrefixForLogs(keyName), keyName);
            log.debug("", e);
        }
    }

    private static void validateKey(String keyName, String key) {
        if (StringUtils.isBlank(key)) {
            throw keyResolutionFailure(keyName, new IllegalStateException("Corrupted " + keyName + " key: Empty " + keyName + " key"));
        }
        try {
            validateHexEncoding(key);
        } catch (DecoderException e) {
            throw keyResolutionFailure(keyName, new IllegalStateException("Corrupted " + keyName + " key: key must be hex encoded"));
        }
    }

    private static void resolvedSuccessfullyLog(String keyName) {
        if (log.isDebugEnabled()) {
            log.debug("{}{} key resolved successfully", getPrefixForLogs(keyName), StringUtils.capitalize(keyName));
        }
    }

    /**
     * Builds the exception but does not throw it; callers throw it. With no cause, the message
     * reports a missing key and nothing is logged. With a cause, only its message is carried over
     * and logged at error level, and the cause is not chained.
     */
    private static IllegalStateException keyResolutionFailure(String keyName, @Nullable Throwable exception) {
        IllegalStateException toThrow;
        if (exception == null) {
            toThrow = new IllegalStateException(getPrefixForLogs(keyName) + "Failed resolving " + keyName + " key; Missing " + keyName + " key");
        } else {
            if (log.isDebugEnabled()) {
                log.debug("", exception);
            }
            String errorMessage = String.format("%sFailed resolving %s key; %s", getPrefixForLogs(keyName), keyName, exception.getMessage());
            log.error(errorMessage);
            toThrow = new IllegalStateException(errorMessage);
        }
        return toThrow;
    }

    /**
     * Returns the cluster join log prefix for the join key, otherwise an empty prefix.
     */
    private static String getPrefixForLogs(String keyName) {
        // The match ignores case, so "JOIN" also gets the prefix; any other name gets none.
        return keyName.equalsIgnoreCase("join") ? "Cluster join: " : "";
    }

    private KeyUtils() {
    }
}
