/*
 * Holds the display names of project roles as string constants, from project admin through viewer
 * and developer.
 */
package org.jalrenor.access.common;

import lombok.experimental.UtilityClass;

@UtilityClass
public class RoleConstants {
    public static final String PROJECT_ADMIN = "Project Admin";
    public static final String RELEASE_MANAGER = "Release Manager";
    public static final String CONTRIBUTOR = "Contributor";
    public static final String VIEWER = "Viewer";
    public static final String DEVELOPER = "Developer";
}
