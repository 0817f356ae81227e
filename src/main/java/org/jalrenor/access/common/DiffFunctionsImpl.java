/*
 * Computes field-level differences between two objects of one class through a per-class function
 * registered in the constructor and keyed by the class's simple name. Callers check containsClass
 * before calling diffFor. Each function compares one or two fields and returns the builder's
 * DiffResult.
 */
package org.jalrenor.access.common;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import org.apache.commons.lang3.builder.DiffBuilder;
import org.apache.commons.lang3.builder.DiffResult;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.jalrenor.common.config.diff.DiffFunctions;

public class DiffFunctionsImpl implements DiffFunctions {

    /**
     * Keyed by getSimpleName, so two classes sharing a simple name would share one entry.
     */
    Map<String, BiFunction<Object, Object, DiffResult>> diffFunctions;

    @Override
    public <T> DiffResult diffFor(Class<T> c, final T object, final T other) {
        // An unregistered class gets a null map entry, so apply throws NullPointerException; check
        // containsClass first.
        return diffFunctions.get(c.getSimpleName()).apply(object, other);
    }

    @Override
    public <T> boolean containsClass(Class<T> c) {
        return diffFunctions.containsKey(c.getSimpleName());
    }

    private DiffResult action(final Action object, final Action other) {
        // Passing false for testTriviallyEqual makes the builder compare the appended fields even
        // when both objects are the same instance or equal.
        DiffBuilder db = new DiffBuilder(object, other, ToStringStyle.DEFAULT_STYLE, false);
        db.append("code", object.getCode(), other.getCode());
        return db.build();
    }

    private DiffResult serviceId(final ServiceId object, final ServiceId other) {
        DiffBuilder db = new DiffBuilder(object, other, ToStringStyle.DEFAULT_STYLE, false);
        db.append("instanceId", object.getInstanceId(), other.getInstanceId());
        db.append("serviceType", object.getServiceType(), other.getServiceType());
        return db.build();
    }

    private DiffResult resourceType(final ResourceType object, final ResourceType other) {
        DiffBuilder db = new DiffBuilder(object, other, ToStringStyle.DEFAULT_STYLE, false);
        db.append("key", object.getKey(), other.getKey());
        return db.build();
    }

    public DiffFunctionsImpl() {
        diffFunctions = new HashMap<>();
        diffFunctions.put("Action", (object, other) -> action((Action) object, (Action) other));
        diffFunctions.put("ServiceId", (object, other) -> serviceId((ServiceId) object, (ServiceId) other));
        diffFunctions.put("ResourceType", (object, other) -> resourceType((ResourceType) object, (ResourceType) other));
    }
}
