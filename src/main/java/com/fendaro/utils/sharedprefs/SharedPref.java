/*
 * Static typed read and save helpers over the app's default SharedPreferences file. The file is
 * obtained afresh from App.context on every call, so App.context must be set before any of them
 * run. Each save writes one key and commits it, and each read returns the given default when the
 * key is absent.
 */
package com.fendaro.utils.sharedprefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fendaro.App;

public class SharedPref {

    /**
     * Removes every key in the default preferences file, including those written by
     * UserSharedPreference and by the object store, not only those named in KeysSharedPrefs.
     */
    public static void clearCache() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * The overload is chosen by the default's type: read(key, 0) calls getInt, read(key, 0L) calls
     * getLong and read(key, false) calls getBoolean. A key stored with a different type makes the
     * getter throw ClassCastException.
     */
    public static String read(String key, String defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.context);
        return preferences.getString(key, defaultValue);
    }

    public static void save(String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, blocking the calling thread until the disk write completes;
        // its boolean result is not checked.
        editor.commit();
    }

    public static int read(String key, int defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.context);
        return preferences.getInt(key, defaultValue);
    }

    public static void save(String key, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean read(String key, boolean defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.context);
        return preferences.getBoolean(key, defaultValue);
    }

    public static void save(String key, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static long read(String key, long defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.context);
        return preferences.getLong(key, defaultValue);
    }

    public static void save(String key, long value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static float read(String key, float defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.context);
        return preferences.getFloat(key, defaultValue);
    }

    public static void save(String key, float value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Save user type
     * @param userType user type
     */
    public static void saveUserType(String userType) {
        // Uses the same key as UserSharedPreference.saveUserType, so both methods write one shared
        // value.
        save("userType", userType);
    }

}
