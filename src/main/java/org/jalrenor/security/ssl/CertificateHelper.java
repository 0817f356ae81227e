package org.jalrenor.security.ssl;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.x509.extension.X509ExtensionUtil;
import org.jalrenor.security.util.BCProviderFactory;

/**
 * Helper class for certificate and crypto handling.
 */
public abstract class CertificateHelper {
    /**
     * The private constructor and the abstract modifier together keep this a static-only helper
     * that is never instantiated.
     */
    private CertificateHelper() {
    }

    /**
     * Must match SignedCertificateBuilder.CERT_VERSION_OID, or versions written by the builder
     * will not be found here.
     */
    public static final ASN1ObjectIdentifier CERT_VERSION_OID = (new ASN1ObjectIdentifier("2.5.29.17.1")).intern();

    static {
        // Loads the Bouncy Castle provider before any method runs.
        BCProviderFactory.getProvider();
    }

    /**
     * Class which holds crypto-information.
     */
    public static class CryptoInfo {
        private KeyPair keyPair;
        private X509Certificate certificate;

        public CryptoInfo(KeyPair keyPair, X509Certificate certificate) {
            this.keyPair = keyPair;
            this.certificate = certificate;
        }

        public KeyPair getKeyPair() {
            return keyPair;
        }

        public void setKeyPair(KeyPair keyPair) {
            this.keyPair = keyPair;
        }

        public X509Certificate getCertificate() {
            return certificate;
        }

        public void setCertificate(X509Certificate certificate) {
            this.certificate = certificate;
        }
    }

    /**
     * Reads the version stored by the builder as an otherName entry, a sequence of the OID and an
     * integer, inside the private extension. Returns 0 when the extension is absent.
     */
    public static int getCertificateVersion(X509Certificate certificate) throws IOException {
        byte[] version = certificate.getExtensionValue(CERT_VERSION_OID.getId());
        if (version != null) {
            Integer versionFromCertificate = null;
            GeneralNames gn = GeneralNames.getInstance(X509ExtensionUtil.fromExtensionValue(version));
            GeneralName[] names = gn.getNames();
            // When several otherName entries are present, the last one wins.
            for (GeneralName name : names) {
                if (name.getTagNo() == GeneralName.otherName) {
                    ASN1Sequence seq = ASN1Sequence.getInstance(name.getName());
                    // Index 1 is the integer, after the OID at index 0; any other type there
                    // throws ClassCastException.
                    ASN1Integer value = (ASN1Integer) seq.getObjectAt(1);
                    // intValue keeps only the low 32 bits, so a version above Integer.MAX_VALUE
                    // comes back truncated.
                    versionFromCertificate = value.getValue().intValue();
                }
            }
            // Unboxing throws NullPointerException when the extension exists but holds no
            // otherName entry.
            return versionFromCertificate;
        }
        return 0;
    }

    /**
     * Generate a root certificate for the given common name, version and keys.
     *
     * @param keyPair    Keys to be included in the certificate.
     * @param commonName Common name.
     * @param certVersion Version of the certificate.
     * @return X509 certificate.
     * @throws CertificateGenerationException Failed to generate a root certificate.
     */
    public static X509Certificate generateRootCertificate(KeyPair keyPair, String commonName, int certVersion) throws CertificateGenerationException {
        // The same common name is used for issuer and subject, so the certificate is self-signed
        // with the given key pair.
        BigInteger serialNumber = randomSerialNumber();
        return SignedCertificateBuilder.builder().iss(commonName)
                .issPrivateKey(keyPair.getPrivate())
                .sub(commonName).subPublicKey(keyPair.getPublic()).serialNumber(serialNumber)
                .expireIn(Long.MAX_VALUE).certVersion(certVersion).useSubForSAN().isCA(true).buildX509Certificate();
    }

    /**
     * Builds a positive 128-bit serial from a random UUID, with the most significant bits first.
     */
    public static BigInteger randomSerialNumber() {
        UUID uuid = UUID.randomUUID();
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        // Signum 1 keeps the value non-negative even when the top bit is set; for example, bytes
        // starting 0xFF give a large positive number, not a negative one.
        return new BigInteger(1, bb.array());
    }

    /**
     * Get the common name (CN) of the certificate's issuer.
     *
     * @param certificate X509 certificate.
     * @return Issuer's common name.
     * @throws CertificateEncodingException Failed to decode certificate.
     */
    public static String getCertificateIssuerCommonName(X509Certificate certificate) throws CertificateEncodingException {
        // Returned when the issuer has no CN or its first value is null.
        String result = "Unknown";
        JcaX509CertificateHolder certificateHolder = new JcaX509CertificateHolder(certificate);
        RDN[] rdNs = certificateHolder.getIssuer().getRDNs(BCStyle.CN);
        return getName(result, rdNs);
    }

    /**
     * Get the subject alternative name (SAN) of the certificate.
     *
     * @param certificate X509 certificate.
     * @return Subject alternative name.
     * @throws CertificateEncodingException Failed to decode certificate.
     */
    public static String getCertificateSubjectAlternativeName(X509Certificate certificate) throws CertificateEncodingException {
        JcaX509CertificateHolder certificateHolder = new JcaX509CertificateHolder(certificate);
        Extensions extensions = certificateHolder.getExtensions();
        GeneralNames generalNames = GeneralNames.fromExtensions(extensions, Extension.subjectAlternativeName);
        if (generalNames == null) {
            // Certificate doesn't have SAN
            return "";
        }

        // Get first SAN
        GeneralName[] names = generalNames.getNames();
        if (names == null || names.length == 0) {
            // Certificate doesn't have SAN
            return "";
        }

        GeneralName generalName = names[0];
        if (generalName.getTagNo() == GeneralName.iPAddress) {
            try {
                return InetAddress.getByAddress(ASN1OctetString.getInstance(generalName.getName()).getOctets()).getHostAddress();
            } catch (UnknownHostException e) {
                // Not a 4- or 16-octet address; use the raw form below.
            }
        }
        // Gives the value's own string form, with no type prefix, so a DNS name and an IP address
        // cannot be told apart.
        return generalName.getName().toString();
    }

