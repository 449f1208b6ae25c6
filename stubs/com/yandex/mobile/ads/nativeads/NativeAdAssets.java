// Ad network SDK stand-in: what a native ad shows.
package com.yandex.mobile.ads.nativeads;

public final class NativeAdAssets {
    private final String title;
    private final String body;
    private final String callToAction;
    private final String domain;
    private final String age;
    private final String warning;
    private final String sponsored;
    private final Float rating;
    private final String reviewCount;
    private final NativeAdImage image;
    private final NativeAdImage icon;

    public NativeAdAssets(String title, String body,
            String callToAction, String domain, String age,
            String warning, String sponsored, Float rating,
            String reviewCount, NativeAdImage image,
            NativeAdImage icon) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.domain = domain;
        this.age = age;
        this.warning = warning;
        this.sponsored = sponsored;
        this.rating = rating;
        this.reviewCount = reviewCount;
        this.image = image;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getDomain() {
        return domain;
    }

    public String getAge() {
        return age;
    }

    public String getWarning() {
        return warning;
    }

    public String getSponsored() {
        return sponsored;
    }

    public Float getRating() {
        return rating;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public NativeAdImage getImage() {
        return image;
    }

    public NativeAdImage getIcon() {
        return icon;
    }
}
