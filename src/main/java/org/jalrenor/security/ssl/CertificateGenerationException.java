package org.jalrenor.security.ssl;

public class CertificateGenerationException extends Exception {

    public CertificateGenerationException(String message, Throwable cause) {
        super(message, cause);
    }
}
