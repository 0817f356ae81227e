/*
 * Names join-related token claims, each constant carrying the snake_case key stored in the claims
 * set.
 */
package org.jalrenor.access.token;

public enum JoinCustomClaims {
    serviceId("service_id"),
    nodeId("node_id"),
    nodeIp("node_ip"),
    publicKey("public_key"),
    checkUrl("check_url"),
    token("token"),
    rootCert("root_cert"),
    rootCACert("root_ca_cert"),
    signedCert("signed_cert"),
    tlsEnabled("tls_enabled"),
    tlsMinimalVersion("tls_minimal_version");

    /**
     * The serialized key, returned by getClaimName instead of the constant name.
     */
    private final String claimName;

    JoinCustomClaims(String claimName){
        this.claimName = claimName;
    }

    public String getClaimName() {
        return claimName;
    }
}
