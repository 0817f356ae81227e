/*
 * Collects issuer, subject, keys, serial number, lifetime and usage flags through fluent setters
 * that only store values, then buildX509Certificate assembles a version 3 certificate with Bouncy
 * Castle, adds a subject alternative name extension and a custom version extension, signs it with
 * the issuer's private key and parses the result into a JDK X509Certificate. iss, sub,
 * subPublicKey and issPrivateKey must be set before building; serial number and lifetime have
 * defaults. Any failure during the build is wrapped in CertificateGenerationException. The builder
 * is mutable and keeps its SAN list between builds.
 */
package org.jalrenor.security.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.CertIOException;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.jce.X509KeyUsage;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.IPAddress;
import org.jalrenor.security.util.BCProviderFactory;

/**
 * Builder for signed certificates.
 */
public class SignedCertificateBuilder {
    private X500Principal iss;
    private PrivateKey issPrivateKey;
    private X500Principal sub;
    private BigInteger serialNumber;
    private PublicKey subPublicKey;
    /**
     * Lifetime in milliseconds counted from build time; null is treated as Long.MAX_VALUE and then
     * capped at MAX_EXPIRY.
     */
    private Long expireIn;

    /**
     * Defaults to 0 and is written into the version extension on every build, including when left
     * unset.
     */
    private int certVersion;
    private boolean useSubForSAN = false;
    /**
     * Names are kept in the order they are added. Order matters because
     * CertificateHelper.getCertificateSubjectAlternativeName reports only the first entry.
     */
    private List<GeneralName> sanValues = new ArrayList<>();
    /**
     * Checked before isTLS, so when both are true only the CA extensions are added.
     */
    private boolean isCA = false;
    private boolean isTLS = false;

    /**
     * This algorithm needs an RSA issuer private key.
     */
    private static final String SIG_ALG = "SHA256WithRSA";
    private static final String BC_PROVIDER = "BC";
    /**
     * Must match CertificateHelper.CERT_VERSION_OID, because getCertificateVersion looks the
     * extension up by that identifier.
     */
    public static final ASN1ObjectIdentifier CERT_VERSION_OID = new ASN1ObjectIdentifier("2.5.29.17.1").intern();

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; the factors are int, but the product fits without
     * overflow.
     */
    private static final long ONE_DAY_IN_MS = 24 * 60 * 60 * 1000;
    private static final long MAX_EXPIRY;

    static {
        // Only year, month, day, hour and minute are set, so seconds and milliseconds keep the
        // values of the current time in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(7000, 0, 1, 0, 0);
        MAX_EXPIRY = calendar.getTimeInMillis();

        // Runs once at class load, before any signer looks up the provider named BC.
        BCProviderFactory.getProvider();
    }

    public static SignedCertificateBuilder builder() {
        return new SignedCertificateBuilder();
    }

    public SignedCertificateBuilder iss(String issuerCN) {
        // The name is parsed as a distinguished name, so a comma or other special character in
        // issuerCN yields extra attributes or an IllegalArgumentException.
        iss = new X500Principal("CN=" + issuerCN);
        return this;
    }

    public SignedCertificateBuilder iss(X500Principal issuer) {
        iss = issuer;
        return this;
    }

    public SignedCertificateBuilder issPrivateKey(PrivateKey issPrivateKey) {
        this.issPrivateKey = issPrivateKey;
        return this;
    }

    public SignedCertificateBuilder sub(String subject) {
        sub = new X500Principal("CN=" + subject);
        return this;
    }

    public SignedCertificateBuilder sub(X500Principal subject) {
        sub = subject;
        return this;
    }

    public SignedCertificateBuilder serialNumber(BigInteger serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    public SignedCertificateBuilder subPublicKey(PublicKey subPublicKey) {
        this.subPublicKey = subPublicKey;
        return this;
    }

    public SignedCertificateBuilder expireIn(Long expireIn) {
        this.expireIn = expireIn;
        return this;
    }

    public SignedCertificateBuilder certVersion(int certVersion) {
        this.certVersion = certVersion;
        return this;
    }

    public SignedCertificateBuilder isCA(boolean isCA) {
        this.isCA = isCA;
        return this;
    }

    public SignedCertificateBuilder isTLS(boolean isTLS) {
        this.isTLS = isTLS;
        return this;
    }

    public SignedCertificateBuilder sanValue(GeneralName generalName) {
        sanValues.add(generalName);
        return this;
    }

    public SignedCertificateBuilder sanIpOrDnsValue(String ip) {
        if (IPAddress.isValid(ip)) {
            sanValues.add(new GeneralName(GeneralName.iPAddress, ip));
        } else {
            sanValues.add(new GeneralName(GeneralName.dNSName, ip));
        }
        return this;
    }

    public SignedCertificateBuilder useSubForSAN() {
        useSubForSAN = true;
        return this;
    }

    /**
     * Re-encodes the built certificate and parses it with the JDK "X509" factory; a failure here
     * surfaces as IllegalStateException, not as CertificateGenerationException.
     */
    public Certificate build() throws CertificateGenerationException {
        X509Certificate x509Cert = buildX509Certificate();
        try {
            ByteArrayInputStream certStream = new ByteArrayInputStream(x509Cert.getEncoded());
            return CertificateFactory.getInstance("X509").generateCertificate(certStream);
        } catch (CertificateException e) {
            throw new IllegalStateException("Failed to convert X509 certificate.", e);
        }
    }

    public X509Certificate buildX509Certificate() throws CertificateGenerationException {
        try {
            // Backdated by one day, so peers whose clocks lag by up to a day already see the
            // certificate as valid.
            Date startDate = new Date(System.currentTimeMillis() - ONE_DAY_IN_MS);
            Date endDate = getEndDate(expireIn == null ? Long.MAX_VALUE : expireIn);

            X509v3CertificateBuilder builder = getX509v3CertificateBuilder(startDate, endDate);

            // The SAN extension is non-critical and is left out entirely when no names were
            // collected.
            GeneralName[] sanContent = getSANContent();
            if (sanContent.length > 0)
                builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(sanContent));

            addCertificateVersion(builder, certVersion);

            return getSignedCertificate(issPrivateKey, builder);
        } catch (Exception e) {
            throw new CertificateGenerationException("Failed to generate signed certificate: " + e.getMessage(), e);
        }
    }

