package com.lorlerix.artifactory.plugin.lorlerix.Models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * A package blocked by Diffend, as listed by the blocked versions query. Its toString,
 * "registry:name:version", is the key the packages scan looks packages up by.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BatchPackage {

    private String registry;
    /**
     * The JSON field "package" maps to name, since package is a Java keyword.
     */
    @JsonProperty("package")
    private String name;
    private String version;

    public void setRegistry(String registry) { this.registry = registry; }

    public void setName(String name) { this.name = name; }

    public void setVersion(String version) { this.version = version; }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BatchPackage that = (BatchPackage) o;
        // Uses the same three fields as the toString key, so sets and maps count equal keys once.
        // Because of the getClass check, a subclass instance never equals a BatchPackage.
        return Objects.equals(registry, that.registry) && Objects.equals(name, that.name) && Objects.equals(version, that.version);
    }

    @Override
    public int hashCode() { return Objects.hash(registry, name, version); }

    @Override
    public String toString() { return registry + ":" + name + ":" + version; }
}
