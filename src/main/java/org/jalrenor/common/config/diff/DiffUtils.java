package org.jalrenor.common.config.diff;

import com.google.common.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.Diff;
import org.apache.commons.lang3.builder.DiffBuilder;
import org.apache.commons.lang3.builder.DiffResult;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.text.WordUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Prepares objects for the Difference engine and handles the post processing of the difference results.
 *
 */
public abstract class DiffUtils {

    public static final String NEW_MARKER = "$$new";
    public static final String DELETED_MARKER = "$$deleted";

    /**
     * Separates the segments of a diff path, e.g. "repos»libs»url"; hierarchicalPaths splits names
     * on it.
     */
    public static final String DELIMITER = "»";

    private DiffUtils() {
    }

    /**
     * Computes the difference between two maps of objects of the same type
     *
     * @param diffFunctions
     * @param diffClass     Type of the objects to compare
     * @param lhs           Left hand side map
     * @param rhs           Right hand side map
     * @return Diff result based on the type of the objects
     */
    public static <T> DiffResult diffMap(DiffFunctions diffFunctions,
                                         Class<T> diffClass,
                                         Map<String, ? extends T> lhs,
                                         Map<String, ? extends T> rhs) {
        // Null maps count as empty, so every key on the other side shows up as added or removed.
        rhs = rhs != null ? rhs : Collections.emptyMap();
        lhs = lhs != null ? lhs : Collections.emptyMap();
        DiffBuilder db = new DiffBuilder<>(lhs, rhs, ToStringStyle.DEFAULT_STYLE, false);
        Map<String, ? extends T> finalRhs = rhs;
        Map<String, ? extends T> finalLhs = lhs;
        // Keys present on the left are compared with the right value, which may be null when the
        // key was removed.
        lhs.forEach((key, lhsValue) ->
                diffByType(diffFunctions, diffClass, finalRhs, db, key, lhsValue));
        // Keys present only on the right are diffed with a null left value, so each key is handled
        // exactly once.
        rhs.keySet().stream()
                .filter(k -> !finalLhs.containsKey(k))
                .forEach(key ->
                        diffByType(diffFunctions, diffClass, finalRhs, db, key, null));
        return db.build();
    }

    private static <T> void diffByType(DiffFunctions diffFunctions, Class<T> diffClass, Map<String, ? extends T> rhs, DiffBuilder db, String key, T lhsValue) {
            // Registered classes are diffed field by field with their diffs nested under the key;
            // anything else is compared as one value.
            if (diffFunctions.containsClass(diffClass)) {
                appendDiffResult(db, key, diffInternalClass(diffFunctions, diffClass, lhsValue, rhs.get(key)));
            } else {
                db.append(key, lhsValue, rhs.get(key));
            }
    }

