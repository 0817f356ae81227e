package org.jalrenor.storage.binstore.config.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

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

    // The param elements as read or to be written; JAXB applies no adapter to "any" elements, so
    // the callbacks below pass them through ProviderAdapter
    @XmlAnyElement
    private List<Object> paramElements = new ArrayList<>();

    @XmlTransient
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

    @SuppressWarnings("unused") // JAXB callback
    private void afterUnmarshal(Unmarshaller unmarshaller, Object parent) throws Exception {
        ProviderAdapter adapter = new ProviderAdapter();
        for (Object element : paramElements) {
            params.add((Param) adapter.unmarshal(element));
        }
        paramElements.clear();
    }

    @SuppressWarnings("unused") // JAXB callback
    private void beforeMarshal(Marshaller marshaller) throws Exception {
        ProviderAdapter adapter = new ProviderAdapter();
        paramElements.clear();
        for (Param param : params) {
            paramElements.add(adapter.marshal(param));
        }
    }
}
