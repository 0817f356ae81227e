package org.jalrenor.access.client.confstore;

import java.security.cert.Certificate;

import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.version.AccessVersion;

/**
 * Where a service keeps what it needs to talk to Access: its service id and node id, the Access root certificate,
 * the service admin token from the join, and (before the first join) bootstrap admin credentials.
 */
public interface AccessClientConfigStore {

    void storeAccessClientVersion(AccessVersion version);

    ServiceId getServiceId();

    String getServiceNodeId();

    /**
     * Check this before calling getRootCertificate.
     */
    boolean isRootCertificateExists();

    Certificate getRootCertificate();

    void storeRootCertificate(Certificate certificate);

    void storeAdminToken(String tokenValue);

    /**
     * Forgets the stored service admin token (before a rejoin).
     */
    void revokeAdminToken();

    /**
     * After this, isBootstrapAdminCredentialsExist below reports whether the credentials remain.
     */
    void discardBootstrapAdminCredentials();

    /**
     * Check this before getBootstrapAdminCredentials, which returns a pair: index 0 the user name,
     * index 1 the password.
     */
    boolean isBootstrapAdminCredentialsExist();

    /**
     * @return user name and password
     */
    String[] getBootstrapAdminCredentials();
}
