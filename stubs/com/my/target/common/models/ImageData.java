// Host SDK stand-in: an image of a banner.
package com.my.target.common.models;

import android.graphics.Bitmap;

public final class ImageData {
    private final int width;
    private final int height;
    private Bitmap bitmap;

    private ImageData(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The url is dropped here, unlike in the myTarget SDK's ImageData, which keeps it.
     */
    public static ImageData newImageData(String url, int width, int height) {
        return new ImageData(width, height);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
