/*
 * Tests certificate creation and read-back. CertificateHelper makes a self-signed root, and
 * SignedCertificateBuilder builds a leaf signed with the root's private key. Both are verified
 * with the root public key before their fields are read back through CertificateHelper. Builder
 * misuse must fail with CertificateGenerationException. Two RSA key pairs are made once for the
 * class.
 */
package org.jalrenor.security.ssl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CertificateHelperTest {
    private static KeyPair rootKeys;
    private static KeyPair nodeKeys;

    @BeforeAll
    static void makeKeys() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        rootKeys = kpg.generateKeyPair();
        nodeKeys = kpg.generateKeyPair();
    }

    @Test
    void rootAndSignedCertificateReadBack() throws Exception {
        X509Certificate root = CertificateHelper.generateRootCertificate(rootKeys, "Root CA", 3);
        // verify throws if the signature does not check, so this line also asserts that the root
        // is self-signed.
        root.verify(rootKeys.getPublic());
        assertEquals(3, CertificateHelper.getCertificateVersion(root));
        assertEquals("Root CA", CertificateHelper.getCertificateSubjectCommonName(root));
        // The root's alternative name is read back as its common name.
        assertEquals("Root CA", CertificateHelper.getCertificateSubjectAlternativeName(root));
        // getBasicConstraints returns -1 for a non-CA certificate, so a value of zero or more
        // marks the root as a CA.
        assertTrue(root.getBasicConstraints() >= 0);

        X509Certificate node = SignedCertificateBuilder.builder()
                .iss(root.getSubjectX500Principal()).issPrivateKey(rootKeys.getPrivate())
                .sub("node-1").subPublicKey(nodeKeys.getPublic()).serialNumber(CertificateHelper.randomSerialNumber())
                .expireIn(60_000L).certVersion(7).sanIpOrDnsValue("127.0.0.1").isTLS(true)
                .buildX509Certificate();
        node.verify(rootKeys.getPublic());
        assertEquals("Root CA", CertificateHelper.getCertificateIssuerCommonName(node));
        assertEquals("node-1", CertificateHelper.getCertificateSubjectCommonName(node));
        assertEquals("127.0.0.1", CertificateHelper.getCertificateSubjectAlternativeName(node));
        assertEquals(7, CertificateHelper.getCertificateVersion(node));
        // -1 means the leaf is not a CA.
        assertEquals(-1, node.getBasicConstraints());
        assertTrue(node.getExtendedKeyUsage().contains("1.3.6.1.5.5.7.3.1"));
        // The serial number and the keys are random, so only the fingerprint's length is pinned,
        // not its value.
        assertEquals(95, CertificateHelper.getCertificateFingerprint(node).length());
    }

    @Test
    void missingIssuerKeyOrNegativeExpiryFails() {
        // First case: no issuer private key is set. Second case: a negative lifetime with
        // everything else present.
        assertThrows(CertificateGenerationException.class, () -> SignedCertificateBuilder.builder()
                .iss("Root CA").sub("node").subPublicKey(nodeKeys.getPublic()).buildX509Certificate());
        assertThrows(CertificateGenerationException.class, () -> SignedCertificateBuilder.builder()
                .iss("Root CA").issPrivateKey(rootKeys.getPrivate()).sub("node").subPublicKey(nodeKeys.getPublic())
                .expireIn(-1L).buildX509Certificate());
    }
}