    /**
     * Computes the difference between two collections of objects of the same type
     *
     * @param diffFunctions
     * @param diffClass     Type of the objects to compare
     * @param keyExtractor  Function to extract the key
     * @param lhs           Left hand side collection
     * @param rhs           Right hand side collection
     * @return DiffResult instance which contains an empty "diffs" list if the two given collections are equal
     */
    public static <T> DiffResult diffCollection(DiffFunctions diffFunctions,
                                                Class<T> diffClass,
                                                Function<T, Object> keyExtractor,
                                                Collection<? extends T> lhs,
                                                Collection<? extends T> rhs) {
        lhs = lhs != null ? lhs : Collections.emptyList();
        rhs = rhs != null ? rhs : Collections.emptyList();
        // Keys become strings by concatenation, so a null key becomes "null". Collectors.toMap
        // throws IllegalStateException when two elements share a key.
        Function<T, String> keyToString = (t) -> "" + keyExtractor.apply(t);
        return diffMap(diffFunctions, diffClass,
                lhs.stream().collect(Collectors.toMap(keyToString, Function.identity())),
                rhs.stream().collect(Collectors.toMap(keyToString, Function.identity()))
        );
    }

/**
 * Computes the difference between 2 objects.
 *
 * @param diffFunctions
 * @param diffClass     The difference engine will use this class as the starting point
 * @param lhs
 * @param rhs
 * @param <T>
 * @return A DiffResult instance with differences. If the lhs and rhs are equal, the "diffs" list is empty
 */
    public static <T> DiffResult diffInternalClass(DiffFunctions diffFunctions, Class<T> diffClass, T lhs, T rhs) {
        // When one side is null, the result holds one entry named NEW_MARKER (left missing) or
        // DELETED_MARKER (right missing). When both are null, the builder reports no change.
        if (lhs != null && rhs != null) {
            return diffFunctions.diffFor(diffClass, lhs, rhs);
        }
        // The builder is created over Optionals because DiffBuilder rejects null lhs or rhs
        // objects.
        return new DiffBuilder<>(emptyOrNotEmpty(lhs), emptyOrNotEmpty(rhs), ToStringStyle.DEFAULT_STYLE, false)
                .append((lhs == null ? NEW_MARKER : DELETED_MARKER), lhs, rhs).build();
    }

    private static Optional<Object> emptyOrNotEmpty(Object object) {
        return Optional.ofNullable(object);
    }

    /**
     * Each nested diff is re-added under "fieldName»nestedName", which prefixes the path one level
     * per nesting.
     */
    public static DiffBuilder appendDiffResult(DiffBuilder diffBuilder, String fieldName, DiffResult diffResult) {
        validateFieldNameNotNull(fieldName);
        Validate.isTrue(diffResult != null, "Diff result cannot be null");
        List<Diff<?>> diffList = diffResult.getDiffs();
        for (Diff<?> diff : diffList) {
            diffBuilder.append(
                    getDiffKey(fieldName, diff.getFieldName()),
                    diff.getLeft(),
                    diff.getRight()
            );
        }
        return diffBuilder;
    }

    /**
     * Casts the given objects and then computes the difference between them.
     *
     * @param diffFunctions
     * @param castTo        The type of given objects for difference
     * @param toCompare
     * @param <T>
     * @return A DiffResult (with the same fields as the internal difference result) instance with differences. If the lhs and rhs are equal, the "diffs" list is empty
     * @throws IllegalStateException if one of the given objects cannot be cast to the specified type
     */
    public static <T> DiffResult diffCasted(DiffFunctions diffFunctions,
                                            Class<T> castTo, Pair<? super T, ? super T> toCompare) {
        // A null side passes the check, so added or removed objects still get marker diffs.
        if (((toCompare.getLeft() == null) || castTo.isInstance(toCompare.getLeft()))
                && ((toCompare.getRight() == null) || castTo.isInstance(toCompare.getRight()))) {
            return diffInternalClass(diffFunctions, castTo, castTo.cast(toCompare.getLeft()),
                    castTo.cast(toCompare.getRight()));
        } else {
            throw new IllegalStateException("Couldn't cast object to " + castTo);
        }
    }

    public static <T> Map<String, Set<T>> diffForField(Collection<T> diffs, Function<T, String> getFieldName) {
        return hierarchicalPaths(diffs, getFieldName);
    }

    private static String getDiffKey(String fieldName, String key) {
        return fieldName + DELIMITER + key;
    }

    private static void validateFieldNameNotNull(String fieldName) {
        Validate.isTrue(fieldName != null, "Field name cannot be null");
    }

