/*
 * Builds the request objects that both adapters hand to the Yandex SDK from a mediation ad config:
 * an AdRequest for interstitials and a NativeAdRequestConfiguration for native ads. Both builders
 * first apply SDK-wide settings from the config. They then copy the server parameters and age, and
 * add gender only when it maps to a known value. Only the interstitial request also carries a
 * non-empty bidding payload.
 */
package com.my.target.mediation.yandex;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.mediation.MediationAdConfig;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

public final class YandexMediationHelper {

    /**
     * Both are read once, when the class is initialised; the adapters log them on each load.
     */
    static final String ADAPTER_VERSION = BuildConfig.YANDEX_ADAPTER_VERSION;
    static final String YANDEX_VERSION = MobileAds.getLibraryVersion();

    /**
     * Server parameter key read in updateStaticParams; only the exact string in POSITIVE turns SDK
     * logging on.
     */
    private static final String TEST_MODE = "testmode";
    private static final String POSITIVE = "true";

    @NonNull
    static AdRequest getAdRequest(@NonNull MediationAdConfig mediationAdConfig) {
        updateStaticParams(mediationAdConfig);
        // The age is always passed, as the text form of getAge; for example, 25 becomes "25".
        AdRequest.Builder builder = new AdRequest.Builder()
                .setParameters(mediationAdConfig.getServerParams())
                .setAge(String.valueOf(mediationAdConfig.getAge()));
        final String gender = convertGender(mediationAdConfig.getGender());
        if (gender != null) {
            builder.setGender(gender);
        }
        final String payload = mediationAdConfig.getPayload();
        // A null or empty payload leaves bidding data unset.
        if (payload != null && !payload.isEmpty()) {
            Log.d("YandexMediationHelper", "load bidding data: " + payload);
            builder.setBiddingData(payload);
        }
        return builder.build();
    }

    @NonNull
    static NativeAdRequestConfiguration getNativeAdRequestConfiguration(
            @NonNull final MediationAdConfig mediationAdConfig) {

        updateStaticParams(mediationAdConfig);
        // Unlike the interstitial path, the placement id travels inside the request configuration
        // rather than being set on an ad object, and no bidding payload is added.
        final NativeAdRequestConfiguration.Builder builder = new NativeAdRequestConfiguration.Builder(mediationAdConfig.getPlacementId())
                .setParameters(mediationAdConfig.getServerParams())
                .setAge(String.valueOf(mediationAdConfig.getAge()));
        final String gender = convertGender(mediationAdConfig.getGender());
        if (gender != null) {
            builder.setGender(gender);
        }
        return builder.build();
    }

    /**
     * Changes MobileAds globally, so the effect outlasts this request; logging is only ever turned
     * on here, never off, and consent is left alone unless the config marks it as specified.
     */
    private static void updateStaticParams(@NonNull final MediationAdConfig mediationAdConfig) {
        if (POSITIVE.equals(mediationAdConfig.getServerParams().get(TEST_MODE))) {
            MobileAds.enableLogging(true);
        }

        if (mediationAdConfig.isUserConsentSpecified()) {
            MobileAds.setUserConsent(mediationAdConfig.isUserConsent());
        }
    }

    @Nullable
    private static String convertGender(final int configGender) {
        String gender = null;
        switch (configGender) {
            case 1: // male
                gender = "male";
                break;
            case 2: // female
                gender = "female";
                break;
        }
        return gender;
    }
}
