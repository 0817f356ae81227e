/*
 * Resolves one service's directory layout under a home directory and creates the folders it needs.
 * The constructor asks a SysLayout built from the home directory and service name for each
 * location. It adds a keys folder under the service etc directory and a tmp folder under the
 * service work directory, then creates the etc, keys, security, data, log, backup, tmp and
 * bootstrap folders. The getters only return these paths fixed at construction, and the config and
 * version file getters join them with the service name.
 */
package org.jalrenor.config.home;

import com.jalrenor.sysconf.SysLayout;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.apache.commons.io.FileUtils;
import org.jalrenor.security.file.SecurityFolderHelper;

public class JFrogHome {

    public static final String PROP_HOME_DIR = "JF_PRODUCT_HOME";

    public static final String ETC_FOLDER = "etc";
    public static final String VAR_FOLDER = "var";
    public static final String SECURITY_FOLDER = "security";
    public static final String LOG_FOLDER = "log";
    public static final String BACKUP_FOLDER = "backup";
    public static final String WORK_FOLDER = "work";
    public static final String DATA_FOLDER = "data";
    public static final String SYSTEM_YAML_FILENAME = "system.yaml";
    public static final String MASTER_KEY_FILENAME = "master.key";
    public static final String JOIN_KEY_FILENAME = "join.key";
    public static final String LOGBACK_XML_FILENAME = "logback.xml";

    protected final File homeDir;
    protected final File varDir;
    protected final File etcDir;
    protected final String appName;
    protected final File dataDir;
    protected final File logsDir;
    protected final File backupDir;
    protected final File etcKeysDir;
    protected final File etcSecurityDir;
    protected final File tmpDir;
    protected final File bootstrapDir;

    /**
     * A null homeDir is rejected with a NullPointerException, while serviceName is passed on as
     * given and becomes the prefix of the per-service file names. Folder creation runs here, so
     * constructing an instance writes to the filesystem and throws a RuntimeException when a
     * folder cannot be made.
     */
    public JFrogHome(@Nonnull File homeDir, String serviceName) {
        this.homeDir = Objects.requireNonNull(homeDir, "Home directory must not be null");
        this.appName = serviceName;

        SysLayout layout = new SysLayout(homeDir, serviceName);

        varDir = layout.getProductVar();
        etcDir = layout.getServiceEtc();
        etcKeysDir = new File(etcDir, "keys");
        etcSecurityDir = layout.getProductEtcSecurity();
        dataDir = layout.getServiceData();
        logsDir = layout.getServiceLog();
        backupDir = layout.getServiceBackup();
        // Creating tmp through forceMkdir also creates the work folder as its parent.
        tmpDir = new File(layout.getServiceWork(), "tmp");
        bootstrapDir = layout.getProductBootstrap();

        // Must stay after every assignment above, because it reads all of those fields.
        ensureFoldersExist();
    }

    @Nonnull
    public File getHomeDir() {
        return homeDir;
    }

    @Nonnull
    public File getVarDir() {
        return varDir;
    }

    @Nonnull
    public File getEtcDir() {
        return etcDir;
    }

    @Nonnull
    public File getEtcKeysDir() {
        return etcKeysDir;
    }

    @Nonnull
    public File getetcSecurityDir() {
        return etcSecurityDir;
    }

    @Nonnull
    public File getLogsDir() {
        return logsDir;
    }

    @Nonnull
    public File getDataDir() {
        return dataDir;
    }

    @Nonnull
    public File getBackupDir() {
        return backupDir;
    }

    @Nonnull
    public File getTmpDir() {
        return tmpDir;
    }

    @Nonnull
    public File getBootstrapDir() {
        return bootstrapDir;
    }

    @Nonnull
    public File getLoggerConfigFile() {
        return new File(etcDir, LOGBACK_XML_FILENAME);
    }

    @Nonnull
    public File getConfigImportFile() {
        // For appName access this is <etcDir>/access.config.import.yml; the patch and latest files
        // below follow the same pattern.
        return new File(etcDir, appName + ".config.import.yml");
    }

    @Nonnull
    public File getConfigPatchFile() {
        return new File(etcDir, appName + ".config.patch.yml");
    }

    @Nonnull
    public File getConfigLatestFile() {
        return new File(etcDir, appName + ".config.latest.yml");
    }

    /**
     * Hands only the keys folder to the helper, and any IOException it throws reaches the caller.
     */
    public void verifyFolderPermissions() throws IOException {
        SecurityFolderHelper.setPermissionsOnSecurityFolder(etcKeysDir);
    }

    public File getVersionFile() {
        return new File(getDataDir(), appName + ".version.properties");
    }

    /**
     * forceMkdir accepts a folder that already exists and creates missing parents, but fails when
     * a plain file has that name; the first failure stops the sequence and leaves earlier folders
     * in place.
     */
    private void ensureFoldersExist() {
        try {
            FileUtils.forceMkdir(etcDir);
            FileUtils.forceMkdir(etcKeysDir);
            FileUtils.forceMkdir(etcSecurityDir);
            FileUtils.forceMkdir(dataDir);
            FileUtils.forceMkdir(logsDir);
            FileUtils.forceMkdir(backupDir);
            FileUtils.forceMkdir(tmpDir);
            FileUtils.forceMkdir(bootstrapDir);
        } catch (IOException e) {
            throw new RuntimeException("Failed to create home sub directories.", e);
        }
    }
}
