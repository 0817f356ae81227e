package org.jalrenor.storage.binstore.config.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A {@code <chain>} element holding the root provider of the chain, or naming its template.
 */
public class ChainMetaData extends ModelElement {

    @XmlAttribute(name = "template")
    private String template;

    @XmlElement(name = "provider")
    private ProviderMetaData providerMetaData;

    public ProviderMetaData getProviderMetaData() {
        return providerMetaData;
    }
}
