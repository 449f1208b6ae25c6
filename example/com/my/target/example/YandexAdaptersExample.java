/*
 * Drives both Yandex adapters end to end as the host SDK would and prints each callback, so a
 * reader can follow the flow; nothing here is asserted. run first puts an interstitial and a
 * native ad into Inventory under ad unit ids, then loads each adapter with a config that names one
 * of them. It idles the main looper after each load so that the network's queued answer reaches
 * the listener. One CallbackLog proxy serves as both listener types, so every callback lands in
 * one list, and its banner field keeps what the native onLoad delivered. NativeAdLayout builds the
 * host's view tree by the host's ids, and registerView binds the ad's assets into that tree; the
 * tests reuse nativeAd, CallbackLog and NativeAdLayout.
 */
package com.my.target.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.R;
import com.my.target.common.models.ImageData;
import com.my.target.mediation.MediationAdConfig;
import com.my.target.mediation.MediationInterstitialAdAdapter;
import com.my.target.mediation.MediationInterstitialAdAdapter.MediationInterstitialAdListener;
import com.my.target.mediation.MediationNativeAdAdapter;
import com.my.target.mediation.MediationNativeAdAdapter.MediationNativeAdListener;
import com.my.target.mediation.MediationNativeAdConfig;
import com.my.target.mediation.yandex.YandexInterstitialAdAdapter;
import com.my.target.mediation.yandex.YandexNativeAdAdapter;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.views.IconAdView;
import com.my.target.nativeads.views.NativeAdContainer;
import com.yandex.mobile.ads.common.Inventory;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Plays the host SDK's part for both adapters and prints every callback that they send.
 */
@RunWith(RobolectricTestRunner.class)
public class YandexAdaptersExample {

    /**
     * A native ad as the network serves it, with every asset.
     */
    @NonNull
    public static NativeAd nativeAd(@NonNull final NativeAdType type, @NonNull final String reviewCount) {
        // The tests read these back from the banner in this order: title, description, CTA text,
        // domain, age restrictions, disclaimer, advertising label, rating 4.5 and votes. The
        // 320x180 bitmap becomes the image and the 64x64 one the icon. reviewCount stays a string
        // so that callers can also pass one that is not an integer, such as "1.2K".
        return new NativeAd(type, new NativeAdAssets("Star Farm", "Grow a farm among the stars", "Install",
                "play.example.com", "12+", "Contains in-app purchases", "Ad", 4.5f, reviewCount,
                new NativeAdImage(solid(320, 180, Color.BLUE)), new NativeAdImage(solid(64, 64, Color.GREEN))));
    }

    /**
     * Runs under Robolectric so that an application context and a main looper exist.
     */
    @Test
    public void run() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        Inventory.putInterstitial("demo-interstitial");
        Inventory.putNativeAd("demo-native", nativeAd(NativeAdType.APP_INSTALL, "1500"));
        // The adapters pass these params into the request unchanged, and the exact value "true"
        // also turns the network's logging on.
        final Map<String, String> serverParams = Collections.singletonMap("testmode", "true");
        final CallbackLog log = new CallbackLog(true);

        System.out.println("== Interstitial");
        final MediationInterstitialAdAdapter interstitial = new YandexInterstitialAdAdapter();
        // Age 30, gender 1 (which the adapter sends as "male"), "bid-payload" as bidding data, and
        // consent that is both specified and given.
        interstitial.load(new MediationAdConfig("demo-interstitial", serverParams, 30, 1, "bid-payload", true, true),
                log.as(MediationInterstitialAdListener.class), context);
        // The load answer waits on the main looper, so without this idle onLoad has not fired yet
        // and show would find no ad to display.
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.show(context);
        final InterstitialAd onScreen = InterstitialAd.getShown();
        // Only the first click is reported until the user returns to the app, so this sequence
        // prints onDisplay, onClick, onClick, onDismiss.
        System.out.println("user clicks twice, comes back to the app, clicks and closes the ad");
        onScreen.click();
        onScreen.click();
        onScreen.returnToApplication();
        onScreen.click();
        onScreen.close();
        interstitial.destroy();

        System.out.println("== Native");
        final MediationNativeAdAdapter nativeAdapter = new YandexNativeAdAdapter();
        // Gender 2 goes out as "female"; the null payload means the request carries no bidding
        // data.
        nativeAdapter.load(new MediationNativeAdConfig("demo-native", serverParams, 30, 2, null, true, true),
                log.as(MediationNativeAdListener.class), context);
        shadowOf(Looper.getMainLooper()).idle();
        String banner = "banner:";
        // Each method that NativePromoBanner declares is invoked with no arguments, so this relies
        // on all of them being getters. ImageData values print as their size, for example 320x180.
        for (final Method getter : NativePromoBanner.class.getDeclaredMethods()) {
            // log.banner is set only by a native onLoad, so this needs the load above to have
            // succeeded.
            final Object value = getter.invoke(log.banner);
            banner += " " + getter.getName() + " " + (value instanceof ImageData
                    ? ((ImageData) value).getWidth() + "x" + ((ImageData) value).getHeight() : value);
        }
        System.out.println(banner);
        // The cast needs the adapter to return a FrameLayout. Placing this view inside the layout
        // lets registerView fill it with the ad's media.
        final FrameLayout mediaView = (FrameLayout) nativeAdapter.getMediaView(context);
        final NativeAdLayout layout = new NativeAdLayout(context, mediaView);
        // Only the CTA button is passed as clickable. AdChoices placement 2 puts the
        // NativeAdChoicesView at BOTTOM|END.
        nativeAdapter.registerView(layout.container, Collections.<View>singletonList(layout.ctaButton), 2);
        String shown = "bound views show:";
        for (final int id : NativeAdLayout.TEXT_IDS) {
            shown += " [" + layout.text(id) + "]";
        }
        // After registerView the container holds the NativeAdView that wraps adView at index 0 and
        // the NativeAdChoicesView at index 1. For placement 2 the gravity prints as 0x800055
        // (BOTTOM 0x50 | END 0x800005).
        final View adChoices = layout.container.getChildAt(1);
        System.out.println(shown + " [" + layout.ctaButton.getText() + "], icon " + layout.iconView.getImageView()
                .getDrawable() + ", media view " + mediaView.getChildAt(0) + ", " + adChoices.getClass().getSimpleName()
                + " gravity 0x" + Integer.toHexString(((FrameLayout.LayoutParams) adChoices.getLayoutParams()).gravity));
        System.out.println("user clicks the call to action");
        layout.ctaButton.performClick();
        // unregisterView removes the wrapper and the AdChoices view, so this line prints true.
        nativeAdapter.unregisterView();
        System.out.println("after unregisterView nativeads_ad_view is alone again: "
                + (layout.container.getChildCount() == 1 && layout.container.getChildAt(0) == layout.adView));

