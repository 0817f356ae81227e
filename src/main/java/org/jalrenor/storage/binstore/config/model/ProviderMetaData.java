package org.jalrenor.storage.binstore.config.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.jalrenor.storage.binstore.config.adapter.ProviderAdapter;

/**
 * A {@code <provider id=".." type="..">} element: its nested provider, dynamic provider and sub
 * providers, and every other child element as a {@link Param}.
 */
public class ProviderMetaData extends ModelElement {

    @XmlAttribute(name = "id")
    private String id;

    @XmlAttribute(name = "type")
    private String type;

    @XmlElement(name = "provider")
    private ProviderMetaData providerMetaData;

    @XmlElement(name = "dynamic-provider")
    private ProviderMetaData dynamicProviderMetaData;

    @XmlElement(name = "sub-provider")
    private List<ProviderMetaData> subProviderMetaData = new ArrayList<>();

    @XmlAnyElement
    @XmlJavaTypeAdapter(ProviderAdapter.class)
    private List<Param> params = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public ProviderMetaData getProviderMetaData() {
        return providerMetaData;
    }

    public ProviderMetaData getDynamicProviderMetaData() {
        return dynamicProviderMetaData;
    }

    public List<ProviderMetaData> getSubProviderMetaData() {
        return subProviderMetaData;
    }

    public List<Param> getParams() {
        return params;
    }

    /**
     * @return the first param of that name, or null
     */
    public Param getParam(String name) {
        return params.stream().filter(param -> name.equals(param.getName())).findFirst().orElse(null);
    }
}
