// Host SDK stand-in: the view of a native ad's icon.
package com.my.target.nativeads.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class IconAdView extends FrameLayout {
    private final ImageView imageView;

    public IconAdView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
