// Stand-in for the ad SDK, written from the app's calls (not the real SDK). It only records initialisation.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {}

    public static void initialize(Context context) { initialized = true; }

    public static boolean isInitialized() { return initialized; }
}
