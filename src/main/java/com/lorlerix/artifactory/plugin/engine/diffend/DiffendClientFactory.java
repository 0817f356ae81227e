package com.lorlerix.artifactory.plugin.engine.diffend;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.lorlerix.apis.DiffendClient;
import com.lorlerix.artifactory.plugin.lorlerix.apis.DiffendClientMock;
import com.lorlerix.artifactory.plugin.lorlerix.apis.IDiffendClient;

import java.io.File;
import java.nio.file.Paths;

import org.slf4j.Logger;

/**
 * Factory class for creating DiffendClient instances.
 * <p>
 * Returns {@code DiffendClientMock} instance if plugins directory is injected
 * with mock json files.
 */
public class DiffendClientFactory {

    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Returns either {@code DiffendClient} or {@code DiffendClientMock}
     * depending if plugins directory has mock json files, used for development.
     */
    public static IDiffendClient get(String pluginsDir) throws Exception {
        // A directory with only one of the two mock files is treated as no mock at all, so the
        // real client is returned.
        if (isMock(pluginsDir)) {
            return new DiffendClientMock(pluginsDir);
        } else {
            return new DiffendClient();
        }
    }

    private static boolean isMock(String dir) {
        // Both files must exist and be regular files; a directory with a matching name does not
        // count.
        File batchMockFile = Paths.get(dir, "diffend-batch-mock.json").toFile();
        boolean batchStatus = batchMockFile.exists() && batchMockFile.isFile();
        File queryMockFile = Paths.get(dir, "diffend-query-mock.json").toFile();
        boolean queryStatus = queryMockFile.exists() && queryMockFile.isFile();
        boolean status = batchStatus && queryStatus;

        if (status) {
            logger.info("Found mock data at: {}", dir);
        }

        // Logs the case where exactly one mock file is present, which would otherwise silently
        // fall back to the real client.
        if (batchStatus ^ queryStatus) { // xor
            logger.info("Both mock files are required, found only one at: {}", dir);
        }

        return status;
    }
}
