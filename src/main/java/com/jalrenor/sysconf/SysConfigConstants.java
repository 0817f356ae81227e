/*
 * Collects configuration key names, the environment variable and system property names derived
 * from some of them, and default values. The derived names come from the same converters the
 * sources use for lookups, so they stay in step with the key they are built from.
 */
package com.jalrenor.sysconf;

public interface SysConfigConstants {

    String KEY_JF_PRODUCT_HOME = "product.home";
    String ENV_JF_PRODUCT_HOME = EnvVarsSource.toEnvVarKey(KEY_JF_PRODUCT_HOME);
    String SYS_JF_PRODUCT_HOME = SysPropsSource.toSysPropsKey(KEY_JF_PRODUCT_HOME);

    String KEY_NODE_ID = "shared.node.id";
    String ENV_NODE_ID = EnvVarsSource.toEnvVarKey(KEY_NODE_ID);
    String SYS_NODE_ID = SysPropsSource.toSysPropsKey(KEY_NODE_ID);
    /**
     * Has no derived environment or system property name, unlike the keys above it.
     */
    String KEY_NODE_TASK_AFFINITY = "artifactory.node.taskAffinity";

    String KEY_MASTER_KEY = "shared.security.masterKey";
    String ENV_MASTER_KEY = EnvVarsSource.toEnvVarKey(KEY_MASTER_KEY);
    /**
     * Unlike the master key itself, this key gets no derived environment variable name here.
     */
    String KEY_MASTER_KEY_FILE = "shared.security.masterKeyFile";

    String KEY_JOIN_KEY = "shared.security.joinKey";
    String ENV_JOIN_KEY = EnvVarsSource.toEnvVarKey(KEY_JOIN_KEY);
    String SYS_JOIN_KEY = SysPropsSource.toSysPropsKey(KEY_JOIN_KEY);
    String KEY_JOIN_KEY_FILE = "shared.security.joinKeyFile";

    String KEY_BOOTSTRAP_KEY_READ_TIMEOUT = "shared.security.bootstrapKeysReadTimeoutSecs";
    /**
     * The matching key names its unit as seconds.
     */
    long BOOTSTRAP_KEY_READ_TIMEOUT_DEFAULT = 60;

    String KEY_ROUTER_INTERNAL_PORT = "router.entrypoints.internalPort";
    String SYS_ROUTER_INTERNAL_PORT = SysPropsSource.toSysPropsKey(KEY_ROUTER_INTERNAL_PORT);
    String KEY_ROUTER_EXTERNAL_PORT = "router.entrypoints.externalPort";
    String KEY_ROUTER_ENABLED = "router.enabled";
    String SYS_ROUTER_ENABLED = SysPropsSource.toSysPropsKey(KEY_ROUTER_ENABLED);

    /**
     * Numeric defaults for the two router entrypoint port keys above.
     */
    int ROUTER_DEFAULT_INTERNAL_PORT = 8046;
    int ROUTER_DEFAULT_EXTERNAL_PORT = 8082;

    /**
     * Each suffix begins with a slash, so it is meant to be appended directly to a base URL that
     * has no trailing slash.
     */
    String ARTIFACTORY_SUFFIX = "/artifactory";
    String ACCESS_SUFFIX = "/access";
    String XRAY_SUFFIX = "/xray";
    String DISTRIBUTION_SUFFIX = "/distribution";
    String METADATA_SUFFIX = "/metadata";
}
