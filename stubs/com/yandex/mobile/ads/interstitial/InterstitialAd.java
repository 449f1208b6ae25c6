// Ad network SDK stand-in: a full-screen ad; nothing is drawn.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.Inventory;

public final class InterstitialAd {
    private static InterstitialAd shown;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private InterstitialAdEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public static InterstitialAd getShown() {
        return shown;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        // Inventory decides the answer at once here rather than through a network request; only
        // the callback is posted to the main thread.
        final AdRequestError error = Inventory.requestInterstitial(adUnitId, adRequest);
        handler.post(() -> {
            loaded = error == null;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(error);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        shown = this;
        if (listener != null) {
            listener.onAdShown();
            listener.onImpression(new ImpressionData());
        }
    }

    /**
     * The user taps the ad, which takes them out of the app.
     */
    public void click() {
        if (listener != null) {
            listener.onAdClicked();
            listener.onLeftApplication();
        }
    }

    public void returnToApplication() {
        if (listener != null) {
            listener.onReturnedToApplication();
        }
    }

    public void close() {
        shown = null;
        loaded = false;
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (shown == this) {
            shown = null;
        }
        listener = null;
        loaded = false;
    }
}
