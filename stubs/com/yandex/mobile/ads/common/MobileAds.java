// Ad network SDK stand-in: its global settings.
package com.yandex.mobile.ads.common;

public final class MobileAds {
    private static boolean loggingEnabled;
    private static boolean userConsent;

    /**
     * Fixed here; the real SDK reports the version actually linked.
     */
    public static String getLibraryVersion() {
        return "5.2.1";
    }

    public static void enableLogging(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static boolean hasUserConsent() {
        return userConsent;
    }
}
