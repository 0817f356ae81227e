/*
 * Holds the unmarshalled "config" root element: a list of chains, a list of top-level provider
 * entries and a version attribute, with JAXB binding the fields directly. The setters turn a null
 * list into an empty one. getAllProviderMetaDataList walks the provider trees and flattens them
 * into one list, using the private recursive helper.
 */
package org.jalrenor.storage.binstore.config.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.NonNull;

import org.apache.commons.collections.CollectionUtils;

@XmlRootElement(name = "config")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings("unused")
public class Config extends ModelElement {

    @XmlElement(name = "chain", type = ChainMetaData.class)
    private List<ChainMetaData> chains = new ArrayList<>();

    @XmlElement(name = "provider", type = ProviderMetaData.class)
    private List<ProviderMetaData> providerMetaDatas = new ArrayList<>();

    @XmlAttribute(name = "version")
    private String version;

    public List<ChainMetaData> getChains() {
        return chains;
    }

    public String getVersion() {
        return version;
    }

    public List<ProviderMetaData> getProviderMetaDatas() {
        return providerMetaDatas;
    }

    public void setChains(List<ChainMetaData> chains) {
        this.chains = Optional.ofNullable(chains).orElseGet(ArrayList<ChainMetaData>::new);
    }

    public void setProviderMetaDatas(List<ProviderMetaData> providerMetaDatas) {
        this.providerMetaDatas = Optional.ofNullable(providerMetaDatas).orElseGet(ArrayList<ProviderMetaData>::new);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Top-level providers and their descendants come first, then the tree under the first chain's
     * provider; any later chains are ignored. No deduplication is done, so a provider reachable
     * both ways appears twice.
     */
    public List<ProviderMetaData> getAllProviderMetaDataList() {
        List<ProviderMetaData> list = new ArrayList<>();

        for (ProviderMetaData providerMetaData : getProviderMetaDatas()) {
            appendWithChildAndSubProviders(list, providerMetaData);
        }

        // With no chains, only the top-level provider trees are returned.
        if (getChains().isEmpty()) {
            return list;
        }

        ProviderMetaData rootProviderMetadata = getChains().get(0).getProviderMetaData();
        if (rootProviderMetadata != null) {
            appendWithChildAndSubProviders(list, rootProviderMetadata);
        }

        return list;
    }

    private void appendWithChildAndSubProviders(@NonNull List<ProviderMetaData> list,
            @NonNull ProviderMetaData providerMetaData) {
        list.add(providerMetaData);
        if (providerMetaData.getProviderMetaData() != null) {
            appendWithChildAndSubProviders(list, providerMetaData.getProviderMetaData());
        }

        if (providerMetaData.getDynamicProviderMetaData() != null) {
            appendWithChildAndSubProviders(list, providerMetaData.getDynamicProviderMetaData());
        }

        if (CollectionUtils.isNotEmpty(providerMetaData.getSubProviderMetaData())) {
            for (ProviderMetaData subProviderMetaData : providerMetaData.getSubProviderMetaData()) {
                appendWithChildAndSubProviders(list, subProviderMetaData);
            }
        }
    }

}
