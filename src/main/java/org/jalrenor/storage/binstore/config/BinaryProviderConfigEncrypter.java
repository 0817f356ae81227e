/*
 * Loads a binary provider XML config, encrypts the sensitive S3 parameters in place with the
 * master key encrypter, and writes the file back only if at least one value changed. encryptFile
 * loads the config and passes it to encryptConfigIfNeeded, which calls encryptProviderParam for
 * each sensitive param before writeConfig is reached. A shared MutableBoolean records whether
 * anything changed. decryptConfig does the reverse on an in-memory Config and writes nothing.
 */
package org.jalrenor.storage.binstore.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableBoolean;
import org.jalrenor.security.crypto.JFrogMasterKeyEncrypter;
import org.jalrenor.security.crypto.encoder.EncryptedString;
import org.jalrenor.security.crypto.exception.CryptoRuntimeException;
import org.jalrenor.storage.binstore.config.model.Config;
import org.jalrenor.storage.binstore.config.model.Param;
import org.jalrenor.storage.binstore.config.model.ProviderMetaData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Encrypting sensitive values in binary provider XML fields.
 */
@RequiredArgsConstructor
public class BinaryProviderConfigEncrypter {
    private static final Logger log = LoggerFactory.getLogger(BinaryProviderConfigEncrypter.class);

    /**
     * Lombok's required-args constructor takes this field as its only argument and throws
     * NullPointerException if it is null.
     */
    @NonNull
    private JFrogMasterKeyEncrypter jFrogMasterKeyEncrypter;

    /**
     * Encrypt sensitive data in binary provider definition file
     */
    public void encryptFile(@NonNull File file) {
        try {
            // The changed flag is passed down as a mutable holder because the lambdas in the
            // helpers cannot assign a local variable.
            MutableBoolean isModified = new MutableBoolean(false);
            log.debug("Loading binary store file");
            Config config = BinaryProviderConfigBuilder.loadConfig(new FileInputStream(file));
            encryptConfigIfNeeded(config,  isModified);

            // Skipping the write when nothing changed leaves files that hold only encrypted, blank
            // or absent values untouched.
            if (isModified.isTrue()) {
                log.info("Binary store config was modified with encrypted values, writing to file system");
                writeConfig(config, file);
            }
        } catch ( IOException | JAXBException ex) {
            log.error("An error occurred while encrypting binary store config", ex);
            throw new CryptoRuntimeException("Failed to encrypt binary store config");
        }
    }

    public void decryptConfig(@NonNull Config config) {
        // Decrypts the given Config in place.
        config.getAllProviderMetaDataList().forEach(providerMetaData -> {
            // Providers with no type are skipped.
            if (providerMetaData.getType() == null) {
                return;
            }
            providerMetaData.getParams().forEach(param -> {
                String value = param.getValue();
                // Only values the encrypter recognizes as its own are decrypted, so plain-text
                // values pass through unchanged.
                if (jFrogMasterKeyEncrypter.isEncryptedByMe(value)){
                    log.debug("Decrypting param {} on provider {}", param.getName(), providerMetaData.getType());
                    String decryptedValue = jFrogMasterKeyEncrypter.decrypt(value);
                    param.setValue(decryptedValue);
                }
            });
        });
    }

    private void encryptConfigIfNeeded(Config config, MutableBoolean isModified) {
        config.getAllProviderMetaDataList().forEach(providerMetaData -> {
            if (providerMetaData.getType() == null) {
                return;
            }
            // Only providers of type s3 or s3-storage-v3 have params encrypted. Every other type
            // is left as is.
            switch (providerMetaData.getType()) {
                case "s3":
                case "s3-storage-v3":
                    encryptProviderParam(providerMetaData, "cloudFrontPrivateKey", isModified);
                    encryptProviderParam(providerMetaData, "credential", isModified);
                    break;
                default:
                    break;
            }
        });
    }

    private void encryptProviderParam(@NonNull ProviderMetaData providerMetaData, @NonNull String paramName, @NonNull MutableBoolean isModified) {
        Param param = providerMetaData.getParam(paramName);
        if (param == null) {
            // param not exists
            return;
        }
        String value = param.getValue();
        // Blank values such as "" or "   " are kept as they are and do not set the flag.
        if (StringUtils.isBlank(value)) {
            // empty value
            return;
        }
        // Already-encrypted values are skipped so they are not encrypted twice. A second run on
        // the same file therefore changes nothing and writes nothing.
        if (jFrogMasterKeyEncrypter.isEncryptedByMe(value)) {
            // already encrypted
            return;
        }
        log.debug("Encrypting param {} on provider {}", paramName, providerMetaData.getType());
        EncryptedString encryptedString = jFrogMasterKeyEncrypter.encrypt(value);
        // The param receives the encoded text form of the encrypted value.
        String encryptedAndEncodedValue = encryptedString.encode();
        param.setValue(encryptedAndEncodedValue);
        // The flag is set only after a value has actually been replaced.
        isModified.setTrue();
    }

    /**
     * Write config file to file system
     * @param config the config to write
     * @param file the file to write the config to
     * @throws JAXBException
     * @throws IOException
     */
    private void writeConfig(Config config, @NonNull File file) throws JAXBException, IOException {
        // Opening the stream replaces the file's previous contents. Try-with-resources closes the
        // stream even when marshalling throws.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            JAXBContext jaxbContext = JAXBContext.newInstance(org.jalrenor.storage.binstore.config.model.Config.class);
            Marshaller marshaller = jaxbContext.createMarshaller();
            // Formatted output writes the XML indented, one element per line.
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.marshal(config, outputStream);
        }
    }

}
