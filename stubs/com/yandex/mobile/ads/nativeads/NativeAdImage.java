// Ad network SDK stand-in: a native ad's image.
package com.yandex.mobile.ads.nativeads;

import android.graphics.Bitmap;

public final class NativeAdImage {
    private final Bitmap bitmap;

    public NativeAdImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
