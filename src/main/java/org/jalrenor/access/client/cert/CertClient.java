package org.jalrenor.access.client.cert;

import java.security.cert.Certificate;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.AccessClientBase;

/**
 * An interface to certificates related API on the Access server.
 */
public interface CertClient extends AccessClientBase<CertClient> {

    /**
     * Fetch the Access instance's root certificate
     *
     * @return the Access instance's root certificate
     */
    @Nonnull
    Certificate getRootCertificate();
}
