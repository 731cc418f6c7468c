/*
 * Debug-only logging under the tag OkSdk: d writes nothing until setDebug(true) has been called.
 */
package com.obmetro.sdk.utils;

import android.util.Log;

public class OkLogger {
    private static final String TAG = "OkSdk";
    private static boolean debug;

    public static void setDebug(boolean debug) {
        OkLogger.debug = debug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
