// Host SDK stand-in: the native banner that the host shows.
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public final class NativePromoBanner {
    private String title;
    private String description;
    private String ctaText;
    private String domain;
    private String ageRestrictions;
    private String disclaimer;
    private String advertisingLabel;
    private String navigationType = "web";
    private float rating;
    private int votes;
    private ImageData image;
    private ImageData icon;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getDomain() {
        return domain;
    }

    public String getAgeRestrictions() {
        return ageRestrictions;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getAdvertisingLabel() {
        return advertisingLabel;
    }

    public String getNavigationType() {
        return navigationType;
    }

    public float getRating() {
        return rating;
    }

    public int getVotes() {
        return votes;
    }

    public ImageData getImage() {
        return image;
    }

    public ImageData getIcon() {
        return icon;
    }

    public static final class Builder {
        private final NativePromoBanner banner = new NativePromoBanner();

        public static Builder createBuilder() {
            return new Builder();
        }

        /**
         * hasVideo is ignored here; the myTarget SDK's builder records it for the banner's
         * hasVideo getter.
         */
        public Builder setHasVideo(boolean hasVideo) {
            return this;
        }

        public Builder setTitle(String title) {
            banner.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            banner.description = description;
            return this;
        }

        public Builder setCtaText(String ctaText) {
            banner.ctaText = ctaText;
            return this;
        }

        public Builder setDomain(String domain) {
            banner.domain = domain;
            return this;
        }

        public Builder setAgeRestrictions(String ageRestrictions) {
            banner.ageRestrictions = ageRestrictions;
            return this;
        }

        public Builder setDisclaimer(String disclaimer) {
            banner.disclaimer = disclaimer;
            return this;
        }

        public Builder setAdvertisingLabel(String advertisingLabel) {
            banner.advertisingLabel = advertisingLabel;
            return this;
        }

        public Builder setNavigationType(String navigationType) {
            banner.navigationType = navigationType;
            return this;
        }

        public Builder setRating(float rating) {
            banner.rating = rating;
            return this;
        }

        public Builder setVotes(int votes) {
            banner.votes = votes;
            return this;
        }

        public Builder setImage(ImageData image) {
            banner.image = image;
            return this;
        }

        public Builder setIcon(ImageData icon) {
            banner.icon = icon;
            return this;
        }

        public NativePromoBanner build() {
            return banner;
        }
    }
}
