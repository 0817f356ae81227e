/*
 * Holds string constants naming the default project and its configuration key.
 */
package org.jalrenor.access.common;

import lombok.experimental.UtilityClass;

@UtilityClass
public class ProjectConstants {

    public static final String DEFAULT_PROJECT = "default";

    public static final String PROJECTS_DEFAULT_KEY = "projects.default.configuration";
}
