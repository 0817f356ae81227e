/*
 * Read-only view of a group: its name, description, auto-join flag, realm, realm attributes,
 * created and modified timestamps, and string custom data. Custom data can be read as a whole map,
 * declared never null, or one key at a time, where the result may be null.
 */
package org.jalrenor.access.rest.group;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.model.Realm;

public interface Group {

    @Nonnull
    String getName();

    String getDescription();

    boolean isAutoJoin();

    Realm getRealm();

    String getRealmAttributes();

    long getCreated();

    long getModified();

    @Nonnull
    Map<String, String> getCustomData();

    @Nullable
    String getCustomData(String key);

}
