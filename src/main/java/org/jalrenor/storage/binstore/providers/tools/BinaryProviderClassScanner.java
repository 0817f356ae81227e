/*
 * Builds a map from each binary provider's native name to its implementing class by reading every
 * META-INF/binarystore.properties resource visible to the current thread's context class loader.
 * Each resource's comma-separated "classes" property is split, and each entry is trimmed and
 * loaded by name. It is then registered under the nativeName of its BinaryProviderClassInfo
 * annotation. An unreadable resource, an unloadable class or a missing annotation aborts the whole
 * load with a RuntimeException.
 */
package org.jalrenor.storage.binstore.providers.tools;

import com.google.common.collect.Maps;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.jalrenor.storage.binstore.annotation.BinaryProviderClassInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Add the binary provider classes manually via properties file.
 */
public abstract class BinaryProviderClassScanner {

    private static final Logger log = LoggerFactory.getLogger(BinaryProviderClassScanner.class);

    public static final String BINARYSTORE_PROPERTIES_LOCATION = "META-INF/binarystore.properties";

    /**
     * Builds the maps of Binary providers by class, based on the configuration files of the
     * binarystore library
     *
     * @return Map of binary provider types and their implementation classes.
     */
    public static Map<String, Class> loadProvidersMap() {
        Enumeration<URL> binaryStorePropsUrls;
        try {
            // getResources returns every match on the classpath, so several jars can each
            // contribute providers; if none is found the loop is skipped and an empty map is
            // returned.
            binaryStorePropsUrls = Thread.currentThread().getContextClassLoader().getResources(BINARYSTORE_PROPERTIES_LOCATION);
        } catch (IOException e) {
            throw new RuntimeException("Could not find any " + BINARYSTORE_PROPERTIES_LOCATION + " in classpath", e);
        }
        Map<String, Class> providersMap = Maps.newHashMap();
        while (binaryStorePropsUrls.hasMoreElements()) {
            URL binaryStorePropsUrl = binaryStorePropsUrls.nextElement();
            String binarystorePropertiesLocation = binaryStorePropsUrl.toExternalForm();
            log.debug("Inspecting Binary Store properties: {}", binarystorePropertiesLocation);
            Properties binaryStoreProperties;
            try {
                binaryStoreProperties = new Properties();
                binaryStoreProperties.load(binaryStorePropsUrl.openStream());
            } catch (IOException e) {
                throw new RuntimeException("Could not load Classes or Packages from " + binarystorePropertiesLocation);
            }
            String classesToAdd = binaryStoreProperties.getProperty("classes");
            log.debug("Adding classes as Binary Providers: '" + classesToAdd + "'");
            StringBuilder binProvidersAdded = new StringBuilder();
            if (StringUtils.isNotBlank(classesToAdd)) {
                // Blank entries, such as those from "a.B,,c.D" or a trailing comma, are skipped by
                // the check below, and surrounding spaces are trimmed before loading.
                String[] classNames = classesToAdd.split(",");
                for (String className : classNames) {
                    if (StringUtils.isNotBlank(className)) {
                        String binProviderNames = addClassToMap(providersMap, className.trim());
                        // A separator is added only once the builder holds more than one
                        // character, so the first name logged has no leading comma.
                        if (binProvidersAdded.length() > 1) {
                            binProvidersAdded.append(", ");
                        }
                        binProvidersAdded.append(binProviderNames);
                    }
                }
            }
            if (log.isDebugEnabled()) {
                // Cuts the resource path off the end of the URL so the log shows only the jar or
                // directory root the properties file came from.
                log.debug("Added '{}' from {}", binProvidersAdded, binarystorePropertiesLocation.substring(0, binarystorePropertiesLocation.length() - BINARYSTORE_PROPERTIES_LOCATION.length()));
            }
        }
        return providersMap;
    }

    @SuppressWarnings("unchecked")
    private static String addClassToMap(Map<String, Class> providersMap, String beanClassName) {
        Class<?> beanClass;
        try {
            // Class.forName uses the loader of this class, not the context class loader that
            // located the properties file.
            beanClass = Class.forName(beanClassName);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Class '" + beanClassName + "' cannot be loaded!", e);
        }
        BinaryProviderClassInfo annotation = beanClass.getAnnotation(BinaryProviderClassInfo.class);
        if (annotation == null) {
            throw new RuntimeException("Provided class '" + beanClassName + "' does not have the annotation " +
                    BinaryProviderClassInfo.class.getName());
        }
        log.debug("Adding Binary Provider '" + annotation.nativeName() + "' using class '" + beanClass + "'");
        // put overwrites, so when two classes declare the same nativeName, the one met last wins.
        // Resources are read in enumeration order and entries in list order.
        providersMap.put(annotation.nativeName(), beanClass);
        return annotation.nativeName();
    }
}
