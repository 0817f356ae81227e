package org.jalrenor.storage.binstore.config.model;

import javax.xml.bind.annotation.XmlElement;

/**
 * A {@code <chain>} element holding the root provider of the chain.
 */
public class ChainMetaData extends ModelElement {

    @XmlElement(name = "provider")
    private ProviderMetaData providerMetaData;

    public ProviderMetaData getProviderMetaData() {
        return providerMetaData;
    }
}
