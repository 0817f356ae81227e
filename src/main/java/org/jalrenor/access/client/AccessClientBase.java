package org.jalrenor.access.client;

import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Common part of every access client: a copy of the client with other credentials is obtained by useAuth.
 */
public interface AccessClientBase<T extends AccessClientBase<T>> {

    /**
     * @return a new client of the same kind that sends the given credentials (null for none)
     */
    T useAuth(@Nullable AccessAuth auth);

    /**
     * @param onUnauthorized called when the server answers 401; gives the credentials to use from then on
     */
    T useAuth(@Nullable AccessAuth auth, @Nullable Supplier<AccessAuth> onUnauthorized);

    /**
     * Nullable: a client made with useAuth(null) sends no credentials.
     */
    @Nullable
    AccessAuth getAuth();

    boolean hasAuth();
}
