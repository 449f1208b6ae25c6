// Ad network SDK stand-in: a native ad, shown in the views it is bound to.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.common.ImpressionData;

public final class NativeAd {
    private final NativeAdType adType;
    private final NativeAdAssets adAssets;
    private NativeAdEventListener listener;

    public NativeAd(NativeAdType adType, NativeAdAssets adAssets) {
        this.adType = adType;
        this.adAssets = adAssets;
    }

    public NativeAdAssets getAdAssets() {
        return adAssets;
    }

    public NativeAdType getAdType() {
        return adType;
    }

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Binding never fails here and reports an impression straight away, unlike the real SDK, which
     * can throw NativeAdException for missing required views and waits until the ad is visible.
     */
    public void bindNativeAd(NativeAdViewBinder binder) {
        showText(binder.titleView, adAssets.getTitle());
        showText(binder.bodyView, adAssets.getBody());
        showText(binder.callToActionView, adAssets.getCallToAction());
        showText(binder.ageView, adAssets.getAge());
        showText(binder.sponsoredView, adAssets.getSponsored());
        showText(binder.warningView, adAssets.getWarning());
        showText(binder.domainView, adAssets.getDomain());
        showText(binder.reviewCountView, adAssets.getReviewCount());
        final NativeAdImage icon = adAssets.getIcon();
        if (binder.iconView != null && icon != null) {
            binder.iconView.setImageBitmap(icon.getBitmap());
            makeClickable(binder.iconView);
        }
        final NativeAdImage image = adAssets.getImage();
        if (binder.mediaView != null && image != null) {
            final ImageView imageView = new ImageView(binder.mediaView.getContext());
            imageView.setImageBitmap(image.getBitmap());
            binder.mediaView.removeAllViews();
            binder.mediaView.addView(imageView);
            makeClickable(binder.mediaView);
        }
        if (listener != null) {
            listener.onImpression(new ImpressionData());
        }
    }

    /**
     * The user comes back to the app after a click took them out of it.
     */
    public void returnToApplication() {
        if (listener != null) {
            listener.onReturnedToApplication();
        }
    }

    private void showText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            makeClickable(view);
        }
    }

    private void makeClickable(View view) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
                listener.onLeftApplication();
            }
        });
    }
}
