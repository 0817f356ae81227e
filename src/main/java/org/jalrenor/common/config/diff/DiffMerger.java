/*
 * Applies a collection of DataDiff changes, each addressed by a »-separated field path, to a
 * configuration object in place through reflection. Each pass groups the diffs by their first path
 * segment and finds the matching getter and setter on the class, or on its GenerateDiffFunction
 * default implementation. It then calls the setter (for primitives, atomic values, references and
 * $$new/$$deleted leaves), edits a map or keyed collection element by element, or recurses into a
 * child object. Collection elements are matched through their DiffKey field, and {n} placeholders
 * stand for elements whose key value is given by a sibling diff. Diffs on DiffReference fields are
 * resolved against a dictionary built from the root object's DiffReferenceable maps and
 * collections; those not resolvable yet travel back up as skipped diffs and are retried after the
 * dictionary is rebuilt.
 */
package org.jalrenor.common.config.diff;

import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.Diff;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.reflect.TypeUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;
import org.jalrenor.common.ExceptionUtils;

/**
 * Only static members; the private constructor together with abstract keeps it from being
 * instantiated.
 */
public abstract class DiffMerger {
    /**
     * Placeholder text for a collection element whose key is not known yet, e.g. index 3 formats
     * as {3}; used when rebuilding entity keys.
     */
    static final String KEY_PLACEHOLDER_FORMAT = "{%d}";
    /**
     * Matches one whole placeholder such as {12}, for String.matches checks on a single key
     * segment.
     */
    static final String KEY_PLACEHOLDER_FORMAT_REGEX = "\\{\\d+\\}";
    /**
     * Splits a path around its first placeholder: group 1 is the text before the first » (it may
     * not contain »), group 2 the digits, group 3 whatever follows the optional » after the brace.
     * Example: servers»{1}»name gives servers, 1 and name; tags»{0} gives tags, 0 and an empty
     * group 3.
     */
    private static final Pattern KEY_PLACEHOLDER_REGEX = Pattern.compile(
            "^([^\u00BB]*)" + Pattern.quote("\u00BB{") + "(\\d+)" + Pattern.quote("}") + "[\u00BB]?(.*)$");
    private static final int BEFORE_KEY_PLACEHOLDER_GROUP = 1;
    private static final int KEY_PLACEHOLDER_GROUP = 2;
    private static final int AFTER_KEY_PLACEHOLDER_GROUP = 3;

    private DiffMerger() {
        // utility class
    }

    /**
     * Applies the given diffs on the object
     *
     * @param object Object to apply diff on
     * @param diffs  List of changes to apply
     * @param <T>    object type
     * @return The object the diffs were applied to
     * @see DiffUtils
     */
    public static <T> T mergeDiffs(
            @Nonnull T object,
            Collection<DataDiff<?>> diffs
    ) {
        // Starts with every diff pending; each pass returns the subset it could not apply, which
        // becomes the input of the next pass.
        Set<DataDiff> skipped = new HashSet<>(diffs);
        // Empty on the first pass, so references with a non-null value cannot resolve until the
        // dictionary is built from the partly updated object.
        Map<String, Set<Object>> refsDict = new HashMap<>();
        Map<String, Set<Object>> prev;
        // Stops when nothing is skipped or when a rebuild brings no key the previous dictionary
        // lacked, since another pass could then resolve nothing new. prev is the initial empty map
        // at the first check, so a first pass with skips is followed by a second one unless the
        // rebuilt dictionary is empty.
        do {
            prev = refsDict;
            skipped = internalApplyDiffs(refsDict, object.getClass(), object, skipped);
            if (skipped.size() > 0) {
                // Rebuilt from the object after each pass, so referenceable entries created by the
                // diffs just applied become resolvable.
                refsDict = initReferencesDictIfNeeded(object);
            }

            // do until skipped removed or we searched all the possible refs
        } while (skipped.size() > 0 && !prev.keySet().containsAll(refsDict.keySet()));

        // Diffs still skipped here could not be resolved with any dictionary that was built.
        if (skipped.size() > 0) {
            throw new IllegalArgumentException("Reference rules weren't found. " + skipped);
        }

        // The same instance that was passed in, changed in place.
        return object;
    }

    /**
     * Builds the reference dictionary from the root object's DiffReferenceable fields, each read
     * through its getter and flattened into key-to-object pairs. Map entries use the map key's
     * toString. Collection entries use the element's DiffKey getter, found from the getter's
     * declared generic element type. Equal keys from different fields merge into one set, so one
     * key can name objects of several types and refValueForObject then picks by type.
     */
    private static <T> Map<String, Set<Object>> initReferencesDictIfNeeded(T object) {
        return FieldUtils.getFieldsListWithAnnotation(object.getClass(), DiffReferenceable.class).stream()
                .map(DiffUtils::fieldToMethod)
                .map(method -> ExceptionUtils.wrapException(() -> Pair.of(method, method.invoke(object)), IllegalStateException.class))
                .flatMap(pair -> {
                    Object listOrMap = pair.getRight();
                    if (listOrMap instanceof Map) {
                        return ((Map<Object, Object>) listOrMap).entrySet().stream()
                                .map(entry -> Pair.of(entry.getKey().toString(), entry.getValue()));
                    } else if (listOrMap instanceof Collection) {
                        Type[] genericTypes =
                                ((ParameterizedType) pair.getLeft().getGenericReturnType()).getActualTypeArguments();
                        Method keyMethod = findKeyMethod(findParameterType(genericTypes[0]));

                        return ((List<Object>) listOrMap).stream()
                                .map(entry -> ExceptionUtils.wrapException(
                                        () -> Pair.of("" + keyMethod.invoke(entry), entry), IllegalStateException.class)
                                );
                    }

                    // Reached for any other value, including a getter that returns null.
                    throw new IllegalStateException(
                            DiffReferenceable.class.getSimpleName() + " must be over list or map return type");
                })
                .collect(Collectors.toMap(Pair::getLeft, pair -> ImmutableSet.of(pair.getRight()), DiffMerger::combineSets));
    }

