package org.jalrenor.access.rest.system.federation;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

/**
 * Include all of the fields from {@link FederationServerImpl}
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class FederationServerResponseImpl extends FederationServerImpl implements FederationServerResponse {

}
