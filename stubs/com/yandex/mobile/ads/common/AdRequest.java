// Ad network SDK stand-in: the targeting of a request.
package com.yandex.mobile.ads.common;

import java.util.Map;

public final class AdRequest {
    private Map<String, String> parameters;
    private String age;
    private String gender;
    private String biddingData;

    public Map<String, String> getParameters() {
        return parameters;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getBiddingData() {
        return biddingData;
    }

    /**
     * Offers only four setters; the Yandex Mobile Ads builder also sets context query, context
     * tags and location.
     */
    public static final class Builder {
        private final AdRequest request = new AdRequest();

        public Builder setParameters(Map<String, String> parameters) {
            request.parameters = parameters;
            return this;
        }

        public Builder setAge(String age) {
            request.age = age;
            return this;
        }

        public Builder setGender(String gender) {
            request.gender = gender;
            return this;
        }

        public Builder setBiddingData(String biddingData) {
            request.biddingData = biddingData;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