    /**
     * Returns set of {{@link DataDiff}} that weren't processed properly for the future apply after child field was
     * updated
     */
    private static <T> Set<DataDiff> internalApplyDiffs(Map<String, Set<Object>> refsDict, Class<?> clazz, T object,
                                                        Collection<DataDiff> diffs) {
        // Getters and setters are looked up on the default implementation when the annotation
        // names one, so members that only the implementation declares are found.
        Class<?> impl = findImpl(clazz);

        // Diffs are keyed by field path and then merged by first segment: db»host and db»port both
        // land under db, so each direct member is handled once with all of its diffs.
        Map<String, Set<DataDiff>> fieldNameToDiff = DiffUtils.diffForField(diffs, DataDiff::getFieldName);
        Map<String, Set<DataDiff>> firstLevel = compressFieldsToFirstLevel(fieldNameToDiff);

        // Collected once per level and shared by all getter and setter lookups below.
        Method[] allMethods = impl.getMethods();
        // Skipped diffs are flattened into two-part DataDiffs whose field name is the prefix
        // context, » and the field name, or the field name alone when the context is null or
        // empty.
        return firstLevel.entrySet().stream()
                .flatMap(entry -> {
                    // A first-level key of "$$new" is skipped; a nested object's "$$new" leaf is set
                    // whole by processChild.
                    if (assertValidKeyAndObject(object, entry)) {
                        return Stream.of();
                    }

                    // Throws IllegalArgumentException when no getter matches, which rejects an
                    // unknown key before any setter runs for it.
                    Method getter = findGetter(allMethods, entry.getKey());
                    return processChild(refsDict, impl, object, entry.getKey(), entry.getValue(),
                            allMethods, getter, DiffUtils.methodToField(getter)).stream();
                }).map(newData -> new DataDiff<>(
                        (StringUtils.isEmpty(newData.getPrefixContext()) ? "" : newData.getPrefixContext() + "\u00BB") + newData.getFieldName(),
                        newData.getNewValue()
                )).collect(Collectors.toSet());
    }

    /**
     * Returns true for a first-level $$new key so the caller drops that group; an empty key or a
     * null target object throws instead.
     */
    private static <T> boolean assertValidKeyAndObject(T object, Map.Entry<String, Set<DataDiff>> entry) {
        if (StringUtils.isEmpty(entry.getKey())) {
            throw new IllegalArgumentException("Key must not be empty");
        } else if (object == null) {
            throw new IllegalStateException("Object for key " + entry.getKey() + " is empty");
        }

        return entry.getKey().equals("$$new");
    }

    /**
     * Resolves the class whose methods and constructor are used. The GenerateDiffFunction
     * annotation is required; its defaultImpl replaces the class only when it is assignable to it,
     * otherwise the annotated class itself is used.
     */
    private static Class<?> findImpl(Class<?> clazz) {
        if (clazz.getAnnotation(GenerateDiffFunction.class) == null) {
            throw new IllegalStateException(
                    "Class " + clazz.getName() + " must be annotated with " + GenerateDiffFunction.class.getSimpleName());
        }

        Class<?> impl = clazz;
        Class<?> defaultImpl = clazz.getAnnotation(GenerateDiffFunction.class).defaultImpl();
        if (ClassUtils.isAssignable(defaultImpl, clazz)) {
            impl = defaultImpl;
        }
        return impl;
    }

    /**
     * Returns set of DataDiff after processing what was skipped during primitive members diff
     */
    private static <T> Set<DataDiff> processChild(Map<String, Set<Object>> refsDict, Class clazz, T object, String key,
                                                  Set<DataDiff> value, Method[] allMethods, Method getter, Field field) {
        // Dispatches one first-level member to a setter call, a map or collection merge, or
        // recursion into a child object; the returned diffs are those left for a later pass.
        Class<?> param = getter.getReturnType();
        Set<DataDiff> referencedValue = value;
        boolean isReference = field.getAnnotation(DiffReference.class) != null;
        if (isReference) {
            // Replaces each new value with the referenced object or objects; diffs whose target is
            // not in the dictionary yet are dropped here.
            referencedValue = parseReference(refsDict, value, getter.getGenericReturnType());
            if (referencedValue.isEmpty()) {
                // Nothing resolvable: the original, unresolved diffs go back so mergeDiffs retries
                // them after rebuilding the dictionary.
                return value;
            }
        }

        // A single diff whose remaining path is "$$deleted" with a null value, or "$$new" with a
        // value, turns into a setter call with that value, even for complex types.
        if (isReference || isPrimitiveOrWrapperOrAtomic(param, field) || isNewOrDeletedLeaf(referencedValue, key)) {
            // in case it is a primitive, new or deleted leaf we simply call the setter
            Method setter = findSetter(allMethods, key);
            // The member is set whole; the setter's parameter type is passed on and drives value
            // conversion and collection building.
            handlePrimitive(
                    refsDict, referencedValue, diff -> invokeSetter(object, diff.getNewValue(), setter),
                    clazz.getSimpleName() + "#" + setter.getName(), setter.getParameterTypes()[0], setter, isReference
            );

            return ImmutableSet.of();
        }

        // Map and collection members are edited element by element instead of being replaced.
        if (ClassUtils.isAssignable(param, Map.class) ||
                ClassUtils.isAssignable(param, Collection.class)) {
            return handleMapOrCollection(refsDict, allMethods, object, referencedValue, getter, param, key);
        } else {
            String signature = object.getClass().getSimpleName() + "#" + getter.getName();
            Object childObject = ExceptionUtils.wrapException(() -> getter.invoke(object), IllegalStateException.class,
                    null, signature);

            // A null child is created through findImpl from the setter's parameter type and set
            // first, then read back through the getter so the recursion changes the instance the
            // parent actually holds.
            if (childObject == null) {
                Method setter = findSetter(allMethods, key);
                Object newChildObject = initObjectForType(setter.getParameterTypes()[0], key);
                ExceptionUtils.wrapException(() -> setter.invoke(object, newChildObject), IllegalStateException.class);

                childObject = ExceptionUtils.wrapException(() -> getter.invoke(object), IllegalStateException.class,
                        null, signature);
            }

            // The first incoming diff's prefix context is reused to restore the outer path of
            // anything the child skips.
            String prefixContext = referencedValue.iterator().next().getPrefixContext();
            // Child diffs get key as prefix context and lose their key» prefix, so db»host becomes
            // host under db. The child's class is the getter's declared return type, resolved
            // again through findImpl.
            return internalApplyDiffs(
                    refsDict,
                    param,
                    childObject,
                    referencedValue.stream()
                            .map(diff -> new DataDiff<>(key, removeFieldPrefix(diff, key), diff.getOldValue(), diff.getNewValue()))
                            .collect(Collectors.toSet())
            ).stream()
                    .map(d -> new DataDiff<>(prefixContext, d.getFieldName(), d.getOldValue(), d.getNewValue()))
                    .collect(Collectors.toSet());
        }
    }

