package org.jalrenor.storage.binstore.config.adapter;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.namespace.QName;

import org.jalrenor.storage.binstore.config.model.Param;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * JAXB support adapter used to support "Any" element unmarshalling.
 */
public class ProviderAdapter extends XmlAdapter {

    /**
     * Writes a Param as a JAXB element named after the param with its value as text, so each param
     * becomes its own child element.
     */
    @Override
    public Object marshal(Object o) throws Exception {
        Param param = (Param) o;
        QName qName = new QName(param.getName());
        return new JAXBElement<>(qName, String.class, param.getValue());
    }

    @Override
    public Object unmarshal(Object o) throws Exception {
        // Only the first child node's text is read; an empty element (no child) makes item(0)
        // null and yields an empty value.
        Element e = (Element) o;
        String localName = e.getLocalName();
        Node firstChild = e.getChildNodes().item(0);
        String value = firstChild == null ? "" : firstChild.getTextContent();
        return new Param(localName, value);
    }

}
