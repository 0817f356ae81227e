package org.jalrenor.storage.binstore.config;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.jalrenor.storage.binstore.config.model.Config;

/**
 * Reads the binary store XML configuration.
 */
public abstract class BinaryProviderConfigBuilder {

    public static Config loadConfig(InputStream in) throws JAXBException {
        return (Config) JAXBContext.newInstance(Config.class).createUnmarshaller().unmarshal(in);
    }
}
