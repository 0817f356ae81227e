package org.jalrenor.common.logging.logback.filters.contextaware;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration bean (e.g. a &lt;contextMatchers&gt; element in logback.xml) holding filter expressions; see
 * {@link ContextMatching} for their syntax.
 */
public class ContextMatchers {

    private final List<String> filters = new ArrayList<>();

    /**
     * Called once per filter element; the order of addition is kept.
     */
    public void addFilter(String filter) {
        filters.add(filter);
    }

    /**
     * The live list, not a copy.
     */
    public List<String> getFilters() {
        return filters;
    }
}
