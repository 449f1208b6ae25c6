// Host SDK stand-in: an interstitial adapter and its listener.
package com.my.target.mediation;

import android.content.Context;

public interface MediationInterstitialAdAdapter {
    void load(MediationAdConfig mediationAdConfig, MediationInterstitialAdListener listener,
            Context context);

    void show(Context context);

    void dismiss();

    void destroy();

    /**
     * The myTarget SDK's interstitial listener also declares onVideoCompleted, which this one
     * lacks.
     */
    interface MediationInterstitialAdListener {
        void onLoad(MediationInterstitialAdAdapter adapter);

        void onNoAd(String reason, MediationInterstitialAdAdapter adapter);

        void onDisplay(MediationInterstitialAdAdapter adapter);

        void onClick(MediationInterstitialAdAdapter adapter);

        void onDismiss(MediationInterstitialAdAdapter adapter);
    }
}
