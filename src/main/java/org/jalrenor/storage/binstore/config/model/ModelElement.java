/*
 * Base class that gives model subclasses JAXB field-level access.
 */
package org.jalrenor.storage.binstore.config.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class ModelElement {

}
