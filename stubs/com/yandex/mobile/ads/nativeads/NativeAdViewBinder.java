// Ad network SDK stand-in: which view shows which asset.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class NativeAdViewBinder {
    TextView ageView;
    TextView bodyView;
    Button callToActionView;
    TextView domainView;
    ImageView iconView;
    MediaView mediaView;
    TextView reviewCountView;
    TextView sponsoredView;
    TextView titleView;
    TextView warningView;

    public static final class Builder {
        private final NativeAdViewBinder binder;

        /**
         * The NativeAdView argument is ignored in this stub, unlike the real SDK, where the binder
         * keeps it as the ad's container.
         */
        public Builder(NativeAdView nativeAdView) {
            binder = new NativeAdViewBinder();
        }

        public Builder setAgeView(TextView view) {
            binder.ageView = view;
            return this;
        }

        public Builder setBodyView(TextView view) {
            binder.bodyView = view;
            return this;
        }

        public Builder setCallToActionView(Button view) {
            binder.callToActionView = view;
            return this;
        }

        public Builder setDomainView(TextView view) {
            binder.domainView = view;
            return this;
        }

        /**
         * The feedback view is dropped here, so nothing is bound to it.
         */
        public Builder setFeedbackView(View view) {
            return this;
        }

        public Builder setIconView(ImageView view) {
            binder.iconView = view;
            return this;
        }

        public Builder setMediaView(MediaView view) {
            binder.mediaView = view;
            return this;
        }

        public Builder setReviewCountView(TextView view) {
            binder.reviewCountView = view;
            return this;
        }

        public Builder setSponsoredView(TextView view) {
            binder.sponsoredView = view;
            return this;
        }

        public Builder setTitleView(TextView view) {
            binder.titleView = view;
            return this;
        }

        public Builder setWarningView(TextView view) {
            binder.warningView = view;
            return this;
        }

        public NativeAdViewBinder build() {
            return binder;
        }
    }
}
