// Host SDK stand-in: a native ad config.
package com.my.target.mediation;

import java.util.Map;

/**
 * Unlike the myTarget SDK's config, this one carries no cache policy.
 */
public final class MediationNativeAdConfig extends MediationAdConfig {
    public MediationNativeAdConfig(String placementId, Map<String, String> serverParams,
            int age, int gender, String payload,
            boolean userConsentSpecified, boolean userConsent) {
        super(placementId, serverParams, age, gender, payload, userConsentSpecified, userConsent);
    }
}
