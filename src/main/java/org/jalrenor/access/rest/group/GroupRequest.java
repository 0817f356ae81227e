/*
 * Fluent contract for building a group create request. Each setter returns the request so calls
 * chain, and custom data can be set as a whole map or added one key at a time. create() is the
 * entry point and returns the package's default implementation.
 */
package org.jalrenor.access.rest.group;

import java.util.Map;

import org.jalrenor.access.model.Realm;
import org.jalrenor.access.rest.user.CustomDataBuilder;

public interface GroupRequest extends CustomDataBuilder {

    String getName();

    GroupRequest name(String name);

    String getDescription();

    GroupRequest description(String description);

    boolean isAutoJoin();

    GroupRequest autoJoin(boolean autoJoin);

    Realm getRealm();

    GroupRequest realm(Realm realm);

    String getRealmAttributes();

    GroupRequest realmAttributes(String realmAttributes);

    Map<String, String> getCustomData();

    GroupRequest customData(Map<String, String> customData);

    @Override
    GroupRequest addCustomData(String key, String value);

    static GroupRequest create() {
        return new GroupRequestImpl();
    }

}
