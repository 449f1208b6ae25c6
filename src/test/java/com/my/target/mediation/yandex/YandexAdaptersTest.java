/*
 * Specifies the adapters' behaviour against the network's Inventory. Each test loads, shows or
 * registers through a fresh adapter and compares the callbacks recorded in log.calls, the banner
 * that onLoad delivered, the view tree after registerView, or the AdRequest last sent. JUnit
 * builds a new instance per test, so the fields and the initializer give each test unused
 * adapters, an empty quiet log, a native ad with review count "150" and a layout without a media
 * view. loadInterstitial and loadNative idle the main looper only when asked, because the
 * network's answer waits there; leaving it queued lets a test destroy an adapter before the answer
 * arrives.
 */
package com.my.target.mediation.yandex;

import static com.my.target.example.YandexAdaptersExample.nativeAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.my.target.R;
import com.my.target.example.YandexAdaptersExample.CallbackLog;
import com.my.target.example.YandexAdaptersExample.NativeAdLayout;
import com.my.target.mediation.MediationAdConfig;
import com.my.target.mediation.MediationInterstitialAdAdapter.MediationInterstitialAdListener;
import com.my.target.mediation.MediationNativeAdAdapter.MediationNativeAdListener;
import com.my.target.mediation.MediationNativeAdConfig;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.views.NativeAdChoicesView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.Inventory;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdType;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YandexAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CallbackLog log = new CallbackLog(false);
    private final YandexInterstitialAdAdapter interstitial = new YandexInterstitialAdAdapter();
    private final YandexNativeAdAdapter nativeAdapter = new YandexNativeAdAdapter();
    private final NativeAd ad = nativeAd(NativeAdType.APP_INSTALL, "150");
    private final NativeAdLayout layout = new NativeAdLayout(context, null);

    {
        // The initializer runs after the field initializers above it, so ad is already built when
        // it is stored.
        Inventory.putInterstitial("interstitial");
        Inventory.putNativeAd("native", ad);
    }

    /**
     * Empty params, age 0, gender 0, no payload and unspecified consent. answer=false leaves the
     * response queued.
     */
    private void loadInterstitial(final String placementId, final boolean answer) {
        interstitial.load(new MediationAdConfig(placementId, new HashMap<>(), 0, 0, null, false, false),
                log.as(MediationInterstitialAdListener.class), context);
        if (answer) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void loadNative(final String placementId, final boolean answer) {
        nativeAdapter.load(new MediationNativeAdConfig(placementId, new HashMap<>(), 0, 0, null, false, false),
                log.as(MediationNativeAdListener.class), context);
        if (answer) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void interstitialLoadReportsTheAdOrTheNetworkError() {
        // Both loads use the same adapter: the first gives onLoad, and the second, for an unknown
        // unit, gives onNoAd with the error code 2 formatted as "<adapter> error:
        // <AdRequestError>".
        loadInterstitial("interstitial", true);
        loadInterstitial("missing", true);
        assertEquals(Arrays.asList("onLoad",
                "onNoAd: YandexInterstitialAdAdapter error: AdRequestError (code 2): No fill for ad unit missing"),
                log.calls);
    }

    @Test
    public void interstitialShowReportsDisplayOnceAndClicksUntilTheUserComesBack() {
        // A show before any load produces no callback at all.
        interstitial.show(context);
        loadInterstitial("interstitial", true);
        interstitial.show(context);
        final InterstitialAd shown = InterstitialAd.getShown();
        // The second click is not reported; after returnToApplication the next click is reported
        // again.
        shown.click();
        shown.click();
        shown.returnToApplication();
        shown.click();
        // dismiss and close together yield a single onDismiss.
        interstitial.dismiss();
        shown.close();
        assertEquals(Arrays.asList("onLoad", "onDisplay", "onClick", "onClick", "onDismiss"), log.calls);
    }

    @Test
    public void interstitialDestroyStopsEveryCallback() {
        // Destroying before the queued answer is delivered drops it, so the list holds only one
        // onLoad. The adapter can still load again after destroy.
        loadInterstitial("interstitial", false);
        interstitial.destroy();
        loadInterstitial("interstitial", true);
        interstitial.show(context);
        final InterstitialAd shown = InterstitialAd.getShown();
        // After destroy, the click, the close and the second show all stay silent.
        interstitial.destroy();
        shown.click();
        shown.close();
        interstitial.show(context);
        assertEquals(Arrays.asList("onLoad", "onDisplay"), log.calls);
    }

    @Test
    public void nativeLoadGivesABannerOfTheAssetsOrTheNetworkError() {
        // Loading the missing unit first makes calls.get(0) the onNoAd entry, while banner comes
        // from the second load.
        loadNative("missing", true);
        loadNative("native", true);
        final NativePromoBanner b = log.banner;
        // "store" comes from the APP_INSTALL type and 150 from parsing the review count "150"; the
        // image and icon keep the asset bitmaps' sizes.
        assertEquals(Arrays.asList("Star Farm", "Grow a farm among the stars", "Install", "play.example.com", "12+",
                        "Contains in-app purchases", "Ad", "store", 4.5f, 150, 320, 180, 64, 64),
                Arrays.asList(b.getTitle(), b.getDescription(), b.getCtaText(), b.getDomain(), b.getAgeRestrictions(),
                        b.getDisclaimer(), b.getAdvertisingLabel(), b.getNavigationType(), b.getRating(), b.getVotes(),
                        b.getImage().getWidth(), b.getImage().getHeight(), b.getIcon().getWidth(), b.getIcon().getHeight()));
        // assertSame shows the banner holds the assets' own Bitmap objects, not new ones.
        assertSame(ad.getAdAssets().getImage().getBitmap(), b.getImage().getBitmap());
        assertSame(ad.getAdAssets().getIcon().getBitmap(), b.getIcon().getBitmap());
        assertEquals("onNoAd: YandexNativeAdAdapter error: AdRequestError (code 2): No fill for ad unit missing",
                log.calls.get(0));
    }

    @Test
    public void votesNeedAnIntegerReviewCountAndOnlyAppInstallAdsGoToTheStore() {
        // Called directly, with no load: a CONTENT ad navigates to "web", and "1.2K" does not
        // parse as an integer, so votes fall back to 0.
        final NativePromoBanner b = nativeAdapter.createPromoBanner(nativeAd(NativeAdType.CONTENT, "1.2K"));
        assertEquals("0 web", b.getVotes() + " " + b.getNavigationType());
    }

    @Test
    public void registerViewWrapsTheAdViewShowsTheAssetsAndUnregisterRestoresIt() {
        loadNative("native", true);
        // The index is the AdChoices placement: 0 top-end, 1 top-start, 2 bottom-end, 3
        // bottom-start.
        final int[] corners = {Gravity.TOP | Gravity.END, Gravity.TOP | Gravity.START,
                Gravity.BOTTOM | Gravity.END, Gravity.BOTTOM | Gravity.START};
        for (int placement = 0; placement < corners.length; placement++) {
            // Registering again without unregistering still leaves exactly two children, so the
            // wrappers do not stack; a null clickable list is accepted.
            nativeAdapter.registerView(layout.container, null, placement);
            assertEquals(2, layout.container.getChildCount());
            assertSame(layout.adView, ((NativeAdView) layout.container.getChildAt(0)).getChildAt(0));
            final NativeAdChoicesView adChoices = (NativeAdChoicesView) layout.container.getChildAt(1);
            assertEquals(corners[placement], ((FrameLayout.LayoutParams) adChoices.getLayoutParams()).gravity);
        }
        // The votes view shows "150" from the parsed review count.
        assertEquals("Star Farm 150 Install", layout.text(R.id.nativeads_title) + " "
                + layout.text(R.id.nativeads_votes) + " " + layout.ctaButton.getText());
        assertSame(ad.getAdAssets().getIcon().getBitmap(), ((BitmapDrawable) layout.iconView.getImageView()
                .getDrawable()).getBitmap());
        nativeAdapter.unregisterView();
        assertEquals(1, layout.container.getChildCount());
        assertSame(layout.adView, layout.container.getChildAt(0));
    }

    @Test
    public void registerViewNeedsALoadedAdTheContainerAsTheViewOrItsParentAndRequiredViewTypes() {
        // Before any load, registerView does nothing and reports no onShow.
        nativeAdapter.registerView(layout.container, null, 0);
        loadNative("native", true);
        // A view that is neither the container nor its parent is ignored, so the title stays
        // empty.
        nativeAdapter.registerView(new TextView(context), null, 0);
        assertEquals("", layout.text(R.id.nativeads_title));
        // adView's parent is the container, so this binds the assets and gives the only onShow.
        nativeAdapter.registerView(layout.adView, null, 0);
        assertEquals("Star Farm", layout.text(R.id.nativeads_title));
        final NativeAdLayout wrongType = new NativeAdLayout(context, null);
        // Without a Button at the CTA id, binding is refused: no text is set and no second onShow
        // follows.
        wrongType.ctaButton.setId(View.NO_ID);
        wrongType.iconView.setId(R.id.nativeads_call_to_action);
        nativeAdapter.registerView(wrongType.container, null, 0);
        assertEquals("", wrongType.text(R.id.nativeads_title));
        assertEquals(Arrays.asList("onLoad", "onShow"), log.calls);
    }

    @Test
    public void mediaViewIsKeptForItsContextAndBoundAtRegister() {
        final View mediaView = nativeAdapter.getMediaView(context);
        // The same context returns the kept view; a different context object, even one wrapping
        // it, gets a new one.
        assertSame(mediaView, nativeAdapter.getMediaView(context));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, mediaView.getLayoutParams().height);
        final ViewGroup otherMediaView = (ViewGroup) nativeAdapter.getMediaView(new ContextWrapper(context));
        assertNotSame(mediaView, otherMediaView);
        loadNative("native", true);
        // The media view found inside the registered layout receives exactly one child.
        nativeAdapter.registerView(new NativeAdLayout(context, otherMediaView).container, null, 0);
        assertEquals(1, otherMediaView.getChildCount());
    }

    @Test
    public void nativeClicksReportOnceUntilTheUserComesBackAndEachImpressionShows() {
        loadNative("native", true);
        nativeAdapter.registerView(layout.container, null, 0);
        // Clicks are reported like the interstitial's; the second registerView counts as a new
        // impression and gives a second onShow.
        layout.ctaButton.performClick();
        layout.ctaButton.performClick();
        ad.returnToApplication();
        layout.ctaButton.performClick();
        nativeAdapter.registerView(layout.container, null, 0);
        assertEquals(Arrays.asList("onLoad", "onShow", "onClick", "onClick", "onShow"), log.calls);
    }

    @Test
    public void nativeDestroyStopsLateAnswersAndEvents() {
        // The queued answer of the first load is dropped by destroy, and destroying after
        // registering silences the later click.
        loadNative("native", false);
        nativeAdapter.destroy();
        loadNative("native", true);
        nativeAdapter.registerView(layout.container, null, 0);
        nativeAdapter.destroy();
        layout.ctaButton.performClick();
        assertEquals(Arrays.asList("onLoad", "onShow"), log.calls);
    }

    /**
     * Joins the request's fields with the global MobileAds flags that a load may set.
     */
    private static String settings(final AdRequest request) {
        return request.getParameters() + " " + request.getAge() + " " + request.getGender() + " "
                + request.getBiddingData() + " " + MobileAds.isLoggingEnabled() + " " + MobileAds.hasUserConsent();
    }

    @Test
    public void requestsCarryTheConfigsSettings() {
        // These flags are static, so they are reset first; a true below can then only come from
        // the load.
        MobileAds.enableLogging(false);
        MobileAds.setUserConsent(false);
        final Map<String, String> params = Collections.singletonMap("testmode", "true");
        // testmode=true turns logging on, age 25 becomes "25", gender 1 becomes "male", payload
        // "bid" becomes bidding data, and specified consent true sets consent.
        interstitial.load(new MediationAdConfig("interstitial", params, 25, 1, "bid", true, true),
                log.as(MediationInterstitialAdListener.class), context);
        // The request is recorded when load is called, before the main looper is idled.
        assertEquals("{testmode=true} 25 male bid true true", settings(Inventory.getLastRequest()));
        // Gender 2 becomes "female"; the native request omits the "bid" payload, and the specified
        // consent false sets consent to false.
        nativeAdapter.load(new MediationNativeAdConfig("native", params, 40, 2, "bid", true, false),
                log.as(MediationNativeAdListener.class), context);
        assertEquals("{testmode=true} 40 female null true false", settings(Inventory.getLastRequest()));
    }

    @Test
    public void otherGenderCodesEmptyPayloadsOtherTestModesAndUnspecifiedConsentSetNothing() {
        MobileAds.enableLogging(false);
        MobileAds.setUserConsent(false);
        // Both an empty and a null payload leave bidding data null. Gender 3 sets no gender,
        // "TRUE" does not turn logging on, and unspecified consent ignores userConsent true.
        for (final String payload : new String[]{"", null}) {
            final AdRequest request = YandexMediationHelper.getAdRequest(new MediationAdConfig("interstitial",
                    Collections.singletonMap("testmode", "TRUE"), 30, 3, payload, false, true));
            assertEquals("{testmode=TRUE} 30 null null false false", settings(request));
        }
    }
}