    /**
     * Get the common name (CN) of the certificate's subject.
     *
     * @param certificate X509 certificate.
     * @return Subject's common name.
     * @throws CertificateEncodingException Failed to decode certificate.
     */
    public static String getCertificateSubjectCommonName(X509Certificate certificate) throws CertificateEncodingException {
        // Returned when the subject has no CN or its first value is null.
        String result = "Unknown";
        JcaX509CertificateHolder certificateHolder = new JcaX509CertificateHolder(certificate);
        RDN[] rdNs = certificateHolder.getSubject().getRDNs(BCStyle.CN);
        return getName(result, rdNs);
    }

    /**
     * The date of the certificate issuance.
     *
     * @param certificate X509 certificate.
     * @return Validity date start.
     */
    public static Date getIssuedAt(X509Certificate certificate) {
        // The builder backdates this by one day, so it comes before the real creation time.
        return certificate.getNotBefore();
    }

    /**
     * Get the organization unit of the certificate issuer.
     *
     * @param certificate X509 certificate.
     * @return Organization unit's name.
     * @throws CertificateEncodingException Failed to decode certificate.
     */
    public static String getCertificateIssuerOrganizationUnit(X509Certificate certificate) throws CertificateEncodingException {
        // Returned when the issuer has no OU.
        String result = "Unknown";
        JcaX509CertificateHolder certificateHolder = new JcaX509CertificateHolder(certificate);
        RDN[] rdNs = certificateHolder.getIssuer().getRDNs(BCStyle.OU);
        return getName(result, rdNs);
    }

    /**
     * Get the organization of the certificate issuer.
     *
     * @param certificate X509 certificate.
     * @return Organization's name.
     * @throws CertificateEncodingException Failed to decode certificate.
     */
    public static String getCertificateIssuerOrganization(X509Certificate certificate) throws CertificateEncodingException {
        // Returned when the issuer has no O.
        String result = "Unknown";
        JcaX509CertificateHolder certificateHolder = new JcaX509CertificateHolder(certificate);
        RDN[] rdNs = certificateHolder.getIssuer().getRDNs(BCStyle.O);
        return getName(result, rdNs);
    }

    /**
     * Get the organization unit of the certificate subject.
     *
     * @param certificate X509 certificate.
     * @return Organization unit's name.
     * @throws CertificateEncodingException Failed to decode certificate.
     */
    public static String getCertificateSubjectOrganizationUnit(X509Certificate certificate) throws CertificateEncodingException {
        // Returned when the subject has no OU.
        String result = "Unknown";
        JcaX509CertificateHolder certificateHolder = new JcaX509CertificateHolder(certificate);
        RDN[] rdNs = certificateHolder.getSubject().getRDNs(BCStyle.OU);
        return getName(result, rdNs);
    }

    /**
     * Get the organization of the certificate subject.
     *
     * @param certificate X509 certificate.
     * @return Organization's name.
     * @throws CertificateEncodingException Failed to decode certificate.
     */
    public static String getCertificateSubjectOrganization(X509Certificate certificate) throws CertificateEncodingException {
        // Returned when the subject has no O.
        String result = "Unknown";
        JcaX509CertificateHolder certificateHolder = new JcaX509CertificateHolder(certificate);
        RDN[] rdNs = certificateHolder.getSubject().getRDNs(BCStyle.O);
        return getName(result, rdNs);
    }

    /**
     * Get the certificate's validity date end.
     *
     * @param certificate X509 certificate.
     * @return Validity date end.
     */
    public static Date getValidUntil(X509Certificate certificate) {
        return certificate.getNotAfter();
    }

    /**
     * Get the fingerprint of the certificate.
     *
     * @param certificate X509 certificate.
     * @return The fingerprint of the certificate.
     * @throws CertificateEncodingException Failed to decode certificate.
     */
    public static String getCertificateFingerprint(X509Certificate certificate) throws CertificateEncodingException {
        // SHA-256 over the whole DER encoding, so any change to the certificate changes the
        // fingerprint.
        byte[] bytes = DigestUtils.sha256(certificate.getEncoded());

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String appendString = Integer.toHexString(0xFF & bytes[i]);

            // toHexString drops the leading zero, so 0x0A gives "a"; padding keeps every byte two
            // digits wide: "0A".
            if (appendString.length() == 1) {
                builder.append("0");
            }

            builder.append(appendString.toUpperCase());

            // No colon after the last byte, giving 32 pairs such as "0A:1B:...:FF" (95
            // characters).
            if (i != bytes.length - 1) {
                builder.append(':');
            }
        }

        return builder.toString();
    }

    /**
     * Uses the first value of the first matching RDN and returns result unchanged when there is
     * none, so multi-valued or repeated RDNs after the first are ignored.
     */
    private static String getName(String result, RDN[] rdNs) {
        if (rdNs != null && rdNs.length > 0) {
            RDN firstRDN = rdNs[0];
            if (firstRDN.getFirst() != null && firstRDN.getFirst().getValue() != null) {
                result = IETFUtils.valueToString(firstRDN.getFirst().getValue());
            }
        }
        return result;
    }
}
