/*
 * Compares two instances of a supported model class by looking up a comparison function registered
 * under the class's simple name and returning an Apache Commons DiffResult. The constructor fills
 * the map once, with one lambda per class that casts both arguments and delegates to a private
 * per-class method. After that, diffFor and containsClass only read the map.
 */
package org.jalrenor.access.model;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import org.apache.commons.lang3.builder.DiffBuilder;
import org.apache.commons.lang3.builder.DiffResult;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.jalrenor.common.config.diff.DiffFunctions;

public class DiffFunctionsImpl implements DiffFunctions {

    /**
     * Keyed by simple class name, so lookups ignore the package.
     */
    Map<String, BiFunction<Object, Object, DiffResult>> diffFunctions = new HashMap<>();

    @Override
    public <T> DiffResult diffFor(Class<T> c, T object, T other) {
        // An unregistered class has no entry, so get returns null and apply throws
        // NullPointerException; check containsClass first.
        return diffFunctions.get(c.getSimpleName()).apply(object, other);
    }

    @Override
    public <T> boolean containsClass(Class<T> c) {
        return diffFunctions.containsKey(c.getSimpleName());
    }

    private DiffResult permissionPrincipalType(PermissionPrincipalType object, PermissionPrincipalType other) {
        // No fields are appended, so the result never lists any differences.
        DiffBuilder db = new DiffBuilder(object, other, ToStringStyle.DEFAULT_STYLE, false);
        return db.build();
    }

    private DiffResult realm(Realm object, Realm other) {
        DiffBuilder db = new DiffBuilder(object, other, ToStringStyle.DEFAULT_STYLE, false);
        // Only the name is compared, matching how Realm defines equality.
        db.append("name", object.getName(), other.getName());
        return db.build();
    }

    private DiffResult userStatus(UserStatus object, UserStatus other) {
        DiffBuilder db = new DiffBuilder(object, other, ToStringStyle.DEFAULT_STYLE, false);
        db.append("name", object.getName(), other.getName());
        return db.build();
    }

    public DiffFunctionsImpl() {
        diffFunctions.put("PermissionPrincipalType", (object, other) -> {
            return permissionPrincipalType((PermissionPrincipalType) object, (PermissionPrincipalType) other);
        });
        diffFunctions.put("Realm", (object, other) -> {
            return realm((Realm) object, (Realm) other);
        });
        diffFunctions.put("UserStatus", (object, other) -> {
            return userStatus((UserStatus) object, (UserStatus) other);
        });
    }

}
