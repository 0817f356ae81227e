package org.jalrenor.security.util;

import java.security.Provider;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Registers the Bouncy Castle provider once, under its name "BC", and hands out the registered
 * instance, so both the name-based and the Provider-based JCA builders reach the same provider.
 */
public final class BCProviderFactory {

    private BCProviderFactory() {
    }

    public static synchronized Provider getProvider() {
        Provider provider = Security.getProvider(BouncyCastleProvider.PROVIDER_NAME);
        if (provider == null) {
            provider = new BouncyCastleProvider();
            Security.addProvider(provider);
        }
        return provider;
    }
}
