/*
 * Read-only file provider registered under the native name external-file. Adding a stream and
 * deleting an element are passed unchanged to the next provider, and collectFiles writes nothing
 * to the output stream.
 */
package org.jalrenor.storage.binstore.providers;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.storage.binstore.annotation.BinaryProviderClassInfo;
import org.jalrenor.storage.binstore.ifc.BinaryStream;
import org.jalrenor.storage.binstore.ifc.model.BinaryElement;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementRequest;

@BinaryProviderClassInfo(nativeName = "external-file")
public class ExternalFileBinaryProviderImpl extends FileBinaryProviderReadOnlyBase {

    @Nonnull
    @Override
    public BinaryElement addStream(BinaryStream in) throws IOException {
        return next().addStream(in);
    }

    @Override
    public boolean delete(BinaryElementRequest request) {
        return next().delete(request);
    }

    /**
     * Empty body: nothing is written to out, whatever subDir or headers are given.
     */
    @Override
    public void collectFiles(@Nullable String subDir, @Nullable Map<String, String> headers, ObjectOutputStream out) {
    }

}
