// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
// The server side is the in-process stand-in standin.scanner.ScannerServer.
package org.lorlerix.agent.client;

import org.lorlerix.agent.api.dispatch.CheckPolicyComplianceRequest;
import org.lorlerix.agent.api.dispatch.CheckPolicyComplianceResult;
import org.lorlerix.agent.api.dispatch.GetDependencyDataRequest;
import org.lorlerix.agent.api.dispatch.GetDependencyDataResult;
import org.lorlerix.agent.api.dispatch.UpdateInventoryRequest;
import org.lorlerix.agent.api.dispatch.UpdateInventoryResult;

import standin.scanner.ScannerServer;

/** Client of the scanning server's agent endpoint (serviceUrl ends with /agent). */
public class LorlerixService {

    private final WssServiceClient client;

    public LorlerixService(String agentType, String agentVersion, String pluginVersion, String serviceUrl,
                           boolean useProxy, int connectionTimeoutMinutes, boolean ignoreCertificateCheck) {
        // Keeps only serviceUrl; the real client also applies the proxy, timeout and certificate
        // flags.
        this.client = new WssServiceClient(serviceUrl);
    }

    public WssServiceClient getClient() {
        return client;
    }

    public UpdateInventoryResult update(UpdateInventoryRequest request) throws WssServiceException {
        return ScannerServer.forAgentUrl(client.getServiceUrl()).update(request);
    }

    public CheckPolicyComplianceResult checkPolicyCompliance(CheckPolicyComplianceRequest request) throws WssServiceException {
        return ScannerServer.forAgentUrl(client.getServiceUrl()).checkPolicyCompliance(request);
    }

    public GetDependencyDataResult getDependencyData(GetDependencyDataRequest request) throws WssServiceException {
        return ScannerServer.forAgentUrl(client.getServiceUrl()).getDependencyData(request);
    }
}