    /**
     * True only for exactly one diff whose path below key is "$$deleted" and whose new value is
     * null, or "$$new" and whose new value is not null.
     */
    private static boolean isNewOrDeletedLeaf(Set<DataDiff> referencedValue, String key) {
        if (referencedValue.size() != 1) {
            return false;
        }

        DataDiff next = referencedValue.iterator().next();
        // Example: key db with diff db»$$deleted and new value null gives true; db»$$new with a
        // null value gives false and falls through to normal handling.
        return (next.getNewValue() == null ? "$$deleted" : "$$new").equals(removeFieldPrefix(next, key));
    }

    /**
     * Builds a resolved copy of each diff. A copy is kept when the original new value was null, so
     * a cleared reference is still set to null, or when the resolved value is non-null and, for a
     * collection, not empty.
     */
    private static Set<DataDiff> parseReference(Map<String, Set<Object>> refsDict, Set<DataDiff> value, Type param) {
        return value.stream()
                .map(data -> Pair.of(
                        data,
                        new DataDiff<>(data.getPrefixContext(), data.getFieldName(), data.getOldValue(),
                                refValueForObjectOrCollection(refsDict, data, param)
                        )
                ))
                .filter(oldAndNewData -> {
                    // in case we removed the reference, we want to keep it
                    return oldAndNewData.getLeft().getNewValue() == null ||
                            // in case the new reference still exists, continue as we have to get the new object
                            (oldAndNewData.getRight().getNewValue() != null &&
                                    // verify that referenced data exists
                                    (!(oldAndNewData.getRight().getNewValue() instanceof Collection) ||
                                            !((Collection) oldAndNewData.getRight().getNewValue()).isEmpty()));
                })
                .map(Pair::getRight)
                .collect(Collectors.toSet());
    }