    /**
     * Notifies the event buses with the corresponding DiffResult
     *
     * @param eventBuses        Configured EventBuses
     * @param changes           diff between two values in which each diff instances
     *                          contains the "fieldName" property indicating the path, and "left/right" values for the change
     * @param computeDiffResult the build type
     */
    public static <T> void notifyHierarchicalEventBusIfPresent(
            Map<String, EventBus> eventBuses,
            DiffResult<?> changes,
            Function<Collection<Diff<?>>, T> computeDiffResult
    ) {
        // Only paths that have a registered bus get an event; every ancestor path of a change is a
        // candidate.
        hierarchicalPaths(changes.getDiffs(), Diff::getFieldName).forEach(
                (key, diffList) -> Optional.ofNullable(eventBuses.get(key))
                        .ifPresent(value -> value.post(computeDiffResult.apply(diffList))));
    }

    /**
     * Creates hierarchical paths based on the individual diff entries
     *
     * @param changes
     * @return Map in which each key is the hierarchical path, and the value is a Set of changes on the same path
     */
    public static <T> Map<String, Set<T>> hierarchicalPaths(
            Collection<T> changes, Function<T, String> getFieldName) {
        // Each diff is listed under its full path and every prefix path, so a listener on "a" sees
        // changes to "a»b»c".
        return changes.stream()
                .flatMap(diff -> extractAllParents(diff, getFieldName))
                .<Map<String, Set<T>>>reduce(new HashMap<>(), DiffUtils::appendPath, DiffUtils::combinePaths);
    }

    private static <T> Map<String, Set<T>> appendPath(Map<String, Set<T>> allPaths,
                                                      Map.Entry<String, T> currPath) {
        allPaths.computeIfAbsent(currPath.getKey(), key -> new HashSet<>()).add(currPath.getValue());
        return allPaths;
    }

    /**
     * On a key clash, putAll keeps only the set from allPaths2 rather than merging the two sets.
     * This only matters for parallel streams.
     */
    private static <T> Map<String, Set<T>> combinePaths(Map<String, Set<T>> allPaths1,
                                                        Map<String, Set<T>> allPaths2) {
        Map<String, Set<T>> accRes = new HashMap<>();
        accRes.putAll(allPaths1);
        accRes.putAll(allPaths2);
        return accRes;
    }

    private static <T> Stream<Map.Entry<String, T>> extractAllParents(T diff,
                                                                      Function<T, String> getFieldName) {
        Map<String, T> diffs = new HashMap<>();
        String fullName = getFieldName.apply(diff);
        diffs.put(fullName, diff);
        // Scans backwards. With "a»b»c", a hit at index 3 gives "a»b" and a hit at index 1 gives
        // "a". A hit at index 0 stops the loop, so a leading delimiter produces no empty path.
        int prev = fullName.length(), i = 0;
        while ((i = fullName.lastIndexOf(DELIMITER, prev)) > 0) {
            diffs.put(fullName.substring(0, i), diff);
            prev = --i;
        }
        return diffs.entrySet().stream();
    }

    public static String toFieldName(String method) {
        // Strips one leading get/is and turns dot-separated parts into camelCase, e.g.
        // "getRepo.url" becomes "repoUrl".
        String noGet = method.replaceFirst("^(get|is)", "");
        return StringUtils.uncapitalize(WordUtils.capitalize(noGet.replace(".", " ")).replace(" ", ""));
    }

    public static String toMethodName(String fieldName, boolean isPrefix) {
        return (isPrefix ? "is" : "get") + StringUtils.capitalize(fieldName);
    }

    public static Method fieldToMethod(Field field) {
        try {
            // Only public getters are found, and boolean and Boolean fields use the "is" prefix.
            return field.getDeclaringClass().getMethod(toMethodName(field.getName(), isBoolean(field)));
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Field methodToField(Method method) {
        try {
            return method.getDeclaringClass().getDeclaredField(toFieldName(method.getName()));
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isBoolean(Field field) {
        return Boolean.class.equals(ClassUtils.primitiveToWrapper(field.getType()));
    }

    /**
     * This is a plain suffix test, so "xurl" also matches "url".
     */
    public static boolean isLeafChanged(String fieldName, String fieldToFind) {
        return fieldName.endsWith(fieldToFind);
    }
}
