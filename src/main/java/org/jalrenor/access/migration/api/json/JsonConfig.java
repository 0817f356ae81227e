/*
 * Holds a JSON document as nested maps and lets migrations read, write and delete fields by dotted
 * or list paths. Parsing in init is followed at once by a migration run on this object. Converters
 * edit the map through set, get and remove, and updateVersion stores the version string under the
 * subclass's version field. save does nothing, so migrated data lives only in memory until it is
 * read back with toJsonString.
 */
package org.jalrenor.access.migration.api.json;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.migration.ConfigMigrationRunner;
import org.jalrenor.access.migration.api.MigratableConfig;
import org.jalrenor.access.migration.api.MigratableConfigVersion;
import org.jalrenor.common.JsonUtils;

public abstract class JsonConfig implements MigratableConfig {

    protected Map data;

    public JsonConfig(@Nonnull String jsonContent) {
        init(jsonContent);
    }

    protected void init(String jsonContent) {
        data = JsonUtils.getInstance().readValue(jsonContent, Map.class);
        new ConfigMigrationRunner().migrateIfNeeded(this);
    }

    @Nonnull
    protected abstract String getVersionFieldName();

    @Override
    public void save() {
        // JsonConfig data is only set on creation, there is nothing to persist.
    }

    public String toJsonString() {
        return JsonUtils.getInstanceSerializingNulls().valueToString(data);
    }

    @Override
    public void updateVersion(@Nonnull MigratableConfigVersion version) {
        set(Collections.singletonList(getVersionFieldName()), version.getVersionString());
    }

    /**
     * Splits on literal dots, so "a.b" becomes [a, b]. A key that itself contains a dot is
     * reachable only through the list form.
     */
    public void set(@Nonnull String fieldPath, Object value) {
        String[] path = fieldPath.split("\\.");
        set(Arrays.asList(path), value);
    }

    /**
     * Missing intermediate objects are created. For example, set("a.b.c", 1) on {} yields {a: {b:
     * {c: 1}}}.
     */
    public void set(@Nonnull List<String> path, Object value) {
        Map parent = getOrCreateParent(path);
        parent.put(path.get(path.size() - 1), value);
    }

    public boolean remove(String path) {
        return remove(Arrays.asList(path.split("\\.")));
    }

    /**
     * @return Whether the given field was removed.
     */
    public boolean remove(@Nonnull List<String> path) {
        Map parent = getParent(path);
        String field = path.get(path.size() - 1);
        // Uses containsKey rather than a null check, so a field holding an explicit null is still
        // removed and reported as true.
        if (parent != null && parent.containsKey(field)) {
            parent.remove(field);
            return true;
        }
        return false;
    }

    private Map getOrCreateParent(@Nonnull List<String> path) {
        Map parent = getParent(path);
        if (parent != null) {
            return parent;
        }
        // Recurses one level up. The recursion ends once a prefix's parent exists, at the latest
        // for a one-element path whose parent is the root map.
        Map grandparent = getOrCreateParent(path.subList(0, path.size() - 1));
        parent = new LinkedHashMap();
        grandparent.put(path.get(path.size() - 2), parent);
        return parent;
    }

    @Nullable
    private Map getParent(@Nonnull List<String> path) {
        List<String> parentPath = path.subList(0, path.size() - 1);
        Object parentObj = get(parentPath);
        // A scalar or array where an object is needed raises an error instead of being replaced.
        if (parentObj != null && !(parentObj instanceof Map)) {
            throw newIllegalPathException(String.join(".", parentPath), parentObj);
        }
        return (Map) parentObj;
    }

    @Nullable
    public Object get(@Nonnull String path) {
        return get(Arrays.asList(path.split("\\.")));
    }

    @Nullable
    public Object get(@Nonnull List<String> path) {
        Object current = data;
        Map currentMap;
        String field;
        // A missing key stops the walk and yields null, so null means either an absent field or an
        // explicit null. An empty path returns the root.
        for (int i = 0; i < path.size() && current != null; i++) {
            // For example, in {a: 5}, get("a.b") finds 5 at step two and throws naming "a.b".
            if (!(current instanceof Map)) {
                String subFieldPath = String.join(".", path.subList(0, i + 1));
                throw newIllegalPathException(subFieldPath, current);
            }
            field = path.get(i);
            currentMap = (Map) current;
            current = currentMap.get(field);
        }
        return current;
    }

    protected IllegalArgumentException newIllegalPathException(@Nonnull String path, Object value) {
        return new IllegalArgumentException("Field path '" + path + "' contains a value: " + value + ", only JSON objects (Map) are expected.");
    }

}
