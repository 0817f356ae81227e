package org.jalrenor.access.version;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;
import org.jalrenor.common.ClockUtils;

/**
 * Represents an AM version.
 */
public class AccessVersion {
    public static final String ACCESS_VERSION_FOR_ARTIFATORY_6_11_0 = "4.5.0";
    public static final String ACCESS_VERSION_FOR_ARTIFATORY_7_0_0 = "5.0.0";

    private static AccessVersion CURRENT;

    private static final String ACCESS_VERSION = "access.version";
    private static final String ACCESS_TIMESTAMP = "access.timestamp";
    private static final String ACCESS_REVISION = "access.revision";

    private static final String VERSION_PROPS_FILE = "META-INF/access.version.properties";
    /**
     * System property used to override the AccessService version while running in a dev environment. For example, if
     * you pass '-Daccess.debug.version=5.0.1-M001' then access version (when not set in the properties file) and
     * revision will be '5.0.1-M001' and 'devenv' respectively.
     */
    static final String VERSION_OVERRIDE_SYSTEM_PROP = "access.debug.version";

    static {
        //Try to read the version string
        Properties properties = new Properties();
        // A missing resource gives a null stream and Properties.load then throws
        // NullPointerException, not IOException, so it is not wrapped here; any failure in this
        // block fails class initialization and every later use of AccessVersion.
        try (InputStream inputStream = AccessVersion.class.getClassLoader().getResourceAsStream(VERSION_PROPS_FILE)) {
            properties.load(inputStream);
        } catch (IOException e) {
            throw new IllegalStateException("Error occurred wile reading 'access.version.properties' file.", e);
        }
        // A non-blank override switches to the devenv path even when the properties file is fully
        // populated; a blank value is treated as unset.
        String overrideVersion = System.getProperty(VERSION_OVERRIDE_SYSTEM_PROP);
        if (StringUtils.isNotBlank(overrideVersion)) {
            CURRENT = createDevenvVersion(properties, overrideVersion);
        } else {
            CURRENT = read(properties);
        }
    }

    /**
     * Initializes AccessService version for a dev environment using Access Properties file with some values from
     * the "access.debug.version" system property value.
     *
     * @param overrideVersion version to use in case the `access.version.properties` file is not populated
     */
    private static AccessVersion createDevenvVersion(Properties properties, String overrideVersion) {
        String versionProperty = properties.getProperty(ACCESS_VERSION);
        // The file's version wins over the override whenever it is non-blank, so the override only
        // fills a blank version; timestamp and revision are always replaced.
        String version = org.apache.commons.lang.StringUtils.isBlank(versionProperty) ? overrideVersion : versionProperty;
        // The timestamp is the current epoch millis, so two devenv versions created at different
        // moments are not equal.
        return new AccessVersion(version, Long.toString(ClockUtils.epochMillis()), "devenv");
    }

    /**
     * Application version.
     */
    private final String name;
    private final String timestamp;
    private final String revision;

    private AccessVersion(String name, String timestamp, String revision) {
        this.name = name;
        this.timestamp = timestamp;
        this.revision = revision;

        // Every instance has non-blank name, timestamp and revision, which lets equals, hashCode
        // and write use the fields without null checks.
        validate(this);
    }

    /**
     * Reads the version properties, verifies, returns, or throws.
     */
    public static AccessVersion read(@Nonnull Properties properties) {

        // Missing keys give null here, so a file lacking any of the three keys makes the
        // constructor throw IllegalArgumentException.
        String name = properties.getProperty(ACCESS_VERSION);
        String timestamp = properties.getProperty(ACCESS_TIMESTAMP);
        String revision = properties.getProperty(ACCESS_REVISION);

        return new AccessVersion(name, timestamp, revision);
    }

    public void write(@Nonnull Properties properties) {
        // Existing values under these keys are overwritten, and the output can be passed back to
        // read to get an equal instance.
        properties.setProperty(ACCESS_VERSION, name);
        properties.setProperty(ACCESS_TIMESTAMP, timestamp);
        properties.setProperty(ACCESS_REVISION, revision);
    }

    /**
     * Examples: <ul> <li>"1.2" for a stable version <li>"1.2.3" for a maintenance release <li>
     * "1.2.3-M004" for a nightly release <li>"1.2.3-GA" for a GA release <li>"1.2.3-RC1 for a Release Candidate (to be
     * finalized as GA soon) </ul>
     */
    public String getName() {
        return name;
    }

    /**
     * Timestamp for this release.
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Example: "fox-dev (se9dfnjr)"
     */
    public String getRevision() {
        return revision;
    }

    /**
     * Access version which was read from <code>VERSION_PROPS_FILE</code>.
     *
     * @return AccessService version
     */
    public static AccessVersion current() {
        return CURRENT;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        AccessVersion that = (AccessVersion) o;

        // All three fields take part, so versions with the same name but a different revision or
        // timestamp are not equal.
        if (!name.equals(that.name)) {
            return false;
        }
        if (!timestamp.equals(that.timestamp)) {
            return false;
        }
        return revision.equals(that.revision);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals so equal instances hash alike.
        int result = name.hashCode();
        result = 31 * result + timestamp.hashCode();
        result = 31 * result + revision.hashCode();
        return result;
    }

    private void validate(AccessVersion accessVersion) {
        if (org.apache.commons.lang.StringUtils.isBlank(accessVersion.getName()) ||
                org.apache.commons.lang.StringUtils.isBlank(accessVersion.getRevision()) ||
                org.apache.commons.lang.StringUtils.isBlank(accessVersion.getTimestamp())) {
            throw new IllegalArgumentException("Version number, revision and timestamp can not be blank.");
        }
    }
}
