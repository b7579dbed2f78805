// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.utils;

import android.util.Log;

/** Logging helpers. */
public final class CommonUtils {
    private static final String TAG = "AMSLibrary";

    private CommonUtils() {}

    public static void showException(Exception e) {
        Log.e(TAG, e == null ? "null exception" : String.valueOf(e.getMessage()), e);
    }

    public static void showLogsError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
