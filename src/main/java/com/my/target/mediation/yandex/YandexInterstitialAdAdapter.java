/*
 * Adapts a Yandex interstitial ad to the mediation interstitial adapter contract. load creates an
 * InterstitialAd for the placement id and starts it with a request built by YandexMediationHelper.
 * The inner listener then forwards the SDK's callbacks to the mediation listener. show plays the
 * ad only once the SDK reports it loaded, and destroy detaches the listener and drops the ad.
 * Display and click reports are deduplicated by two atomic flags shared by the callbacks; the
 * click flag is reopened when the user returns to the app, while the display flag is never reset.
 */
package com.my.target.mediation.yandex;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.mediation.MediationAdConfig;
import com.my.target.mediation.MediationInterstitialAdAdapter;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class YandexInterstitialAdAdapter implements MediationInterstitialAdAdapter {
    private static final String TAG = "YandexInterstitialAdAdapter";

    /**
     * Set by whichever of onAdShown or onImpression fires first, so onDisplay reaches the
     * mediation listener at most once per adapter instance.
     */
    @NonNull
    private final AtomicBoolean shown = new AtomicBoolean(false);

    /**
     * Guards onClick so repeated clicks report once; onReturnedToApplication clears it, so a click
     * after returning to the app is reported again.
     */
    @NonNull
    private final AtomicBoolean clicked = new AtomicBoolean(false);

    /**
     * Created in load and nulled in destroy; show checks it for null before and after those calls.
     */
    @Nullable
    private InterstitialAd interstitialAd;

    @Override
    public void load(@NonNull final MediationAdConfig mediationAdConfig,
            @NonNull final MediationInterstitialAdListener listener, @NonNull final Context context) {
        Log.i(TAG, "adapter version: " + BuildConfig.YANDEX_ADAPTER_VERSION);
        Log.i(TAG, "Yandex version: " + YandexMediationHelper.YANDEX_VERSION);
        final String id = mediationAdConfig.getPlacementId();
        Log.d(TAG, "load id " + id);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(id);
        // The listener is set before loadAd starts the request, so the load outcome is delivered
        // to YaListener.
        interstitialAd.setInterstitialAdEventListener(new YaListener(listener));
        // getAdRequest also applies test-mode logging and user consent to the SDK globally before
        // it builds the request.
        interstitialAd.loadAd(YandexMediationHelper.getAdRequest(mediationAdConfig));
    }

    @Override
    public void show(@NonNull final Context context) {
        Log.d(TAG, "show");
        // If load was never called, destroy has run, or loading has not finished, nothing is shown
        // and only an error is logged; the listener gets no callback.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.e(TAG, "can't show: interstitialAd is not loaded");
        }
    }

    @Override
    public void dismiss() {
        // Only logs an error and leaves the ad as it is.
        Log.e(TAG, "dismiss() method is not supported by Yandex SDK");
    }

    @Override
    public void destroy() {
        Log.d(TAG, "destroy");
        if (interstitialAd != null) {
            // The listener is cleared before destroy so the SDK keeps no reference, through
            // YaListener, to the mediation listener or this adapter.
            interstitialAd.setInterstitialAdEventListener(null);
            interstitialAd.destroy();
        }
        interstitialAd = null;
    }

    /**
     * Inner class, so each callback can pass the enclosing adapter to the mediation listener; load
     * creates one instance per call.
     */
    private final class YaListener implements InterstitialAdEventListener {

        @NonNull
        private final MediationInterstitialAdListener listener;

        YaListener(@NonNull final MediationInterstitialAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded() {
            Log.d(TAG, "onAdLoaded");
            listener.onLoad(YandexInterstitialAdAdapter.this);
        }

        @Override
        public void onAdFailedToLoad(final AdRequestError error) {
            // The error's toString text, prefixed with the adapter name, becomes the no-ad reason.
            final String errorText = error.toString();
            Log.d(TAG, "onAdFailedToLoad: " + errorText);
            listener.onNoAd("YandexInterstitialAdAdapter error: " + errorText, YandexInterstitialAdAdapter.this);
        }

        @Override
        public void onAdShown() {
            Log.d(TAG, "onAdShown");
            // onAdShown and onImpression can both arrive; the shared flag lets only the first of
            // them call onDisplay.
            if (shown.compareAndSet(false, true)) {
                listener.onDisplay(YandexInterstitialAdAdapter.this);
            }
        }

        @Override
        public void onAdDismissed() {
            Log.d(TAG, "onAdDismissed");
            listener.onDismiss(YandexInterstitialAdAdapter.this);
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "onAdClicked");
            if (clicked.compareAndSet(false, true)) {
                listener.onClick(YandexInterstitialAdAdapter.this);
            }
        }

        @Override
        public void onLeftApplication() {
            Log.d(TAG, "onLeftApplication");
        }

        @Override
        public void onReturnedToApplication() {
            Log.d(TAG, "onReturnedToApplication");
            // Reopens the click guard so the next click is reported.
            clicked.set(false);
        }

        @Override
        public void onImpression(@Nullable ImpressionData impressionData) {
            Log.d(TAG, "onImpression");
            if (shown.compareAndSet(false, true)) {
                listener.onDisplay(YandexInterstitialAdAdapter.this);
            }
        }
    }
}
