/*
 * Contract for storing and reading one root certificate, which may be null.
 */
package org.jalrenor.access.client;

import java.security.cert.Certificate;

import javax.annotation.Nullable;

public interface RootCertificateHolder {
    @Nullable Certificate get();
    void set(@Nullable Certificate certificate);
}