    /**
     * Resolves a reference value against the declared type. A collection value is resolved member
     * by member against the element type, and members that are not found are left out. A Set value
     * becomes a TreeSet, so referenced elements need a natural ordering.
     */
    private static Object refValueForObjectOrCollection(Map<String, Set<Object>> refsDict,
                                                        DataDiff<Object> data, Type param) {
        if (data.getNewValue() instanceof Collection) {
            List<Object> list = ((Collection<Object>) data.getNewValue())
                    .stream()
                    .map(val -> refValueForObject(refsDict, val,
                            findParameterType(((ParameterizedType) param).getActualTypeArguments()[0])))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());

            return data.getNewValue() instanceof Set ? new TreeSet<>(list) : list;
        } else if (TypeUtils.isAssignable(param, Collection.class)) {
            // A single value on a collection-typed member resolves to one element object, not to a
            // collection.
            return refValueForObject(refsDict, data.getNewValue(),
                    findParameterType(((ParameterizedType) param).getActualTypeArguments()[0]));
        } else {
            // Otherwise the declared type is used directly as a class.
            return refValueForObject(refsDict, data.getNewValue(), (Class) param);
        }
    }

    /**
     * Looks the value up as a dictionary key and returns the first stored object whose class is
     * assignable to the wanted type, or null when none matches.
     */
    private static Object refValueForObject(Map<String, Set<Object>> refsDict, Object data, Class<?> param) {
        return refsDict.getOrDefault(data, new HashSet<>())
                .stream()
                .filter(referenced -> ClassUtils.isAssignable(referenced.getClass(), param))
                // just get first one, as most likely it is unique anyway
                .findFirst().orElse(null);
    }

    /**
     * Finds the no-argument accessor for key. Its name is get or is plus the capitalised key, or
     * its backing field carries a DiffElement whose name equals key, which lets a path segment
     * differ from the Java name.
     */
    private static Method findGetter(Method[] allMethods, String key) {
        String getterName = "get" + StringUtils.capitalize(key);
        String isserName = "is" + StringUtils.capitalize(key);

        return Stream.of(allMethods)
                .filter(method -> {
                    Field field;
                    try {
                        field = DiffUtils.methodToField(method);
                    } catch (IllegalStateException e) {
                        // failing to get field, simply should not match
                        return false;
                    }

                    return getterDelegatedName(field, method, getterName, key) ||
                            getterDelegatedName(field, method, isserName, key);
                })
                .filter(method -> method.getParameterCount() == 0)
                // methods not returning an interface take precedence
                .min(Comparator.comparingInt(DiffMerger::booleanToInt))
                .orElseThrow(() -> new IllegalArgumentException("Key \"" + key + "\" is not part of the configuration"));
    }

    /**
     * Concrete return types rank -1 and interface return types 1, so min picks a getter with a
     * concrete return type when both kinds match. Among equal ranks the first one in getMethods
     * order wins, and that order is not fixed.
     */
    private static int booleanToInt(Method first) {
        return first.getReturnType().isInterface() ? 1 : -1;
    }

    /**
     * Find setter that matches key or get param. Only single param is allowed.
     */
    public static Method findSetter(Method[] allMethods, String key) {
        Method setter = optionallyFindSetter(allMethods, key)
                .orElseThrow(() -> new IllegalArgumentException("Key " + key + " is not changeable"));

        // A same-named method with another parameter count is rejected here instead of failing at
        // invoke time.
        if (setter.getParameterCount() != 1) {
            throw new IllegalStateException(
                    "Parameter count for " + setter.getDeclaringClass().getName() + "#" + setter.getName() + " must be 1");
        }

        return setter;
    }

    /**
     * The setter name is built from the resolved getter's name through DiffUtils.toFieldName
     * rather than from key, so a DiffElement alias still reaches the property's own setter. The
     * result is empty when no method has that name; it throws like findGetter when key matches no
     * getter.
     */
    private static Optional<Method> optionallyFindSetter(Method[] allMethods, String key) {
        Method getter = findGetter(allMethods, key);
        String setterName = "set" + StringUtils.capitalize(DiffUtils.toFieldName(getter.getName()));

        return Stream.of(allMethods)
                .filter(method -> setterName.equals(method.getName()))
                // without filtering by parameter and just get one as this is supposed to be very few anyway
                .findFirst();    }

    /**
     * True when the field's non-empty DiffElement name equals key, or when the method has the
     * expected name.
     */
    private static boolean getterDelegatedName(Field field, Method method, String methodExpected, String key) {
        DiffElement mergeAnnon = field.getAnnotation(DiffElement.class);
        return (mergeAnnon != null && !StringUtils.isEmpty(mergeAnnon.name()) && key.equals(mergeAnnon.name())) ||
                methodExpected.equals(method.getName());
    }

    /**
     * Decides whether a member is replaced whole instead of merged. That holds for primitives and
     * wrappers, String, File and its subclasses, enums, fields marked DiffAtomic, and collections
     * or maps whose element or value type is one of these. With a null field only the type tests
     * apply.
     */
    public static boolean isPrimitiveOrWrapperOrAtomic(Class<?> param, Field field) {
        return ClassUtils.isPrimitiveOrWrapper(param) ||
                ClassUtils.isAssignable(param, String.class) ||
                ClassUtils.isAssignable(param, File.class) ||
                ClassUtils.isAssignable(param, Enum.class) ||
                field != null && field.isAnnotationPresent(DiffAtomic.class) ||
                field != null && isCollectionOrMapOfPrimitive(field);
    }

    /**
     * Looks one level into the declared type arguments: the value type for a map, the element type
     * for a collection. A wildcard or parameterized argument is not a Class and gives false, as
     * does a raw declaration.
     */
    private static boolean isCollectionOrMapOfPrimitive(Field field) {
        if (!(field.getGenericType() instanceof ParameterizedType)) {
            return false;
        }

        Type[] types = ((ParameterizedType) field.getGenericType()).getActualTypeArguments();
        if (ClassUtils.isAssignable(field.getType(), Map.class)) {
            if (types[1] instanceof Class) {
                return isPrimitiveOrWrapperOrAtomic((Class<?>) types[1], null);
            }
        }
        if (ClassUtils.isAssignable(field.getType(), Collection.class)) {
            if (types[0] instanceof Class) {
                return isPrimitiveOrWrapperOrAtomic((Class<?>) types[0], null);
            }
        }

        return false;
    }

    /**
     * Returns set of DataDiff after processing what was skipped during primitive members diff
     */
    private static <T> Set<DataDiff> handleMapOrCollection(Map<String, Set<Object>> refsDict, Method[] allMethods,
                                               T mainObject, Set<DataDiff> value, Method getter, Class<?> param, String key) {
        // The current container is changed in place, so the getter must return a non-null map or
        // collection.
        Object childObject = ExceptionUtils.wrapException(() -> getter.invoke(mainObject));

        // Element type at index 0 for a collection, value type at index 1 for a map.
        Type[] genericTypes = ((ParameterizedType) getter.getGenericReturnType()).getActualTypeArguments();
        Class<?> parameterType;
        Collection collection;
        Map map;

        boolean isCollection = ClassUtils.isAssignable(param, Collection.class);
        if (isCollection) {
            parameterType = findParameterType(genericTypes[0]);
            Function<Object, String> keyMethodInvoker = invokeKeyMethod(parameterType);

            collection = (Collection) childObject;
            // The collection is indexed by each element's DiffKey value as text, which gives the
            // same key-to-element view a map has. Two elements with the same key make
            // Collectors.toMap throw IllegalStateException.
            map = (Map) collection.stream().collect(Collectors.toMap(keyMethodInvoker, Function.identity()));
        } else {
            parameterType = findParameterType(genericTypes[1]);
            map = (Map) childObject;
            collection = null;
        }

        Set<DataDiff> toSkip = processMapOrCollectionElements(refsDict, key, value, parameterType, map, collection);
        // When a setter exists, the same changed container is passed back through it; without one,
        // the in-place changes stand on their own.
        optionallyFindSetter(allMethods, key).ifPresent(
                method -> invokeSetter(mainObject, isCollection ? collection : map, method)
        );
        return toSkip;
    }

    /**
     * Reduces a type argument to a class. A Class is returned as is, and a wildcard uses its first
     * upper bound, so ? extends Server gives Server and a bare ? gives Object. Parameterized and
     * variable types throw.
     */
    public static Class<?> findParameterType(Type genericType) {
        if (genericType instanceof Class) {
            return (Class<?>) genericType;
        } else if (genericType instanceof WildcardType) {
            return findParameterType(((WildcardType) genericType).getUpperBounds()[0]);
        } else {
            throw new IllegalStateException("Unsupported type of generic: " + genericType);
        }
    }

    /**
     * Returns a function that reads an element's DiffKey value and renders it by string
     * concatenation, so an Integer key 42 becomes "42". The key getter is looked up again on each
     * call.
     */
    public static Function<Object, String> invokeKeyMethod(Class<?> parameterType) {
        return v -> ExceptionUtils.wrapException(
                () -> "" + findKeyMethod(parameterType).invoke(v), IllegalStateException.class);
    }

    /**
     * The getter of the first field annotated DiffKey on the type or its superclasses.
     */
    public static Method findKeyMethod(Class<?> parameterType) {
        return DiffUtils.fieldToMethod(findKeyField(parameterType));
    }

    /**
     * Search order follows allFields: the class's own fields first, then superclass fields.
     */
    private static Field findKeyField(Class<?> parameterType) {
        return allFields(parameterType).stream()
                .filter(field -> field.getAnnotation(DiffKey.class) != null)
                .findFirst()
                .orElseThrow(() -> new IllegalStateException(DiffKey.class.getSimpleName() + " is not present on any method on " + parameterType.getName()));
    }

    /**
     * Declared fields of the class and of each superclass, in that order. Recursion stops at the
     * class whose direct superclass is Object, so an ordinary class is expected.
     */
    public static Set<Field> allFields(Class<?> clazz) {
        return ImmutableSet.<Field>builder()
                .addAll(Arrays.asList(clazz.getDeclaredFields()))
                .addAll(Object.class.equals(clazz.getSuperclass()) ? Collections.emptyList() : allFields(clazz.getSuperclass()))
                .build();
    }

    /**
     * Returns set of DataDiff after processing what was skipped during primitive members diff
     */
    private static Set<DataDiff> processMapOrCollectionElements(Map<String, Set<Object>> refsDict, String key, Set<DataDiff> value,
                                            Class<?> parameterType, Map map, Collection collection) {
        // Diffs for complex elements grouped by element key. They are applied only after every
        // diff has been sorted, so each element is created at most once.
        Map<String, Set<DataDiff>> complexes = new HashMap<>();
        // Placeholders are rewritten to concrete keys first. With key field name, servers»{1}»port
        // becomes servers»web»port when servers»{1}»name has the value web.
        Set<DataDiff> skipped = replaceKeysPlaceholders(key, value, parameterType).stream()
                .flatMap(diff -> {
                    // Segment 0 is the member key, segment 1 the element key, and the rest is the
                    // path inside the element.
                    String[] splitted = diff.getFieldName().split("[\u00BB]");
                    // A path without an element key targets the whole container, which this merge
                    // does not accept.
                    if (splitted.length == 1) {
                        throw new IllegalArgumentException(
                                parameterType.getSimpleName() + " is a collection of data and provided data is for single data point");
                    } else if (StringUtils.isEmpty(splitted[1])) {
                        throw new IllegalArgumentException("Key must not be empty");
                    }

                    // Three-segment paths ending in $$new or $$deleted replace or remove the
                    // element whole and need no further work.
                    if (processSpecialInstructionsForMap(map, collection, diff, splitted)) {
                        return Stream.empty();
                    }

                    // Primitive and wrapper elements are written directly under their key;
                    // anything handlePrimitive returns is passed on as skipped.
                    if (ClassUtils.isPrimitiveOrWrapper(parameterType)) {
                        return handlePrimitive(
                                refsDict,
                                ImmutableSet.of(diff),
                                d -> handlePrimitiveForMapOrCollection(map, collection, d, splitted[1]),
                                diff.getFieldName(), parameterType, null, false
                        ).stream();
                    } else {
                        // complex object, we just fill up the properties for now and will construct the object itself when
                        // childrens will be processed so setter will not re-construct the object over and over again
                        String prefix = splitted[0] + "\u00BB" + splitted[1];
                        // Each complex element also gets a diff that sets its DiffKey property to
                        // the element key, so an element created by putIfAbsent carries the key it
                        // is filed under.
                        String keyField = DiffUtils.toFieldName(findKeyMethod(parameterType).getName());
                        DataDiff<Object> keyNewData = new DataDiff<>(prefix, keyField, null, splitted[1]);
                        // The element diff is rebased on the prefix servers»web, leaving port as
                        // its field name.
                        complexes.computeIfAbsent(splitted[1], x -> new HashSet<>()).add(
                                new DataDiff<>(prefix, removeFieldPrefix(diff, prefix), diff.getOldValue(), diff.getNewValue())
                        );

                        complexes.get(splitted[1]).add(keyNewData);
                    }

                    return Stream.empty();
                })
                .collect(Collectors.toSet());
        // Skipped diffs short-circuit: no complex element is created or changed in that case.
        if (!skipped.isEmpty()) {
            return skipped;
        }

        // For each element key the element is fetched from the key view, created first if absent,
        // and the grouped diffs are applied to it recursively; their skipped diffs are collected.
        return complexes.entrySet().stream()
                // we need to initialize empty object to pass to consequent call
                .peek(entry -> putIfAbsent(parameterType, map, collection, entry.getKey()))

                // for merging complex object, we will do recursive diff again
                .flatMap(entry -> internalApplyDiffs(
                        refsDict, parameterType, map.get(entry.getKey()), entry.getValue()).stream()
                ).collect(Collectors.toSet());
    }

    /**
     * Creates the element through findImpl when the key is new and records it in the key view and,
     * for collections, in the collection too, keeping the two in step.
     */
    private static void putIfAbsent(Class<?> parameterType, Map map, Collection collection, String key) {
        if (!map.containsKey(key)) {
            Object newInstance = initObjectForType(parameterType, key);
            if (collection != null) {
                collection.add(newInstance);
            }
            map.put(key, newInstance);
        }
    }

    /**
     * Instantiates findImpl's class with its no-argument constructor; a failure becomes an
     * IllegalArgumentException naming the class and key.
     */
    private static Object initObjectForType(Class<?> parameterType, String key) {
        Class<?> impl = findImpl(parameterType);
        try {
            return impl.newInstance();

        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Could not create " + impl.getSimpleName() + " for key " + key);
        }
    }

    /**
     * Rewrites placeholder paths under key into concrete element keys. The first pass collects,
     * for each placeholder index, the new value of the diff that targets the element's key
     * property: servers»{1}»name = web gives 1 → web.
     */
    private static Set<DataDiff> replaceKeysPlaceholders(String key, Set<DataDiff> value, Class<?> parameterType) {
        String keyPropertyName = DiffUtils.toFieldName(findKeyMethod(parameterType).getName());
        Map<String, Object> keyDict = value.stream()
                .map(elem -> Pair.of(elem, KEY_PLACEHOLDER_REGEX.matcher(elem.getFieldName())))
                .filter(pair -> matches(pair.getRight(), key))
                .filter(pair -> pair.getRight().group(AFTER_KEY_PLACEHOLDER_GROUP).equals(keyPropertyName))
                .map(pair -> Pair.of(pair.getLeft(), pair.getRight().group(KEY_PLACEHOLDER_GROUP)))
                .collect(Collectors.toMap(Pair::getRight, p -> p.getLeft().getNewValue()));

        // Two placeholders naming the same key value would merge into one element, so they are
        // rejected.
        if (keyDict.values().stream().distinct().count() < keyDict.size()) {
            throw new IllegalArgumentException("Multiple not distinct keys for " + key);
        }

        // replace all known keys values in the diff field name converting [key][{1}] into [key][value]
        return value.stream().map(elem -> {
            // Each placeholder diff gets prefix context servers»1 and field name servers»web»rest;
            // other diffs pass through unchanged.
            Matcher matcher = KEY_PLACEHOLDER_REGEX.matcher(elem.getFieldName());
            if (matches(matcher, key)) {
                return new DataDiff<>(matcher.group(BEFORE_KEY_PLACEHOLDER_GROUP) + "\u00BB" + matcher.group(KEY_PLACEHOLDER_GROUP),
                        matcher.group(BEFORE_KEY_PLACEHOLDER_GROUP) + "\u00BB" + keyDict.get(matcher.group(KEY_PLACEHOLDER_GROUP)) + "\u00BB" + matcher.group(AFTER_KEY_PLACEHOLDER_GROUP),
                        elem.getOldValue(),
                        elem.getNewValue());
            }

            return elem;
        }).collect(Collectors.toSet());
    }

    /**
     * Requires a full match and that the text before the placeholder is exactly key, so
     * placeholders of other members are ignored.
     */
    private static boolean matches(Matcher matcher, String key) {
        return matcher.matches() && matcher.group(BEFORE_KEY_PLACEHOLDER_GROUP).equals(key);
    }

    /**
     * Sets the new value under the given key in the map, or in the list when backed by a collection
     */
    private static void handlePrimitiveForMapOrCollection(Map map, Collection collection, DataDiff diff, String key) {
        // For a List, the old element is found through the key view and its position is replaced,
        // or the value is appended when it is not found. Other collection types have no positions
        // and are refused.
        if (collection != null) {
            if (collection instanceof List) {
                List list = (List) collection;
                int indexOf = list.indexOf(map.get(key));
                if (indexOf < 0) {
                    list.add(diff.getNewValue());
                } else {
                    list.set(list.indexOf(map.get(key)), diff.getNewValue());
                }
            } else {
                throw new IllegalStateException("Auto merge of " + collection.getClass().getSimpleName() + " is not supported");
            }
        } else {
            map.put(key, diff.getNewValue());
        }
    }

    /**
     * Handles key»element»$$new and key»element»$$deleted. For a collection the old element is
     * located through the key view and removed, and $$new then adds the diff's value; for a map,
     * $$new puts the value under the key. Returns true when the diff was consumed.
     */
    private static boolean processSpecialInstructionsForMap(Map map, Collection collection, DataDiff diff, String[] splitted) {
        if (splitted.length == 3) {
            if (splitted[2].equals("$$new")) {
                if (collection != null) {
                    if (map.containsKey(splitted[1])) {
                        collection.remove(map.get(splitted[1]));
                    }
                    collection.add(diff.getNewValue());
                } else {
                    map.put(splitted[1], diff.getNewValue());
                }

                return true;
            } else if (splitted[2].equals("$$deleted")) {
                if (collection != null) {
                    collection.remove(map.get(splitted[1]));
                } else {
                    map.remove(splitted[1]);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Returns set of DataDiff after processing what was skipped during primitive members diff
     */
    private static Set<DataDiff> handlePrimitive(Map<String, Set<Object>> refsDict, Set<DataDiff> value,
                                                 Consumer<DataDiff<?>> invoke, String signature, Class<?> type,
                                                 Method setter, boolean isReferenced) {
        // A collection-typed member is rebuilt as one new collection and set in one call when all
        // its diffs address entries: either with at least two » separators, as in items»web»name,
        // or as placeholders, as in tags»{0}.
        if (setter != null && ClassUtils.isAssignable(type, Collection.class) && (
                value.stream().allMatch(data -> StringUtils.countMatches(data.getFieldName(), "\u00BB") >= 2) ||
                        value.stream().allMatch(data -> KEY_PLACEHOLDER_REGEX.matcher(data.getFieldName()).matches())
        )) {
            // simple collection of primitive need to be processed all together
            try { // we have lists inside lists, so we use setter to get inner list parameter type signature
                Type collectionType = ((ParameterizedType) setter.getGenericParameterTypes()[0]).getActualTypeArguments()[0];
                // Referenced values are already resolved objects; otherwise the diffs become
                // element values or freshly built element objects.
                Set<DataDiff> toProcess = isReferenced ? value :
                        newInstanceForEntities(refsDict, value, signature, findParameterType(collectionType));
                // Nothing is set when the diffs yield no entries.
                extractPrimitiveCollection(type, toProcess, signature).ifPresent(invoke);
            } catch (SkippedException e) {
                // An element object that could not be completed returns its skipped diffs instead
                // of a partial collection being set.
                return e.data;
            }
        } else if (value.size() == 1) {
            // A single diff is converted to the target type and handed to invoke; more than one
            // diff for a plain value is an error.
            value.stream()
                    .map(v -> convertPrimitive(type, v))
                    .forEach(invoke);
        } else {
            throw new IllegalArgumentException("Number of diffs count for primitive must be 1 [" + signature + "] " + value);
        }

        return Collections.emptySet();
    }

    /**
     * Adapts commons-lang Diff results into DataDiff, passing the field name, left value and right
     * value in that order.
     */
    public static List<DataDiff<?>> diffToDataDiff(List<Diff<?>> diffs) {
        return diffs.stream()
                .map(currDiff -> new DataDiff<>(currDiff.getFieldName(), currDiff.getLeft(), currDiff.getRight()))
                .collect(Collectors.toList());
    }

    /**
     * Used to pass failed object creation
     */
    private static class SkippedException extends RuntimeException {
        /**
         * The diffs that element construction could not apply. The exception is unchecked so it
         * can leave the stream lambdas in newInstanceForEntities, and handlePrimitive returns
         * these diffs.
         */
        final Set<DataDiff> data;

        SkippedException(Set<DataDiff> data) {
            this.data = data;
        }
    }

    /**
     * Turns entry diffs into one diff per collection element. For atomic element types each entry
     * keeps its own diff, with a string converted to an enum constant when the element type is an
     * enum.
     */
    private static Set<DataDiff> newInstanceForEntities(Map<String, Set<Object>> refsDict, Set<DataDiff> value, String signature,
                                            Class<?> entitiesType) {

        if (isPrimitiveOrWrapperOrAtomic(entitiesType, null)) {
            // value should be set directly on the object itself
            return value.stream()
                    .map(diff -> new DataDiff<>(diff.getPrefixContext(), diff.getFieldName(), diff.getOldValue(),
                            findValueToSet(diff.getNewValue(), entitiesType)))
                    .collect(Collectors.toSet());
        }

        // group by field key to be able to process as group the entities (will help on nested objects with multiple nesting lvl)
        Map<String, Set<DataDiff>> data = value.stream()
                .map(DiffMerger::fieldKeyToEntity)
                .collect(Collectors.toMap(Pair::getLeft, pair -> ImmutableSet.of(pair.getRight()), DiffMerger::combineSets));

        // Each entity group becomes a new element object; a failure inside any group aborts the
        // whole build through SkippedException.
        return data.entrySet().stream()
                .map(perEntity -> newObjectForEntity(refsDict, perEntity, entitiesType, signature))
                .collect(Collectors.toSet());
    }

    /**
     * Derives the entity key and the diff relative to it. Placeholder paths key on member»{index},
     * with the index reformatted through KEY_PLACEHOLDER_FORMAT. Concrete paths take the first two
     * segments, so items»web»name keys as items»web with field name name.
     */
    private static Pair<String, DataDiff<Object>> fieldKeyToEntity(DataDiff entity) {
        Matcher matcher = KEY_PLACEHOLDER_REGEX.matcher(entity.getFieldName());

        String key;
        if (matcher.matches()) {
            key = matcher.group(BEFORE_KEY_PLACEHOLDER_GROUP) + "\u00BB" +
                    String.format(KEY_PLACEHOLDER_FORMAT, Integer.parseInt(matcher.group(KEY_PLACEHOLDER_GROUP)));
        } else {
            String[] split = entity.getFieldName().split("\u00BB", 3);
            // Concrete entity paths need at least three segments: member, element key and the
            // property inside.
            if (split.length != 3) {
                throw new IllegalStateException("Unexpected field name format " + entity.getFieldName());
            }

            key = split[0] + "\u00BB" + split[1];
        }

        // strip the entity key prefix from the field name
        return Pair.of(key, new DataDiff(key, removeFieldPrefix(entity, key), entity.getOldValue(), entity.getNewValue()));
    }

    /**
     * Builds one element from its grouped diffs through findImpl's no-argument constructor. The
     * result carries the entity key as its field name and the built object as its new value.
     */
    private static DataDiff<Object> newObjectForEntity(Map<String, Set<Object>> refsDict, Map.Entry<String, Set<DataDiff>> perEntity,
                                           Class<?> entitiesType, String signature) {
        DataDiff first = perEntity.getValue().iterator().next();
        Object newObject = initObjectForType(entitiesType, signature);

        // A concrete prefix such as items»web sets the DiffKey property to web before the other
        // diffs are applied; a placeholder prefix such as items»{0} leaves the key to the diffs
        // themselves.
        String[] splitted = first.getPrefixContext().split("\u00BB");
        // if the prefix has 2 elements and the second is a concrete key (not a placeholder), set it as the entity key
        if (splitted.length == 2 && !splitted[1].matches(DiffMerger.KEY_PLACEHOLDER_FORMAT_REGEX)) {
            invokeSetter(newObject, splitted[1],
                    findSetter(entitiesType.getMethods(), findKeyField(entitiesType).getName()));
        }

        // Diffs are applied to the fresh object recursively; anything skipped aborts the
        // collection build.
        Set<DataDiff> skipped = internalApplyDiffs(refsDict, entitiesType, newObject, perEntity.getValue());
        if (!skipped.isEmpty()) {
            throw new SkippedException(skipped);
        }

        // pass newObject as the new entity and will resolve later on
       return new DataDiff<>(first.getPrefixContext(), perEntity.getKey(), null, newObject);
    }

    /**
     * Union of two sets in insertion order, used as the merge function where keys collide.
     */
    private static <U> Set<U> combineSets(Set<U> set1, Set<U> set2) {
        return ImmutableSet.<U>builder().addAll(set1).addAll(set2).build();
    }

    /**
     * Converts a single new value to a primitive or wrapper type through ConvertUtils, e.g. the
     * text 8080 to an Integer for an Integer setter; values for other types pass through.
     */
    private static DataDiff<?> convertPrimitive(Class<?> type, DataDiff<?> v) {
        if (ClassUtils.isPrimitiveOrWrapper(type)) {
            try {
                if (v.getNewValue() == null && ClassUtils.isPrimitiveWrapper(type)) {
                    // nulls apart from Strings are not supported by apache common's lang
                    return v;
                }

                return new DataDiff<>(v.getPrefixContext(), v.getFieldName(), v.getOldValue(),
                        ConvertUtils.convert(v.getNewValue(), type));
            } catch (ConversionException e) {
                // Conversion failures surface as IllegalArgumentException carrying the original
                // message.
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }

        return v;
    }

    /**
     * Collects the entry values into one collection for the member. Placeholder paths are ordered
     * by index; concrete ones follow the set's iteration order. Every entry must share its first
     * path segment, which becomes the field name, and a Set type gets a TreeSet, so the values
     * need a natural ordering.
     */
    private static Optional<DataDiff<Collection>> extractPrimitiveCollection(Class<?> type,
                                                                             Set<DataDiff> value, String signature) {
        List<Pair<String, Object>> data;
        if (value.stream().allMatch(prop -> KEY_PLACEHOLDER_REGEX.matcher(prop.getFieldName()).matches())) {
            data = extractKeyPlaceholderFromRegex(value, signature);
        } else {
            data = extractKeyPlaceholderFromConcrete(value);
        }

        // No entries means no diff, so the setter is not called.
        if (!data.isEmpty()) {
            String fieldName = findParentKey(data.get(0).getLeft());
            Collection<Object> primitiveCollection = data.stream()
                    .peek(entity -> {
                        if (!fieldName.equals(findParentKey(entity.getLeft()))) {
                            throw new IllegalStateException("Illegal data for " + signature + ". data: " + value);
                        }
                    })
                    .map(Pair::getRight).collect(Collectors.toList());

            if (ClassUtils.isAssignable(type, Set.class)) {
                primitiveCollection = new TreeSet<>(primitiveCollection);
            }

            return Optional.of(new DataDiff<>(fieldName, primitiveCollection));
        }

        return Optional.empty();
    }

    private static List<Pair<String, Object>> extractKeyPlaceholderFromConcrete(Set<DataDiff> value) {
        return value.stream()
                .map(entity -> Pair.of(entity.getFieldName(), entity.getNewValue()))
                .collect(Collectors.toList());
    }

    /**
     * Each path must be a placeholder with nothing after it, e.g. tags»{2}. Sorting by the parsed
     * index puts tags»{2} before tags»{10}, which text order would not.
     */
    private static List<Pair<String, Object>> extractKeyPlaceholderFromRegex(Set<DataDiff> value, String signature) {
        return value.stream()
                .map(entity -> {
                    Matcher matcher = KEY_PLACEHOLDER_REGEX.matcher(entity.getFieldName());
                    if (matcher.matches() && matcher.group(AFTER_KEY_PLACEHOLDER_GROUP).isEmpty()) {
                        return Triple.of(matcher.group(BEFORE_KEY_PLACEHOLDER_GROUP),
                                Integer.parseInt(matcher.group(KEY_PLACEHOLDER_GROUP)), entity.getNewValue());
                    } else {
                        throw new IllegalStateException(
                                signature + " must be in format fieldname.{position}");
                    }
                }).sequential()
                .sorted(Comparator.comparingInt(Triple::getMiddle))
                .map(triple -> Pair.of(triple.getLeft(), triple.getRight()))
                .collect(Collectors.toList());
    }

    /**
     * Maps an enum name string to its constant, then calls the setter; reflective failures become
     * IllegalArgumentException naming the class and method.
     */
    private static <T> void invokeSetter(T object, Object value, Method setter) {
        try {
            Object valueToSet = findValueToSet(value, setter.getParameterTypes()[0]);
            setter.invoke(object, valueToSet);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException(
                    "Cannot invoke " + setter.getDeclaringClass().getName() + "#" + setter.getName(), e);
        }
    }

    private static Object findValueToSet(Object value, Class<?> param) {
        if (param.isEnum() && value != null && ClassUtils.isAssignable(value.getClass(), String.class)) {
            return findEnum(param, (String) value);
        }

        return value;
    }

    /**
     * Resolves an enum constant by its GenerateDiffFunction typeMethod, not by Enum.name: the
     * first constant whose typeMethod result equals the string wins. getMethod finds only public
     * members, so typeMethod must be public and take no arguments.
     */
    private static Object findEnum(Class<?> enumClass, String name) {
        GenerateDiffFunction annotation = enumClass.getAnnotation(GenerateDiffFunction.class);
        if (annotation == null) {
            throw new IllegalStateException("Enum class is not implementing " + GenerateDiffFunction.class.getSimpleName());
        }

        Method typeMethod;
        try {
            typeMethod = enumClass.getMethod(annotation.typeMethod());
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Method " + annotation.typeMethod() +
                    " that was referred as typeMethod was not found in " + enumClass.getSimpleName());
        }
        return Stream.of(enumClass.getEnumConstants())
                .filter(enValue -> ExceptionUtils.wrapException(() -> typeMethod.invoke(enValue)).equals(name))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(
                        enumClass.getSimpleName() + ": Enum constant wasn't found for " + name));
    }

    /**
     * Groups diffs by first path segment, merging the sets of different full paths that share that
     * segment.
     */
    private static Map<String, Set<DataDiff>> compressFieldsToFirstLevel(Map<String, Set<DataDiff>> allDiffs) {
        return allDiffs.entrySet().stream()
                .collect(Collectors.toMap(entry -> findParentKey(entry.getKey()),
                        entry -> ImmutableSet.copyOf(entry.getValue()), DiffMerger::combineSets));
    }

    /**
     * Text before the first », or the whole key when there is none: db»host gives db.
     */
    private static String findParentKey(String key) {
        if (!key.contains("\u00BB")) {
            return key;
        }

        return key.substring(0, key.indexOf("\u00BB"));
    }

    /**
     * Strips prefix plus » once from the start, with the prefix quoted so regex characters in keys
     * are literal. db»host with prefix db gives host; a name that does not match is returned
     * unchanged.
     */
    private static String removeFieldPrefix(DataDiff other, String prefix) {
        return other.getFieldName().replaceFirst("^" + Pattern.quote(prefix + "\u00BB"), "");
    }

}
