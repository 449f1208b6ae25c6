// Ad network SDK stand-in: the answer to a native ad load.
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.AdRequestError;

public interface NativeAdLoadListener {
    void onAdLoaded(NativeAd ad);

    void onAdFailedToLoad(AdRequestError error);
}
