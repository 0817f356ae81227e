package org.jalrenor.access.util;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

/**
 * Utility functions for enums
 *
 */
public abstract class EnumUtils {
    private EnumUtils() {
    }

    /**
     * Search for an enum value according to an inner value. By default will throw {@link
     * IllegalArgumentException}
     */
    @Nonnull
    public static <T extends Enum, V> T fromValue(T[] values, V value, Function<T, V> getValue) {
        // Matches with equals on the inner value; the thrown exception names the value that was
        // not found.
        return fromValue(values, value, getValue, () -> new IllegalArgumentException("Unknown value: " + value));
    }

    /**
     * Search for an enum value according to an inner value. Throw exception according to exceptionSupplier when not
     * found
     */
    @Nonnull
    public static <T extends Enum, V> T fromValue(T[] values, V value, Function<T, V> getValue, Supplier<? extends RuntimeException> exceptionSupplier) {
        // Returns the first match in array order; getValue must not return null, or equals throws.
        return Stream.of(values).filter(v -> getValue.apply(v).equals(value)).findFirst().orElseThrow(exceptionSupplier);
    }

    /**
     * Verify that no two enum value has the same inner value
     */
    public static <T extends Enum, V> void assertDistinctValues(T[] values, Function<T, V> getValue) {
        // Counts distinct inner values using equals and hashCode; with any duplicate the count is
        // lower than the array length.
        long distinctSignatureCount = Stream.of(values).map(getValue).distinct().count();
        if (values.length != distinctSignatureCount) {
            throw new IllegalStateException("BUG: There are enum values sharing the same inner value!!");
        }
    }

    /**
     * Verify that all enum names are aligned with a convention
     *
     * @param expectedName - a function that returns the expected enum name according to inner properties
     */
    public static <T extends Enum> void assertNamingConvention(T[] values, Function<T, String> expectedName, String message) {
        // Reports only the first mismatch found, as a name and expected-name pair.
        Optional<String[]> namingIssue = Stream.of(values)
                .map(v -> new String[]{v.name(), expectedName.apply(v)})
                .filter(naming -> !naming[0].equals(naming[1]))
                .findFirst();

        if (namingIssue.isPresent()) {
            throw new IllegalStateException(
                    "BUG: Naming convention not implemented: " + message + "\nEnum Value Name: " + namingIssue.get()[0] + ", Expected Name: " + namingIssue.get()[1]);
        }
    }

    /**
     * Enforce a rule for given enums
     */
    public static <T extends Enum> void assertRuleApplies(T[] values, String ruleName, Predicate<T> rule, String message) {
        // Stops at the first value that fails the rule and reports only that value.
        Optional<T> issue = Stream.of(values)
                .filter(v -> !rule.test(v))
                .findFirst();

        if (issue.isPresent()) {
            throw new IllegalStateException("BUG: Rule '" + ruleName + "' failed by enum value '" + issue.get() + "': " + message);
        }
    }
}
