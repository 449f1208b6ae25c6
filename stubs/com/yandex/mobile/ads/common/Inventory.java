// Ad network stand-in: its servers, the ads that it serves by ad unit id.
package com.yandex.mobile.ads.common;

import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

import java.util.HashMap;
import java.util.Map;

public final class Inventory {
    private static final Object INTERSTITIAL = new Object();
    private static final Map<String, Object> ADS = new HashMap<>();
    private static AdRequest lastRequest;

    public static void putInterstitial(String adUnitId) {
        ADS.put(adUnitId, INTERSTITIAL);
    }

    public static void putNativeAd(String adUnitId, NativeAd nativeAd) {
        ADS.put(adUnitId, nativeAd);
    }

    public static AdRequest getLastRequest() {
        return lastRequest;
    }

    /**
     * Null when the network serves an interstitial for the ad unit, else its error.
     */
    public static AdRequestError requestInterstitial(String adUnitId, AdRequest request) {
        lastRequest = request;
        return ADS.get(adUnitId) == INTERSTITIAL ? null : errorFor(adUnitId);
    }

    /**
     * The NativeAd that the network serves for the configuration, else an AdRequestError.
     */
    public static Object requestNativeAd(NativeAdRequestConfiguration configuration) {
        lastRequest = configuration.getAdRequest();
        final Object ad = ADS.get(configuration.getAdUnitId());
        return ad instanceof NativeAd ? ad : errorFor(configuration.getAdUnitId());
    }

    private static AdRequestError errorFor(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty() ? new AdRequestError(1, "Invalid request: no ad unit id")
                : new AdRequestError(2, "No fill for ad unit " + adUnitId);
    }
}
