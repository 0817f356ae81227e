package org.jalrenor.common.logging.logback.filters.contextaware;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Matches a {@link LogbackContext} against filter expressions. An expression is one or more conditions joined by
 * "&amp;&amp;", each "key=value" (the context value equals value) or "key!=value"; a value of "*" stands for any
 * non-null value. A context matches when any one expression has all its conditions true. With no expression
 * nothing matches.
 */
public class ContextMatching {

    /**
     * Each expression is a list of {key, operator, value} triples.
     */
    private final List<List<String[]>> filters = new ArrayList<>();

    public ContextMatching() {
    }

    public ContextMatching(ContextMatchers contextMatchers) {
        contextMatchers.getFilters().forEach(this::addFilter);
    }

    public void addFilter(String expression) {
        List<String[]> conditions = new ArrayList<>();
        for (String condition : expression.split("&&")) {
            // Checked first because "!=" also contains "=".
            boolean negated = condition.contains("!=");
            // The limit of 2 keeps any further "=" in the value, e.g. "a=b=c" compares key a with
            // "b=c".
            String[] parts = condition.split(negated ? "!=" : "=", 2);
            // A condition with no operator or no key fails when the filter is added, not while
            // logging.
            if (parts.length != 2 || parts[0].trim().isEmpty()) {
                throw new IllegalArgumentException("Bad context filter condition: '" + condition + "'");
            }
            conditions.add(new String[]{parts[0].trim(), negated ? "!=" : "=", parts[1].trim()});
        }
        filters.add(conditions);
    }

    public boolean match(LogbackContext context) {
        return filters.stream().anyMatch(conditions -> conditions.stream().allMatch(c -> holds(c, context)));
    }

    private boolean holds(String[] condition, LogbackContext context) {
        String actual = context.get(condition[0]);
        // For example, "user!=*" holds only when the context has no value for user.
        boolean equal = "*".equals(condition[2]) ? actual != null : Objects.equals(actual, condition[2]);
        return "=".equals(condition[1]) == equal;
    }
}
