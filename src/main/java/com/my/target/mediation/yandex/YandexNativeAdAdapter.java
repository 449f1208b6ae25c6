/*
 * Adapts a Yandex native ad to the mediation native adapter contract. load starts a
 * NativeAdLoader; on success the ad is kept, given an event listener, and converted into a
 * NativePromoBanner for the mediation listener. registerView then finds the NativeAdContainer that
 * holds the app's layout. It wraps the child with id nativeads_ad_view in a Yandex NativeAdView,
 * adds a feedback view and binds the ad's assets to the layout's views. unregisterView, and each
 * new registration, first undo that wrapping. The container and media view are held through weak
 * references, and destroy clears the listener, which every callback checks before forwarding.
 */
package com.my.target.mediation.yandex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.R;
import com.my.target.common.models.ImageData;
import com.my.target.mediation.MediationNativeAdAdapter;
import com.my.target.mediation.MediationNativeAdConfig;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.views.IconAdView;
import com.my.target.nativeads.views.NativeAdChoicesView;
import com.my.target.nativeads.views.NativeAdContainer;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdType;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class YandexNativeAdAdapter implements MediationNativeAdAdapter {
    private static final String TAG = "YandexNativeAdAdapter";

    /**
     * Set on the first click so onClick fires once; YaAdEventListener clears it when the user
     * returns to the app.
     */
    @NonNull
    private final AtomicBoolean clicked = new AtomicBoolean(false);

    /**
     * Set in load and nulled in destroy; callbacks that arrive after destroy find it null and
     * forward nothing.
     */
    @Nullable
    private MediationNativeAdListener listener;

    /**
     * Remembers the last registered container so unregisterView can restore it; held weakly so a
     * discarded layout can still be collected.
     */
    @Nullable
    private WeakReference<NativeAdContainer> containerWeakRef;

    /**
     * Last MediaView made by getMediaView; prepareView binds it only if it is still reachable.
     */
    @Nullable
    private WeakReference<MediaView> yandexMediaViewWeakRef;

    /**
     * Set in onAdLoaded; registerView does nothing while it is null.
     */
    @Nullable
    private NativeAd nativeAd;

    @Nullable
    private NativeAdLoader nativeAdLoader;

    @Override
    public void load(@NonNull final MediationNativeAdConfig mediationNativeAdConfig,
            @NonNull final MediationNativeAdListener listener, @NonNull final Context context) {
        Log.i(TAG, "adapter version: " + BuildConfig.YANDEX_ADAPTER_VERSION);
        Log.i(TAG, "Yandex version: " + YandexMediationHelper.YANDEX_VERSION);
        // Stored before loading starts because YaAdLoadListener reads this field, not a captured
        // copy.
        this.listener = listener;
        nativeAdLoader = new NativeAdLoader(context);
        nativeAdLoader.setNativeAdLoadListener(new YaAdLoadListener());
        nativeAdLoader.loadAd(YandexMediationHelper.getNativeAdRequestConfiguration(mediationNativeAdConfig));
    }

    /**
     * Restores any previously registered container first, then locates the new container, restores
     * it as well in case it still holds an earlier wrapper, and only then wraps and binds it.
     */
    @Override
    public void registerView(@NonNull final View rootView, @Nullable final List<View> list, final int adChoicesPlacement) {
        // unregister previous containerView
        unregisterView();
        if (nativeAd == null) {
            Log.e(TAG, "unable to register view, native ad has not loaded");
            return;
        }
        NativeAdContainer container;
        // Only the root view itself or its direct parent is checked; a container further up is not
        // found and nothing is bound.
        if (rootView instanceof NativeAdContainer) {
            container = (NativeAdContainer) rootView;
        } else if (rootView.getParent() instanceof NativeAdContainer) {
            container = (NativeAdContainer) rootView.getParent();
        } else {
            Log.e(TAG, "prepareView: can't find NativeAdContainer, unable to prepare views");
            return;
        }
        // Stored before restoring and wrapping, so unregisterView can still undo things if
        // prepareView gives up after moving views.
        containerWeakRef = new WeakReference<NativeAdContainer>(container);
        // unregister previous yandex adView
        unregisterContainer(container);

        prepareView(nativeAd, container, adChoicesPlacement);
    }

    @Override
    public void unregisterView() {
        Log.d(TAG, "unregisterView");
        // Does nothing if no container was registered or it has already been garbage collected.
        if (containerWeakRef == null) {
            return;
        }
        final NativeAdContainer container = containerWeakRef.get();
        if (container == null) {
            return;
        }
        unregisterContainer(container);
    }

    /**
     * Reuses the cached MediaView only when it belongs to the same Context instance; otherwise it
     * creates a new one that fills its parent and caches it instead. Whichever view is cached when
     * prepareView runs is the one bound to the ad.
     */
    @NonNull
    @Override
    public View getMediaView(@NonNull final Context context) {
        Log.d(TAG, "getMediaView");
        if (yandexMediaViewWeakRef != null) {
            final MediaView mediaView = yandexMediaViewWeakRef.get();
            if (mediaView != null && context == mediaView.getContext()) {
                return mediaView;
            }
        }
        final MediaView mediaView = new MediaView(context);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        mediaView.setLayoutParams(layoutParams);
        yandexMediaViewWeakRef = new WeakReference<MediaView>(mediaView);
        return mediaView;
    }

    /**
     * Clears the listener first so late load or event callbacks forward nothing, detaches the
     * event listener from the ad and cancels any load still running. Views already bound in a
     * container stay as they are until unregisterView restores them.
     */
    @Override
    public void destroy() {
        this.listener = null;
        if (nativeAd != null) {
            nativeAd.setNativeAdEventListener(null);
        }
        nativeAd = null;

        if (nativeAdLoader != null) {
            nativeAdLoader.cancelLoading();
        }
        nativeAdLoader = null;
    }

    /**
     * Copies the ad's text assets straight into the banner; APP_INSTALL ads get the "store"
     * navigation type, and other types keep the builder's default.
     */
    @NonNull
    NativePromoBanner createPromoBanner(@NonNull final NativeAd nativeAd) {
        final NativeAdAssets assets = nativeAd.getAdAssets();
        NativePromoBanner.Builder bannerBuilder = NativePromoBanner.Builder.createBuilder()
                .setHasVideo(false)
                .setDescription(assets.getBody())
                .setCtaText(assets.getCallToAction())
                .setDomain(assets.getDomain())
                .setAgeRestrictions(assets.getAge())
                .setDisclaimer(assets.getWarning())
                .setAdvertisingLabel(assets.getSponsored())
                .setTitle(assets.getTitle());

        if (NativeAdType.APP_INSTALL == nativeAd.getAdType()) {
            bannerBuilder.setNavigationType("store");
        }

        final Float rating = assets.getRating();
        if (rating != null) {
            bannerBuilder.setRating(rating);
        }
        // The review count arrives as text; if it does not parse as an integer, for example "12k",
        // votes stay unset and only a debug line is logged.
        final String reviewCount = assets.getReviewCount();
        if (!TextUtils.isEmpty(reviewCount)) {
            try {
                bannerBuilder.setVotes(Integer.parseInt(reviewCount));
            } catch (Throwable th) {
                Log.d(TAG, "Unable to convert getReviewCount " + reviewCount + " to votes");
            }
        }

        final NativeAdImage image = assets.getImage();
        if (image != null) {
            // The SDK hands over decoded bitmaps, so each ImageData gets an empty URL plus the
            // SDK's width, height and bitmap.
            ImageData imageData = ImageData.newImageData("", image.getWidth(), image.getHeight());
            imageData.setBitmap(image.getBitmap());
            bannerBuilder.setImage(imageData);
        }

        final NativeAdImage icon = assets.getIcon();
        if (icon != null) {
            ImageData imageData = ImageData.newImageData("", icon.getWidth(), icon.getHeight());
            imageData.setBitmap(icon.getBitmap());
            bannerBuilder.setIcon(imageData);
        }

        return bannerBuilder.build();
    }

    /**
     * Wrapping moves the nativeads_ad_view child out of its parent, empties the container, puts
     * the child inside a new NativeAdView and adds that back, so any other children of the
     * container are dropped. If the child is missing or its parent is not a ViewGroup, nothing is
     * wrapped or bound.
     */
    private void prepareView(@NonNull final NativeAd ad, @NonNull final NativeAdContainer container,
            final int adChoicesPlacement) {
        final NativeAdView nativeAdView = new NativeAdView(container.getContext());
        final View adViewChild = container.findViewById(R.id.nativeads_ad_view);

        if (adViewChild != null) {
            final ViewParent parent = adViewChild.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) parent;
                parentGroup.removeView(adViewChild);
                container.removeAllViews();
                nativeAdView.addView(adViewChild);
                container.addView(nativeAdView);
            } else {
                Log.e(TAG, "unable to register view with no parent");
                return;
            }
        } else {
            Log.e(TAG, "cannot find view with ID nativeads_ad_view");
            return;
        }

        final NativeAdViewBinder.Builder viewBinder = new NativeAdViewBinder.Builder(nativeAdView);
        // Each findViewById result is cast by assignment, so a view of the wrong type throws
        // ClassCastException, and a missing icon view throws on getImageView. Either way the
        // method returns before binding, and the NativeAdView wrapper stays in the container.
        try {
            final TextView ageView = container.findViewById(R.id.nativeads_age_restrictions);
            viewBinder.setAgeView(ageView);

            final TextView descriptionView = container.findViewById(R.id.nativeads_description);
            viewBinder.setBodyView(descriptionView);

            final Button ctaButton = container.findViewById(R.id.nativeads_call_to_action);
            viewBinder.setCallToActionView(ctaButton);

            final TextView advertisingLabelView = container.findViewById(R.id.nativeads_advertising);
            viewBinder.setSponsoredView(advertisingLabelView);

            final TextView titleView = container.findViewById(R.id.nativeads_title);
            viewBinder.setTitleView(titleView);

            final TextView disclaimerView = container.findViewById(R.id.nativeads_disclaimer);
            viewBinder.setWarningView(disclaimerView);

            final IconAdView iconView = container.findViewById(R.id.nativeads_icon);
            viewBinder.setIconView(iconView.getImageView());

            // create ad feedback view programmatically
            final FrameLayout.LayoutParams adChoicesLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );

            // Any value other than 1, 2 or 3 falls through to the top-right corner.
            switch (adChoicesPlacement) {
                case 1: // top left
                    adChoicesLayoutParams.gravity = Gravity.TOP | Gravity.START;
                    break;
                case 2: // bottom right
                    adChoicesLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                    break;
                case 3: // bottom left
                    adChoicesLayoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                default:
                    adChoicesLayoutParams.gravity = Gravity.TOP | Gravity.END;
                    break;
            }

            final NativeAdChoicesView feedbackView = new NativeAdChoicesView(container.getContext());
            feedbackView.setLayoutParams(adChoicesLayoutParams);
            // Added straight to the container, after the NativeAdView, rather than inside the
            // wrapper.
            container.addView(feedbackView);
            viewBinder.setFeedbackView(feedbackView);
        } catch (Throwable th) {
            Log.e(TAG, "unable to register view, obligatory Yandex nativeAds element has unsuitable type, " + th.getMessage());
            th.printStackTrace();
            return;
        }

        // The domain and votes views are optional: each is bound only if it is present and is a
        // TextView, so its absence does not abort binding.
        final View domainView = container.findViewById(R.id.nativeads_domain);
        if (domainView instanceof TextView) {
            viewBinder.setDomainView((TextView) domainView);
        }

        final View votesView = container.findViewById(R.id.nativeads_votes);
        if (votesView instanceof TextView) {
            viewBinder.setReviewCountView((TextView) votesView);
        }

        MediaView mediaView = null;
        if (yandexMediaViewWeakRef != null) {
            mediaView = yandexMediaViewWeakRef.get();
        }
        if (mediaView != null) { // mediaView from promoBanner will not register if adapter.getMediaView wasn't called
            viewBinder.setMediaView(mediaView);
        }

        // A failure here is only logged; the wrapper and feedback view stay in the container until
        // the next unregister.
        try {
            ad.bindNativeAd(viewBinder.build());
        } catch (Throwable th) {
            Log.e(TAG, "unable to register view, " + th.getMessage());
            th.printStackTrace();
        }
    }

    /**
     * Restores the container so it holds only the nativeads_ad_view child: the child is pulled out
     * of the NativeAdView wrapper, all other container children are removed, and the child is
     * added back directly. A container whose only child is already that view is left alone, which
     * makes a repeated call a no-op.
     */
    private void unregisterContainer(@NonNull final NativeAdContainer container) {
        // check if Yandex adView is already registered or no views had previously registered
        if (container.getChildCount() == 1
                && container.getChildAt(0).getId() == R.id.nativeads_ad_view) {
            return;
        }
        // unregister yandex adView
        final View adViewChild = container.findViewById(R.id.nativeads_ad_view);
        if (adViewChild != null) {
            ViewGroup parentGroup = (ViewGroup) adViewChild.getParent();
            parentGroup.removeView(adViewChild);
            // This also removes the NativeAdChoicesView that prepareView added to the container.
            container.removeAllViews();
            container.addView(adViewChild);
        }
        // return base icon visibility
        final IconAdView iconView = container.findViewById(R.id.nativeads_icon);
        if (iconView != null) {
            iconView.getImageView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Installed on the ad in onAdLoaded, and only while a listener is set. Unlike the interstitial
     * adapter, each impression calls onShow with no once-only guard.
     */
    private final class YaAdEventListener implements NativeAdEventListener {
        @Override
        public void onAdClicked() {
            Log.d(TAG, "onAdClicked");
            if (listener != null) {
                if (clicked.compareAndSet(false, true)) {
                    listener.onClick(YandexNativeAdAdapter.this);
                }
            }
        }

        @Override
        public void onLeftApplication() {
            Log.d(TAG, "onAdLeftApplication");
        }

        @Override
        public void onReturnedToApplication() {
            Log.d(TAG, "onReturnedToApplication");
            // Reopens the click guard so the next click is reported.
            clicked.set(false);
        }

        @Override
        public void onImpression(@Nullable final ImpressionData impressionData) {
            Log.d(TAG, "onImpression");
            if (listener != null) {
                listener.onShow(YandexNativeAdAdapter.this);
            }
        }
    }

    private final class YaAdLoadListener implements NativeAdLoadListener {
        @Override
        public void onAdLoaded(@NonNull final NativeAd ad) {
            Log.d(TAG, "onAdLoaded");
            // The ad is stored even if the listener is gone, so registerView can still bind it;
            // the event listener and banner are set up only while a listener exists.
            nativeAd = ad;
            if (listener != null) {
                ad.setNativeAdEventListener(new YaAdEventListener());
                listener.onLoad(createPromoBanner(ad), YandexNativeAdAdapter.this);
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull final AdRequestError error) {
            final String errorText = error.toString();
            Log.d(TAG, "onAdFailedToLoad: " + errorText);
            if (listener != null) {
                // The SDK error text, prefixed with the adapter name, becomes the no-ad reason.
                listener.onNoAd("YandexNativeAdAdapter error: " + errorText,
                        YandexNativeAdAdapter.this);
            }
        }
    }
}
