/*
 * Records which setters were called on a request bean behind a dynamic proxy. invoke passes every
 * call on to the target and remembers the method name whenever the call returns the target itself.
 * toJsonMerge is answered here instead. It serialises the whole target once, maps each remembered
 * method name to a JSON property name and copies only those values. Setters must be called before
 * toJsonMerge, and the recorded set only grows over the handler's life.
 */
package org.jalrenor.access.rest;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.BeanPropertyDefinition;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Invocation handler behind the partial-update proxies (UpdateUserRequest, UpdateGroupRequest, ...). Calls go to the
 * target request; fluent setter calls (those that return the target) are recorded, and toJsonMerge() answers a JSON
 * merge document holding only the recorded properties, under their JSON names (a property set to null is sent as
 * null, which clears it on the server).
 */
public abstract class UpdateRequest<T> implements InvocationHandler {
    /**
     * A single shared mapper. Failing on empty beans is turned off, so a target with no
     * serialisable properties still converts to a tree.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

    private final T target;
    /**
     * Keeps insertion order and drops duplicates, so calling one setter twice adds one entry, and
     * keys come out in the order they were first set.
     */
    private final Set<String> changed = new LinkedHashSet<>();

    protected UpdateRequest(T target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Intercepted before forwarding, because the answer depends on the setters recorded here
        // and not on the target.
        if ("toJsonMerge".equals(method.getName()) && (args == null || args.length == 0)) {
            return toJsonMerge();
        }
        Method targetMethod = method;
        // If the interface method belongs to a type the target does not implement, the public
        // method with the same name and parameter types is looked up on the target's class.
        if (!method.getDeclaringClass().isInstance(target)) {
            try {
                targetMethod = target.getClass().getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("No " + method.getName() + " on " + target.getClass().getName(), e);
            }
        }
        // Exceptions thrown by the target come out wrapped in InvocationTargetException.
        Object result = targetMethod.invoke(target, args);
        // An identity check: a fluent setter returns the target, so the call is recorded and the
        // proxy is returned in its place, which keeps chained calls going through this handler.
        // Getters, and methods that return anything else, are not recorded.
        if (result == target) {
            changed.add(method.getName());
            return proxy;
        }
        return result;
    }

    private String toJsonMerge() {
        // Serialises the full current state once; each recorded property is then copied from this
        // tree.
        JsonNode full = MAPPER.valueToTree(target);
        ObjectNode merge = MAPPER.createObjectNode();
        JavaType type = MAPPER.constructType(target.getClass());
        List<BeanPropertyDefinition> properties = MAPPER.getSerializationConfig().introspect(type).findProperties();
        for (String setter : changed) {
            String jsonName = jsonName(properties, setter);
            // A name such as addCustomData has no property of its own, so "add" is stripped and
            // the rest uncapitalised to customData before trying again.
            if (jsonName == null && setter.startsWith("add")) {
                jsonName = jsonName(properties, StringUtils.uncapitalize(setter.substring(3)));
            }
            if (jsonName != null) {
                // A property missing from the full tree is written as explicit null. Method names
                // that match no property are skipped.
                merge.set(jsonName, full.has(jsonName) ? full.get(jsonName) : merge.nullNode());
            }
        }
        return merge.toString();
    }

    private static String jsonName(List<BeanPropertyDefinition> properties, String internalName) {
        // Matches either the Java internal name or the JSON name, so a setter named after either
        // one is found. Properties that cannot be serialised are ignored.
        return properties.stream()
                .filter(p -> p.getInternalName().equals(internalName) || p.getName().equals(internalName))
                .filter(BeanPropertyDefinition::couldSerialize)
                .map(BeanPropertyDefinition::getName)
                .findFirst()
                .orElse(null);
    }
}
