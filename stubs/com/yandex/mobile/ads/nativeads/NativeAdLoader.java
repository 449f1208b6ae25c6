// Ad network SDK stand-in: loads native ads, answering on the main thread.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.Inventory;

public final class NativeAdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        // Inventory supplies the answer at once rather than a network request; only its delivery
        // is posted to the main thread.
        final Object answer = Inventory.requestNativeAd(configuration);
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (answer instanceof NativeAd) {
                listener.onAdLoaded((NativeAd) answer);
            } else {
                listener.onAdFailedToLoad((AdRequestError) answer);
            }
        });
    }

    public void cancelLoading() {
        handler.removeCallbacksAndMessages(null);
    }
}
