/*
 * Stores a single logged-in flag in the default shared preferences: hasLoggedIn reads it, false if
 * never set, and setLoggedIn writes it.
 */
package com.synelix.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Flags kept in the default shared preferences, so they survive restarts.
 */
public final class Prefs {
    private static final String KEY_LOGGED_IN = "logged_in";

    public static boolean hasLoggedIn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_LOGGED_IN, false);
    }

    public static void setLoggedIn(boolean loggedIn, Context context) {
        // apply() returns before the disk write finishes.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }
}
