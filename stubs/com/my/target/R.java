// Host SDK stand-in: the ids of the native ad views.
package com.my.target;

public final class R {
    public static final class id {
        public static final int nativeads_ad_view = 1;
        public static final int nativeads_advertising = 2;
        public static final int nativeads_age_restrictions = 3;
        public static final int nativeads_call_to_action = 4;
        public static final int nativeads_description = 5;
        public static final int nativeads_disclaimer = 6;
        public static final int nativeads_domain = 7;
        public static final int nativeads_icon = 8;
        public static final int nativeads_title = 9;
        public static final int nativeads_votes = 10;
    }
}
