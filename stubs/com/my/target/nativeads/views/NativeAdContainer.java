// Host SDK stand-in: the frame of an app's native ad view.
package com.my.target.nativeads.views;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
