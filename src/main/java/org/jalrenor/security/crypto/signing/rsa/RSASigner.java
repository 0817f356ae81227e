package org.jalrenor.security.crypto.signing.rsa;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

/**
 * SHA1withRSA signatures.
 */
public final class RSASigner {
    private static final String ALGORITHM = "SHA1withRSA";

    private RSASigner() {
    }

    public static byte[] signDataWithSha1(byte[] data, PrivateKey privateKey) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(ALGORITHM);
        signature.initSign(privateKey);
        signature.update(data);
        return signature.sign();
    }

    /**
     * @throws SignatureException when the signature does not match the data and key
     */
    public static void verifySha1Signature(byte[] signatureBytes, byte[] data, PublicKey publicKey) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(ALGORITHM);
        signature.initVerify(publicKey);
        signature.update(data);
        if (!signature.verify(signatureBytes)) {
            throw new SignatureException("RSA signature does not match the data");
        }
    }
}
