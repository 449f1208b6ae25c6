// Ad network SDK stand-in: the kinds of native ad.
package com.yandex.mobile.ads.nativeads;

public enum NativeAdType {
    CONTENT,
    APP_INSTALL
}
