// Host SDK stand-in: what the host asks an adapter for.
package com.my.target.mediation;

import java.util.Map;

public class MediationAdConfig {
    private final String placementId;
    private final Map<String, String> serverParams;
    private final int age;
    private final int gender;
    private final String payload;
    private final boolean userConsentSpecified;
    private final boolean userConsent;

    public MediationAdConfig(String placementId, Map<String, String> serverParams,
            int age, int gender, String payload,
            boolean userConsentSpecified, boolean userConsent) {
        this.placementId = placementId;
        this.serverParams = serverParams;
        this.age = age;
        this.gender = gender;
        this.payload = payload;
        this.userConsentSpecified = userConsentSpecified;
        this.userConsent = userConsent;
    }

    public String getPlacementId() {
        return placementId;
    }

    public Map<String, String> getServerParams() {
        return serverParams;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getPayload() {
        return payload;
    }

    public boolean isUserConsentSpecified() {
        return userConsentSpecified;
    }

    public boolean isUserConsent() {
        return userConsent;
    }
}
