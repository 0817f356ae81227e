/*
 * Loads and holds one service's database settings from SysConfig keys of the form prefix +
 * "database." + name, with subclasses supplying the prefix and the default connection limits. The
 * constructor runs a fixed sequence: resolve the database type, fill the map from Key defaults and
 * then configured overrides, optionally replace username and password with a secret from AWS
 * Secrets Manager, trim values, check mandatory keys, and for Derby set the home folder and put it
 * into the URL. Any failure in that sequence surfaces as IllegalStateException. Afterwards the
 * getters read the map, and the string-key getters fall back to SysConfig for names not in it.
 */
package org.jalrenor.storage;

import com.amazonaws.services.secretsmanager.AWSSecretsManager;
import com.amazonaws.services.secretsmanager.AWSSecretsManagerClientBuilder;
import com.amazonaws.services.secretsmanager.model.GetSecretValueRequest;
import com.amazonaws.services.secretsmanager.model.GetSecretValueResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.jalrenor.sysconf.SysConfig;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;
import org.jalrenor.common.JsonUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DbProperties {

    private static final Logger log = LoggerFactory.getLogger(DbProperties.class);

    /**
     * Replaced by the resolved db home inside the Derby URL; it matches the placeholder in the
     * default URL of Key.URL.
     */
    public static final String DERBY_DB_HOME_PLACE_HOLDER = "{db.home}";
    public static final String TOMCAT_POOL_TYPE = "tomcat-jdbc";
    public static final String HIKARI_POOL_TYPE = "hikari";
    public static final String DEFAULT_POOL_TYPE = HIKARI_POOL_TYPE;

    /**
     * Keyed by the bare names from Key.key(), such as "url", not by the prefixed config keys.
     */
    protected final Map<String, String> props;
    protected final DbType dbType;
    /**
     * Kept after construction so getProperty(String) can look up names that were never loaded into
     * the map.
     */
    private final SysConfig sysConfig;

    /**
     * Provides the relevant database properties.
     *
     * @param sysConfig    - A system configuration object
     * @param defaultDbHome- Service default db home folder
     * @param defaultDbLog - Service default derby log file
     */
    public DbProperties(SysConfig sysConfig, String defaultDbHome, String defaultDbLog) {
        this.sysConfig = sysConfig;
        props = Maps.newHashMap();
        // The order matters: dbType must be set before the Derby step checks it, trimming covers
        // both config and secret values, and the mandatory check guarantees a non-null URL before
        // the Derby step calls replace on it.
        try {
            dbType = resolveDbType(sysConfig);
            populateDbProperties(props, sysConfig);
            trimValues();
            assertMandatoryProperties(getMandatoryProperties());
            populateDerbyPropsIfNeeded(sysConfig, defaultDbHome, defaultDbLog);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to init db properties: ", e);
        }
    }

    private void populateDerbyPropsIfNeeded(SysConfig config, String defaultDbHome, String defaultDbLog) {
        if (dbType == DbType.DERBY) {
            // This is a JVM-wide system property, so it applies to every Derby instance in the
            // process, not only this one.
            System.setProperty("derby.stream.error.file", new File(defaultDbLog).getAbsolutePath());
            // The home comes from config or else the caller's default, and it is added after
            // trimming, so it is stored as given. Example: home "/data/db" turns
            // "jdbc:derby:{db.home};create=true" into "jdbc:derby:/data/db;create=true".
            String dbHome = config.get(dbHomePropertyYamlKey(), defaultDbHome);
            props.put(Key.DB_HOME.key(), dbHome);
            String url = props.get(Key.URL.key()).replace(DERBY_DB_HOME_PLACE_HOLDER, dbHome);
            props.put(Key.URL.key(), url);
        }
    }

    /**
     * The first pass covers only keys with a non-blank default (TYPE, URL, DRIVER, POOL_TYPE); the
     * second adds every configured key, including those without defaults, such as username.
     */
    private void populateDbProperties(Map<String, String> props, SysConfig config) {
        //Set defaults
        Stream.of(Key.values()).filter(Key::hasDefaultValue).forEach(prop ->
            props.put(prop.key(), config.get(yamlKey(prop), prop.getDefaultValue())));

        //Now set any configured property (override defaults)
        Stream.of(Key.values()).filter(prop -> config.get(yamlKey(prop)).isPresent()).forEach(prop ->
            props.put(prop.key(), config.getOrFail(yamlKey(prop))));

        // Runs after the config passes so a secret's username and password win over configured
        // ones.
        populateSecretsManager(props);
    }

    private void populateSecretsManager(Map<String, String> props) {
        // The alias has no default, so it is only present when configured.
        String secretAlias = props.get(Key.SECRETS_MANAGER_ALIAS.key());
        if (secretAlias == null) {
            log.debug("No secret jdbc alias has been provided, skipping...");
            return;
        }
        try {
            // Obtained through an overridable method, so a subclass can supply a different client.
            AWSSecretsManager client = createSecretsManagerClient();

            GetSecretValueRequest secretRequest = new GetSecretValueRequest().withSecretId(secretAlias);
            GetSecretValueResult secretResult = client.getSecretValue(secretRequest);
            if (secretResult == null) {
                throw new IllegalStateException("Secrets Manager returned no secret for requested alias");
            }
            // The secret string must be JSON with "username" and "password" fields; a missing
            // field makes Jackson's get return null, and the resulting exception is caught below
            // and fails the whole load.
            JsonNode jsonNode = JsonUtils.getInstance().readTree(secretResult.getSecretString());

            String username = jsonNode.get(Key.USERNAME.key()).textValue();
            // A blank or non-text value leaves the configured username in place.
            if (StringUtils.isNotBlank(username)) {
                props.put(Key.USERNAME.key(), username);
            }

            String password = jsonNode.get(Key.PASSWORD.key()).textValue();
            if (StringUtils.isNotBlank(password)) {
                props.put(Key.PASSWORD.key(), password);
            }
        } catch (Exception e) {
            // The constructor wraps this again, so callers see "Failed to init db properties" with
            // this as the cause.
            throw new IllegalStateException("Unable to retrieve jdbc secret from SecretsManager", e);
        }
    }

    protected AWSSecretsManager createSecretsManagerClient() {
        return AWSSecretsManagerClientBuilder.standard().build();
    }

    /**
     * @return - The username for the configured database
     */
    public String getUsername() {
        return props.get(Key.USERNAME.key());
    }

    /**
     * @return - The configured database connection Url
     */
    public String getConnectionUrl() {
        return props.get(Key.URL.key());
    }

    /**
     * @return - The password for the configured database
     */
    public String getPassword() {
        return props.get(Key.PASSWORD.key());
    }

    /**
     * @return - The driver class for the configured database
     */
    public String getDriverClass() {
        return props.get(Key.DRIVER.key());
    }

    /**
     * "maxOpenConnections" has no enum default, so the value comes from the map, then SysConfig,
     * then the subclass default; a non-numeric value throws NumberFormatException.
     */
    public int getMaxActiveConnections() {
        return getIntProperty(Key.MAX_ACTIVE_CONNECTIONS.key(), getDefaultMaxActiveConnections());
    }

    public int getMaxIdleConnections() {
        return getIntProperty(Key.MAX_IDLE_CONNECTIONS.key(), getDefaultMaxIdleConnections());
    }

    /**
     * @return - The resolved database type
     */
    public DbType getDbType() {
        return dbType;
    }

    public String getPoolType() {
        return getProperty(Key.POOL_TYPE);
    }

    /**
     * Unlike the String overloads, the Key overloads read only the map and never fall back to
     * SysConfig.
     */
    public String getProperty(Key property) {
        return props.get(property.key());
    }

    public String getProperty(Key key, String defaultValue) {
        return props.getOrDefault(key.key(), defaultValue);
    }

    public String getProperty(String key, String defaultValue) {
        String value = getProperty(key);
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Example: with prefix "svc.", a missing "schema" is looked up as "svc.database.schema";
     * values found this way were not trimmed.
     */
    public String getProperty(String key) {
        String value = props.get(key);
        if (value == null) {
            value = sysConfig.get(yamlKey(key), null);
        }
        return value;
    }

    /**
     * Boolean.parseBoolean yields false for anything other than "true" in any case, so a
     * misspelled value silently becomes false.
     */
    public boolean getBooleanProperty(String key, boolean defaultValue) {
        return Boolean.parseBoolean(getProperty(key, "" + defaultValue));
    }

    /**
     * The default is turned into a string and parsed back, so only a configured non-numeric value
     * can throw here.
     */
    public int getIntProperty(String key, int defaultValue) {
        return Integer.parseInt(getProperty(key, "" + defaultValue));
    }

    public long getLongProperty(String key, long defaultValue) {
        return Long.parseLong(getProperty(key, "" + defaultValue));
    }

    /**
     * Extracts the database type from the supplied configuration, defaulting to derby if not present.
     *
     * @param config - The properties
     * @return - DbType Enum of the resolved database
     */
    private DbType resolveDbType(SysConfig config) {
        // Read straight from SysConfig rather than the map, since it runs before the map is
        // filled.
        return DbType.parse(config.get(dbTypeYamlKey(), "derby"));
    }

    protected abstract int getDefaultMaxActiveConnections();

    protected abstract int getDefaultMaxIdleConnections();

    private String dbTypeYamlKey() {
        return yamlKey(Key.TYPE);
    }

    private String dbHomePropertyYamlKey() {
        return yamlKey(Key.DB_HOME);
    }

    /**
     * All three have enum defaults, so this check fails only when one is configured to a blank
     * value that overrides its default.
     */
    private List<String> getMandatoryProperties() {
        return ImmutableList.of(Key.TYPE.key(), Key.URL.key(), Key.DRIVER.key());
    }

    /**
     * Makes sure all the mandatory database properties are present, otherwise, throws an exception.
     */
    protected void assertMandatoryProperties(List<String> mandatoryProps) {
        // Uses the String lookup, so a name missing from the map may still be satisfied by
        // SysConfig.
        for (String mandatoryProperty : mandatoryProps) {
            String value = getProperty(mandatoryProperty);
            if (StringUtils.isBlank(value)) {
                throw new IllegalStateException("Mandatory database parameter '"
                        + mandatoryProperty + "' doesn't exist");
            }
        }
    }

    /**
     * Values are replaced through the entry, which changes no keys and so is allowed during
     * iteration. Example: "  jdbc:derby:x " becomes "jdbc:derby:x"; a null value stays null.
     */
    private void trimValues() {
        for (Map.Entry<String, String> entry : props.entrySet()) {
            String value = entry.getValue();
            if (!StringUtils.trimToEmpty(value).equals(value)) {
                entry.setValue(StringUtils.trim(value));
            }
        }
    }

    private String yamlKey(Key propKey) {
        return yamlKey(propKey.key());
    }

    /**
     * The prefix is used as is, so it must carry its own trailing dot: "svc." with "url" gives
     * "svc.database.url".
     */
    String yamlKey(String propKey) {
        return getServicePrefix() + "database." + propKey;
    }

    /**
     * Called during the superclass constructor, so it must return its value without relying on
     * subclass instance fields.
     */
    protected abstract String getServicePrefix();

    /**
     * The constants with one argument get an empty default, which hasDefaultValue treats as none.
     */
    public enum Key {
        DB_HOME("dbHome"),
        USERNAME("username"),
        PASSWORD("password"),
        TYPE("type", "derby"),
        URL("url", "jdbc:derby:{db.home};create=true"),
        DRIVER("driver", "org.apache.derby.jdbc.EmbeddedDriver"),
        SECRETS_MANAGER_ALIAS("secretsManagerAlias"),
        // Maximum number of active connections that can be allocated from this pool at the same time
        MAX_ACTIVE_CONNECTIONS("maxOpenConnections"),
        MAX_IDLE_CONNECTIONS("maxIdleConnections"),
        // The connection pool type
        POOL_TYPE("poolType", "hikari"),
        // The maximum number of active connections that can be allocated from this pool at the same time
        POOL_MAX_ACTIVE("maxOpenConnections"),
        POOL_MAX_IDLE("maxIdleConnections"),
        /**
         * The dotted names give config keys such as prefix + "database.lockingdb.url".
         */
        LOCKING_DB_USERNAME("lockingdb.username"),
        LOCKING_DB_PASSWORD("lockingdb.password"),
        LOCKING_DB_TYPE("lockingdb.type"),
        LOCKING_DB_URL("lockingdb.url"),
        LOCKING_DB_DRIVER("lockingdb.driver"),
        LOCKING_DB_CATALOG("lockingdb.defaultCatalog");

        private final String propKey;
        private final String defaultValue;

        Key(String propKey) {
            this.propKey = propKey;
            this.defaultValue = StringUtils.EMPTY;
        }

        Key(String propKey, String defaultValue) {
            this.propKey = propKey;
            this.defaultValue = defaultValue;
        }

        public String key() {
            return propKey;
        }

        private String getDefaultValue() {
            return defaultValue;
        }

        /**
         * isNotBlank means a whitespace-only default would also count as no default.
         */
        private boolean hasDefaultValue() {
            return StringUtils.isNotBlank(defaultValue);
        }
    }
}
