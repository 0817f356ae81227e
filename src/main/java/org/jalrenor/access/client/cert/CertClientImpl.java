/*
 * Fetches the Access server's root certificate over REST and turns it into a Java Certificate. The
 * server returns the certificate as base64 text, which is decoded to bytes and parsed by an X.509
 * CertificateFactory.
 */
package org.jalrenor.access.client.cert;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Base64;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.AccessClientException;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.client.http.RestRequest;

public class CertClientImpl extends AccessClientBaseImpl<CertClient> implements CertClient {
    public CertClientImpl(AccessHttpClient accessHttpClient, AccessGrpcClient grpcClient, AccessClientContext accessClientContext) {
        super(accessHttpClient, grpcClient, accessClientContext);
    }

    @Nonnull
    @Override
    public Certificate getRootCertificate() {
        try {
            RestRequest request = RestRequest.get("/api/v1/cert/root")
                    .build();

            String certBase64Encoded = accessHttpClient()
                    .restCall(request, true)
                    .getBodyAsString();

            // Base64 decoding throws IllegalArgumentException on malformed text, and the factory
            // lookup or parsing throws CertificateException. Both are caught below and rethrown as
            // AccessClientException, while exceptions of other types from the REST call are not
            // wrapped.
            byte[] decoded = Base64.getDecoder().decode(certBase64Encoded);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
            return certificateFactory.generateCertificate(new ByteArrayInputStream(decoded));
        } catch (IllegalArgumentException | CertificateException e) {
            throw new AccessClientException("Failed to parse fetched root X509 certificate bytes in base64", e);
        }
    }
}
