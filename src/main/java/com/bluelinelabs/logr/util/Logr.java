/*
 * Writes debug messages to the Android log, always under the one fixed tag.
 */
package com.bluelinelabs.logr.util;

import android.util.Log;

public final class Logr {
    private static final String TAG = "Logr";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
