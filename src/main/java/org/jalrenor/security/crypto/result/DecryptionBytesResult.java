package org.jalrenor.security.crypto.result;

public class DecryptionBytesResult {
    private final byte[] decryptedData;
    private final DecryptionStatus status;

    public DecryptionBytesResult(byte[] decryptedData, DecryptionStatus status) {
        this.decryptedData = decryptedData;
        this.status = status;
    }

    public byte[] getDecryptedData() {
        return decryptedData;
    }

    public DecryptionStatus getStatus() {
        return status;
    }
}
