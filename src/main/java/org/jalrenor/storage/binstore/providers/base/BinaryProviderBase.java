package org.jalrenor.storage.binstore.providers.base;

import org.jalrenor.storage.binstore.config.model.Param;
import org.jalrenor.storage.binstore.config.model.ProviderMetaData;
import org.jalrenor.storage.binstore.ifc.provider.BinaryProvider;

/**
 * A provider of a chain, configured from its {@link ProviderMetaData}: its id, its params and the
 * provider after it.
 */
public abstract class BinaryProviderBase implements BinaryProvider {

    private ProviderMetaData providerMetaData;
    private BinaryProvider next;
    private BinaryProviderCallback callbackService;

    /**
     * Called once after construction, before any other call.
     *
     * @param next the next provider of the chain, null for the last one
     */
    public void initialize(ProviderMetaData providerMetaData, BinaryProvider next,
            BinaryProviderCallback callbackService) {
        this.providerMetaData = providerMetaData;
        this.next = next;
        this.callbackService = callbackService;
    }

    public String getId() {
        // This is valid only after initialize; before that, providerMetaData is null.
        return providerMetaData.getId();
    }

    /**
     * @return the value of the named param, or the default when it is not configured
     */
    protected String getParam(String name, String defaultValue) {
        Param param = providerMetaData.getParam(name);
        // A configured value is trimmed, so " 5 " gives "5". A value of only spaces gives an empty
        // string, not the default.
        return param == null || param.getValue() == null ? defaultValue : param.getValue().trim();
    }

    public BinaryProviderCallback getCallbackService() {
        return callbackService;
    }

    @Override
    public BinaryProvider next() {
        return next;
    }

    /**
     * Lets the collector visit this provider and then the rest of the chain.
     */
    public void collect(BinaryProviderCollector collector) {
        collector.collect(this);
        // The walk stops at a null next, or at a next that isn't a BinaryProviderBase. Providers
        // after it are not visited.
        if (next instanceof BinaryProviderBase) {
            ((BinaryProviderBase) next).collect(collector);
        }
    }
}
