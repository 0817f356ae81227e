package org.jalrenor.access.client.platformconfig;

/**
 * Marker of the classes a platform configuration (JSON) is read into.
 */
public interface ConfigurationModel {
}
