/*
 * Builds, without touching the disk, the File paths of an installation rooted at a home directory.
 * Shared product directories hang off home/var, for example var/etc/security and
 * var/bootstrap/access/etc/security. Per-service directories are var/<kind>/<service>, with the
 * kind directory first. The service name given to the constructor is the default for the
 * no-argument getters, and every overload that takes another name validates it again. Each getter
 * returns a new File on every call and never checks that the path exists.
 */
package com.jalrenor.sysconf;

import java.io.File;
import java.nio.file.Paths;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is responsible for providing File paths to directories for a certain microservice
 */
public class SysLayout {

    private static final String APP_DIR = "app";

    public static final String VAR_DIR = "var";

    public static final String ETC_DIR = "etc";

    public static final String SECURITY_DIR = "security";

    public static final String LOG_DIR = "log";

    public static final String BACKUP_DIR = "backup";

    public static final String WORK_DIR = "work";

    public static final String IMPORT_DIR = "import";

    public static final String DATA_DIR = "data";

    public static final String BOOTSTRAP_DIR = "bootstrap";

    public static final String ACCESS_DIR = "access";




    private final String serviceName;
    private final File home;
    /**
     * Computed once in the constructor; every product and service path below is resolved from this
     * value.
     */
    private final File var;

    /**
     * A null home fails with a NullPointerException carrying the message below, and a null or
     * blank service name fails with an IllegalArgumentException, so no instance exists without
     * both.
     */
    public SysLayout(File home, String serviceName) {
        Objects.requireNonNull(home, "Home dir must be provided for the system layout");
        assertServiceNameNotBlank(serviceName);

        this.serviceName = serviceName;
        this.home = home.getAbsoluteFile();
        this.var = new File(home, VAR_DIR);
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public File getHomeDir() {
        return home;
    }

    public File getProductVar() {
        return var;
    }

    public File getProductApp() {
        return new File(home, APP_DIR);
    }

    public File getProductEtc() {
        return new File(getProductVar(), ETC_DIR);
    }

    /**
     * Resolves to <home>/var/etc/security; SysConfigHelper appends "/master.key" or "/join.key" to
     * it for its default key files.
     */
    public File getProductEtcSecurity() {
        return new File(getProductEtc(), SECURITY_DIR);
    }

    public File getProductBootstrap() {
        return new File(getProductVar(), BOOTSTRAP_DIR);
    }

    public File getProductBootstrapAccess() {
        return new File(getProductBootstrap(), ACCESS_DIR);
    }

    public File getProductBootstrapAccessEtc() {
        return new File(getProductBootstrapAccess(), ETC_DIR);
    }

    /**
     * Resolves to <home>/var/bootstrap/access/etc/security, the directory SysConfigHelper reads
     * its unverified bootstrap join.key from.
     */
    public File getProductBootstrapAccessEtcSecurity() {
        return new File(getProductBootstrapAccessEtc(), SECURITY_DIR);
    }

    /**
     * Get the current service' etc
     */
    public File getServiceEtc() {
        return getServiceEtc(this.serviceName);
    }

    /**
     * Lets a caller locate another service's configuration, for example "router" gives
     * <var>/etc/router.
     */
    public File getServiceEtc(String otherServiceName) {
        return getServiceDir(otherServiceName, ETC_DIR);
    }

    public File getProductLog() {
        return new File(getProductVar(), LOG_DIR);
    }

    /**
     * Both overloads ignore any service name and return the one shared var/log directory.
     */
    @Deprecated
    public File getServiceLog() {
        return getProductLog();
    }

    @Deprecated
    public File getServiceLog(String otherServiceName) {
        return getProductLog();
    }

    /**
     * Get the current service's data
     */
    public File getServiceData() {
        return getServiceData(this.serviceName);
    }

    public File getServiceData(String otherServiceName) {
        return getServiceDir(otherServiceName, DATA_DIR);
    }

    /**
     * Get the current service's backup
     */
    public File getServiceBackup() {
        return getServiceBackup(this.serviceName);
    }

    public File getServiceBackup(String otherServiceName) {
        return getServiceDir(otherServiceName, BACKUP_DIR);
    }

    /**
     * Get the current service's work directory
     */
    public File getServiceWork() {
        return getServiceWork(this.serviceName);
    }

    public File getServiceWork(String otherServiceName) {
        return getServiceDir(otherServiceName, WORK_DIR);
    }


    // ----------------------------------------------------------------------- helper methods

    private File getServiceDir(String serviceName, String dirName) {
        assertServiceNameNotBlank(serviceName);
        return Paths.get(this.var.getAbsolutePath(), dirName, serviceName).toFile();
    }

    /**
     * StringUtils.isBlank treats null, "" and whitespace-only names such as "  " alike, so all
     * three are rejected.
     */
    private void assertServiceNameNotBlank(String serviceName) {
        if (StringUtils.isBlank(serviceName)) {
            throw new IllegalArgumentException("Service name cannot be empty: '" + serviceName + "'");
        }
    }
}
