package com.lorlerix.artifactory.plugin.lorlerix.Models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of the Diffend query mock file: a package and the Diffend status it answers with.
 * toString gives "registry:package:version", the key the mock client looks queries up by.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryPackage extends BatchPackage {

    /**
     * result is not part of equals or hashCode, which compare only registry, name and version.
     */
    private String result;

    public String getResult() { return result; }

    public void setResult(String result) { this.result = result; }
}
