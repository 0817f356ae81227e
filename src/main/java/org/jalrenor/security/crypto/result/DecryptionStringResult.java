package org.jalrenor.security.crypto.result;

public class DecryptionStringResult {
    private final String decryptedData;
    private final DecryptionStatus status;

    /**
     * A value that needed no decryption.
     */
    public DecryptionStringResult(String decryptedData) {
        this(decryptedData, DecryptionStatus.NOT_ENCRYPTED);
    }

    public DecryptionStringResult(String decryptedData, DecryptionStatus status) {
        this.decryptedData = decryptedData;
        this.status = status;
    }

    public String getDecryptedData() {
        return decryptedData;
    }

    public DecryptionStatus getStatus() {
        return status;
    }
}
