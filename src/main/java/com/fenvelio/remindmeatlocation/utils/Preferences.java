package com.fenvelio.remindmeatlocation.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvelio.remindmeatlocation.RemindMeApplication;

/**
 * Static access to the app's default SharedPreferences, on the context RemindMeApplication keeps.
 */
public class Preferences {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(RemindMeApplication.getContext());
    }

    public static void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * false when the key was never stored.
     */
    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void setInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    /**
     * 0 when the key was never stored.
     */
    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }
}
