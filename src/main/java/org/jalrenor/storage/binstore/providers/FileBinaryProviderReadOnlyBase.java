package org.jalrenor.storage.binstore.providers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.annotation.Nonnull;

import org.apache.commons.lang.StringUtils;
import org.jalrenor.storage.binstore.common.BinaryElementImpl;
import org.jalrenor.storage.binstore.config.model.ProviderMetaData;
import org.jalrenor.storage.binstore.exceptions.BinaryNotFoundException;
import org.jalrenor.storage.binstore.exceptions.BinaryStorageException;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementRequest;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementState;
import org.jalrenor.storage.binstore.ifc.model.BinaryProvidersResponseMap;
import org.jalrenor.storage.binstore.ifc.model.StorageInfo;
import org.jalrenor.storage.binstore.ifc.provider.BinaryProvider;
import org.jalrenor.storage.binstore.providers.base.BinaryProviderBase;
import org.jalrenor.storage.binstore.providers.base.BinaryProviderCallback;
import org.jalrenor.storage.binstore.providers.base.StorageInfoImpl;
import org.jalrenor.storage.binstore.providers.utils.FileUtils;

/**
 * Reads binaries by sha1 from the folder of the "dir" param, where each binary is the file
 * {@code <dir>/<first 2 chars of sha1>/<sha1>}. A binary that is not there is asked from the next
 * provider. Writing is left to subclasses.
 */
public abstract class FileBinaryProviderReadOnlyBase extends BinaryProviderBase implements FileBinaryProvider {

    private File binariesDir;

    @Override
    public void initialize(ProviderMetaData providerMetaData, BinaryProvider next,
            BinaryProviderCallback callbackService) {
        super.initialize(providerMetaData, next, callbackService);
        String dir = getParam("dir", null);
        if (StringUtils.isBlank(dir)) {
            throw new BinaryStorageException("Provider '" + getId() + "' has no 'dir' param");
        }
        binariesDir = new File(dir).getAbsoluteFile();
    }

    @Override
    public BinaryProvidersResponseMap exists(BinaryElementRequest request) {
        File file = getFile(request.getSha1());
        if (file.isFile()) {
            return request.response().addResponse(getId(), BinaryElementState.PRESENT,
                    new BinaryElementImpl(request.getSha1(), request.getSha2(), request.getMd5(), file.length()));
        }
        request.response().addResponse(getId(), BinaryElementState.NOT_PRESENT, request);
        return next() != null ? next().exists(request) : request.response();
    }

    @Nonnull
    @Override
    public InputStream getStream(BinaryElementRequest request) {
        File file = getFile(request.getSha1());
        if (!file.isFile()) {
            if (next() == null) {
                throw new BinaryNotFoundException("Binary " + request.getSha1() + " not found");
            }
            return next().getStream(request);
        }
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new BinaryStorageException("Could not read " + file + ": " + FileUtils.readFailReason(file), e);
        }
    }

    @Nonnull
    @Override
    public StorageInfo getStorageInfo() {
        long total = binariesDir.getTotalSpace();
        long free = binariesDir.getUsableSpace();
        long used = total - free;
        long usedPercent = total == 0 ? 0 : used * 100 / total;
        return new StorageInfoImpl(total, used, free, usedPercent, total == 0 ? 0 : 100 - usedPercent);
    }

    @Nonnull
    @Override
    public File getBinariesDir() {
        return binariesDir;
    }

    @Nonnull
    @Override
    public File getFile(String sha1) {
        if (sha1 == null || sha1.length() < 3) {
            throw new BinaryStorageException("Invalid checksum '" + sha1 + "'");
        }
        return new File(new File(binariesDir, sha1.substring(0, 2)), sha1);
    }

    @Override
    public boolean isFileExists(String sha1) {
        return getFile(sha1).isFile();
    }

    @Override
    public boolean isAccessible() {
        return binariesDir.isDirectory() && binariesDir.canRead();
    }

    @Override
    public long getFreeSpace() {
        return binariesDir.getUsableSpace();
    }

    /**
     * Temp files go to the "_pre" folder of the binaries dir, which file listings leave out.
     */
    @Nonnull
    @Override
    public File createTempFile() {
        try {
            File preDir = new File(binariesDir, "_pre");
            Files.createDirectories(preDir.toPath());
            return Files.createTempFile(preDir.toPath(), "bin", ".tmp").toFile();
        } catch (IOException e) {
            throw new BinaryStorageException("Could not create a temp file under " + binariesDir, e);
        }
    }
}