        System.out.println("== An ad unit that the network lacks");
        // No ad is stored under "missing", so this prints onNoAd with the reason
        // "YandexNativeAdAdapter error: AdRequestError (code 2): No fill for ad unit missing". The
        // same adapter is reused after unregisterView.
        nativeAdapter.load(new MediationNativeAdConfig("missing", serverParams, 30, 0, null, false, false),
                log.as(MediationNativeAdListener.class), context);
        shadowOf(Looper.getMainLooper()).idle();
        nativeAdapter.destroy();
    }

    @NonNull
    private static Bitmap solid(final int width, final int height, final int color) {
        // The banner and the icon view receive these very Bitmap objects, which the tests check
        // with assertSame.
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * A host listener of either kind: logs each callback, keeps the banner of onLoad.
     */
    public static final class CallbackLog implements InvocationHandler {
        /**
         * Holds the method names in call order; onNoAd entries also carry the reason text.
         */
        @NonNull
        public final List<String> calls = new ArrayList<>();
        /**
         * Overwritten by each native onLoad and left unchanged when a later load fails.
         */
        @Nullable
        public NativePromoBanner banner;
        private final boolean print;

        public CallbackLog(final boolean print) {
            this.print = print;
        }

        @NonNull
        public <T> T as(@NonNull final Class<T> listenerType) {
            // Builds a dynamic proxy whose every listener call goes to invoke, so one log can back
            // both interstitial and native listeners.
            return listenerType.cast(Proxy.newProxyInstance(listenerType.getClassLoader(),
                    new Class<?>[]{listenerType}, this));
        }

        @Override
        public Object invoke(final Object proxy, final Method method, final Object[] args) {
            // Only onNoAd takes a String first, namely its reason; the other callbacks take the
            // adapter or the banner first. Every listener method has at least one argument, so
            // args is never null here.
            final String call = args[0] instanceof String ? method.getName() + ": " + args[0] : method.getName();
            // Only the native onLoad passes a banner first.
            if (args[0] instanceof NativePromoBanner) {
                banner = (NativePromoBanner) args[0];
            }
            calls.add(call);
            if (print) {
                System.out.println(call);
            }
            // Every listener method returns void, so null is the only value that is ever needed.
            return null;
        }
    }

    /**
     * The host's view of a native ad: a NativeAdContainer holding nativeads_ad_view.
     */
    public static final class NativeAdLayout {
        /**
         * The seven text asset ids, in the order that run prints them.
         */
        public static final int[] TEXT_IDS = {R.id.nativeads_title, R.id.nativeads_description,
                R.id.nativeads_age_restrictions, R.id.nativeads_advertising, R.id.nativeads_disclaimer,
                R.id.nativeads_domain, R.id.nativeads_votes};

        @NonNull
        public final NativeAdContainer container;
        @NonNull
        public final LinearLayout adView;
        @NonNull
        public final Button ctaButton;
        @NonNull
        public final IconAdView iconView;

        /**
         * Builds container > adView (a LinearLayout with id nativeads_ad_view) > the text views,
         * the CTA Button, the IconAdView and an optional media view. The adapter finds assets by
         * these ids and also checks their view types.
         */
        public NativeAdLayout(@NonNull final Context context, @Nullable final View mediaView) {
            container = new NativeAdContainer(context);
            adView = new LinearLayout(context);
            adView.setId(R.id.nativeads_ad_view);
            for (final int id : TEXT_IDS) {
                add(new TextView(context), id);
            }
            ctaButton = add(new Button(context), R.id.nativeads_call_to_action);
            iconView = add(new IconAdView(context), R.id.nativeads_icon);
            if (mediaView != null) {
                adView.addView(mediaView);
            }
            // adView is the container's only child until registerView wraps it.
            container.addView(adView);
        }

        @NonNull
        private <V extends View> V add(@NonNull final V view, final int id) {
            view.setId(id);
            adView.addView(view);
            return view;
        }

        @NonNull
        public String text(final int id) {
            // findViewById searches the whole tree, so this still finds the text after
            // registerView has wrapped adView. The id must belong to a TextView or one of its
            // subclasses, such as the CTA Button.
            return ((TextView) container.findViewById(id)).getText().toString();
        }
    }
}
