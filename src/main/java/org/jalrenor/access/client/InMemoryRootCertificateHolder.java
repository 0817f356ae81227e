/*
 * Holds the root certificate in a single field, so get returns exactly what the constructor or the
 * last set stored. null is allowed throughout, and the no-argument constructor starts with none.
 */
package org.jalrenor.access.client;

import java.security.cert.Certificate;

import javax.annotation.Nullable;

public class InMemoryRootCertificateHolder implements RootCertificateHolder {

    private Certificate rootCert;

    public InMemoryRootCertificateHolder() {
        this(null);
    }

    public InMemoryRootCertificateHolder(@Nullable Certificate rootCert) {
        this.rootCert = rootCert;
    }

    @Nullable
    @Override
    public Certificate get() {
        return rootCert;
    }

    @Override
    public void set(@Nullable Certificate certificate) {
        this.rootCert = certificate;
    }
}
