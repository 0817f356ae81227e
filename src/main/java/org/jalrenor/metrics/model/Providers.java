/*
 * Static factory for the built-in metric providers. Each call returns a new mutable list holding a
 * fresh disk provider for the given home directory, followed by a CPU provider.
 */
package org.jalrenor.metrics.model;

import java.util.ArrayList;
import java.util.List;

import org.jalrenor.metrics.providers.CPUMetricsProvider;
import org.jalrenor.metrics.providers.DiskMetricsProvider;

public class Providers
{
    private Providers() {
        // intentionally left blank
    }

    public static List<MetricProvider> getPredefinedProviders(String homeDir) {
        List<MetricProvider> providers = new ArrayList<>();

        providers.add(new DiskMetricsProvider(homeDir));
        providers.add(new CPUMetricsProvider());

        return providers;
    }
}