    private Date getEndDate(long expireIn) {
        // Zero is accepted and gives a certificate that expires at build time.
        if (expireIn < 0) {
            throw new IllegalArgumentException("'expire in' must be a positive number");
        }
        long endMillis = System.currentTimeMillis() + expireIn;
        // Example: Long.MAX_VALUE plus the current time overflows to a negative sum, and a sum
        // past MAX_EXPIRY is too large; both cases end at MAX_EXPIRY.
        endMillis = ((endMillis < 0) || (endMillis > MAX_EXPIRY)) ? MAX_EXPIRY : endMillis;
        return new Date(endMillis);
    }

    private X509v3CertificateBuilder getX509v3CertificateBuilder(Date startDate, Date endDate) throws IOException {
        // A null serial number falls back to 1. The subject key is re-read from its encoded form
        // into SubjectPublicKeyInfo.
        X509v3CertificateBuilder x509v3CertificateBuilder = new X509v3CertificateBuilder(
                X500Name.getInstance(iss.getEncoded()),
                serialNumber == null ? BigInteger.ONE : serialNumber,
                startDate,
                endDate,
                X500Name.getInstance(sub.getEncoded()),
                SubjectPublicKeyInfo.getInstance(new ASN1InputStream(subPublicKey.getEncoded()).readObject()));

        // When neither flag is set, no keyUsage, extendedKeyUsage or basicConstraints extension is
        // added.
        if (isCA) {
            x509v3CertificateBuilder
                    .addExtension(Extension.keyUsage, true, new X509KeyUsage(X509KeyUsage.digitalSignature | X509KeyUsage.keyCertSign))
                    .addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        } else if (isTLS) {
            // Marks a TLS leaf certificate for both server and client authentication;
            // basicConstraints(false) below forbids its use as a CA.
            ASN1EncodableVector purposes = new ASN1EncodableVector();
            purposes.add(KeyPurposeId.id_kp_serverAuth);
            purposes.add(KeyPurposeId.id_kp_clientAuth);
            x509v3CertificateBuilder
                    .addExtension(Extension.extendedKeyUsage, true, new DERSequence(purposes))
                    .addExtension(Extension.keyUsage, true, new X509KeyUsage(X509KeyUsage.digitalSignature | X509KeyUsage.keyEncipherment))
                    .addExtension(Extension.basicConstraints, true, new BasicConstraints(false));

        }
        return x509v3CertificateBuilder;
    }

    /**
     * Wraps (OID, INTEGER version) in a single otherName entry. getCertificateVersion reads
     * element 1 of that sequence, so the element order must stay as it is.
     */
    private void addCertificateVersion(X509v3CertificateBuilder builder, int version) throws CertIOException {
        // 2.5.29.17 Extension OID: 2.5.29.17.1 - Version of the certificate.
        DERSequence seq = new DERSequence(new ASN1Encodable[]{CERT_VERSION_OID, new ASN1Integer(version)});
        List<GeneralName> namesList = new ArrayList<>();
        namesList.add(new GeneralName(GeneralName.otherName, seq));

        GeneralNames versionName = GeneralNames.getInstance(new DERSequence(namesList.toArray(new GeneralName[0])));
        // Non-critical, so verifiers that do not recognise this identifier can still accept the
        // certificate.
        builder.addExtension(CERT_VERSION_OID, false, versionName);
    }

    private GeneralName[] getSANContent() {
        if (useSubForSAN) {
            // Takes the first value of the subject's first RDN, so sub("example.org") adds the
            // dNSName example.org after any explicit SANs. An empty subject makes the array index
            // throw. Each build appends the name again.
            X500Name x500Name = X500Name.getInstance(sub.getEncoded());
            ASN1Encodable firstValue = x500Name.getRDNs()[0].getFirst().getValue();
            String name = IETFUtils.valueToString(firstValue);
            sanValues.add(new GeneralName(GeneralName.dNSName, name));
        }

        if (!sanValues.isEmpty()) {
            return sanValues.toArray(new GeneralName[0]);
        }

        return new GeneralName[0];
    }

    private X509Certificate getSignedCertificate(PrivateKey issuerPrivateKey, X509v3CertificateBuilder builder)
            throws OperatorCreationException, CertificateException, IOException {
        // A new signer is created from the issuer private key on every build, using the provider
        // named BC.
        ContentSigner sigGen = (new JcaContentSignerBuilder(SIG_ALG)
                .setProvider(BC_PROVIDER).build(issuerPrivateKey));
        X509CertificateHolder certHolder = builder.build(sigGen);
        // Converts the Bouncy Castle holder into a JDK X509Certificate by parsing its encoded
        // bytes.
        try (ByteArrayInputStream is = new ByteArrayInputStream(certHolder.getEncoded())) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(is);
        }
    }
}
