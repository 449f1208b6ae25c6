// Host SDK stand-in: a native adapter and its listener.
package com.my.target.mediation;

import android.content.Context;
import android.view.View;

import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.List;

public interface MediationNativeAdAdapter {
    void load(MediationNativeAdConfig mediationNativeAdConfig, MediationNativeAdListener listener,
            Context context);

    void registerView(View rootView, List<View> clickableViews, int adChoicesPlacement);

    void unregisterView();

    View getMediaView(Context context);

    void destroy();

    /**
     * The myTarget SDK's native listener also has video play, pause and complete callbacks, which
     * are absent here.
     */
    interface MediationNativeAdListener {
        void onLoad(NativePromoBanner banner, MediationNativeAdAdapter adapter);

        void onNoAd(String reason, MediationNativeAdAdapter adapter);

        void onClick(MediationNativeAdAdapter adapter);

        void onShow(MediationNativeAdAdapter adapter);
    }
}
