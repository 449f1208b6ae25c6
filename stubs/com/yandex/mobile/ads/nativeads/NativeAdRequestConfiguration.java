// Ad network SDK stand-in: a native ad request.
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.AdRequest;

import java.util.Map;

public final class NativeAdRequestConfiguration {
    private final String adUnitId;
    private final AdRequest adRequest;

    private NativeAdRequestConfiguration(String adUnitId, AdRequest adRequest) {
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public static final class Builder {
        private final String adUnitId;
        private final AdRequest.Builder adRequest = new AdRequest.Builder();

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setParameters(Map<String, String> parameters) {
            adRequest.setParameters(parameters);
            return this;
        }

        public Builder setAge(String age) {
            adRequest.setAge(age);
            return this;
        }

        public Builder setGender(String gender) {
            adRequest.setGender(gender);
            return this;
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration(adUnitId, adRequest.build());
        }
    }
}
