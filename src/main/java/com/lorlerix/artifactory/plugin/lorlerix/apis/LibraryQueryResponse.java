package com.lorlerix.artifactory.plugin.lorlerix.apis;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Diffend's answer for one package version; status is a DiffendStatus value such as "blocked".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LibraryQueryResponse {

    /**
     * Null when the response has no status field. Unknown fields are ignored.
     */
    private String status;

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    @Override
    public String toString() { return "LibraryQueryResponse{status='" + status + "'}"; }
}
