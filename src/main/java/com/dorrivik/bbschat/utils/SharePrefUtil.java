/*
 * Every read and write goes to one private preferences file named bbschat; the context only
 * locates it. Writes use apply, which updates the in-memory values at once and saves to disk in
 * the background, so a read right after a save sees the new value.
 */
package com.dorrivik.bbschat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: the signed-in user, the saved accounts and the settings.
 */
public class SharePrefUtil {
    private static final String NAME = "bbschat";

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context ctx, String key, String defValue) {
        return prefs(ctx).getString(key, defValue);
    }

    public static void saveString(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return prefs(ctx).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }
}
