package org.jalrenor.access.key.master.exception;

/**
 * The master key fingerprint could not be stored.
 */
public class MasterKeyStorageException extends Exception {
}
