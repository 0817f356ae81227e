/*
 * Carries a service id, a public key and an optional expiry for a certificate signing request, and
 * renders them as a JSON object.
 */
package org.jalrenor.access.client.cert;

import com.google.common.collect.Maps;

import java.security.PublicKey;
import java.util.Base64;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.common.ServiceId;
import org.jalrenor.common.JsonUtils;

public class CreateSignCertRequest {
    private final PublicKey publicKey;
    private final ServiceId serviceId;
    private final Long expiry;

    public CreateSignCertRequest(@Nonnull ServiceId serviceId, @Nonnull PublicKey publicKey, @Nullable Long expiry) {
        this.serviceId = serviceId;
        this.publicKey = publicKey;
        this.expiry = expiry;
    }

    public String toJsonString() {
        // The key is sent as the base64 of its encoded form, and the service id as its formatted
        // name.
        String publicKeyBase64 = Base64.getEncoder().encodeToString(publicKey.getEncoded());
        Map<String, Object> jsonObject = Maps.newHashMap();
        jsonObject.put("service_id", serviceId.getFormattedName());
        jsonObject.put("public_key", publicKeyBase64);
        // A null expiry leaves the expiry field out of the JSON entirely instead of writing null.
        if (expiry != null) {
            jsonObject.put("expiry", expiry);
        }
        return JsonUtils.getInstance().valueToString(jsonObject);
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
