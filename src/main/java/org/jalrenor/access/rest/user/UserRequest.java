/*
 * Fluent, JSON-bound description of a user to create or change. Each getter pairs with a
 * same-named setter that returns the request, so calls can chain. Custom-data entries are built
 * from a key, a value and flags through addCustomData.
 */
package org.jalrenor.access.rest.user;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import org.jalrenor.NakedSetters;
import org.jalrenor.access.model.Realm;
import org.jalrenor.access.model.UserStatus;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
@NakedSetters
public interface UserRequest extends CustomDataBuilder {

    /**
     * The constant names are lowercase or camelCase, so name() returns them exactly as written,
     * for example encryptedData.
     */
    enum Expand {
        groups,
        passwords,
        encryptedData,
    }

    String getUsername();

    UserRequest username(String username);

    String getPassword();

    UserRequest password(String password);

    String getEmail();

    UserRequest email(String email);

    String getFirstName();

    UserRequest firstName(String firstName);

    String getLastName();

    UserRequest lastName(String lastName);

    Realm getRealm();

    UserRequest realm(Realm realm);

    Collection<String> getAllowedIps();

    UserRequest allowedIps(Collection<String> allowedIps);

    Map<String, CustomDatumRequest> getCustomData();

    UserRequest customData(Map<String, CustomDatumRequest> customDatumMap);

    /**
     * These overloads narrow the CustomDataBuilder return type to UserRequest, so a chain can
     * carry on with the user setters.
     */
    @Override
    UserRequest addCustomData(String key, String value);

    @Override
    UserRequest addCustomData(String key, String value, boolean sensitive);

    @Override
    UserRequest addCustomData(String key, String value, boolean sensitive, boolean clusterLocal);

    /**
     * Never null: a missing key yields an empty datum rather than null, as UserRequestImpl shows.
     */
    @Nonnull
    CustomDatumRequest getCustomData(String key);

    Set<String> getGroups();

    UserRequest groups(Set<String> groups);

    UserStatus getStatus();

    UserRequest status(UserStatus userStatus);

    /**
     * Returns a UserRequestImpl whose status starts as ENABLED and whose other fields are null.
     */
    static UserRequest create() {
        return new UserRequestImpl();
    }
}
