/*
 * Reads and writes single typed values under string keys in one private preferences file, opened
 * again on each call. Writers go through apply(), so a change is visible to later reads at once
 * while the disk write finishes in the background.
 */
package com.zendanex.blastoise.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every setting of the app lives in this one SharedPreferences file.
 */
public class SharePreUtil {

    /**
     * The HomeJobsTest helpers open this same file name directly, so they see the values these
     * methods store.
     */
    private static final String FILE_NAME = "share_data";

    /**
     * MODE_PRIVATE keeps the file readable only by this app's own user id.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The default comes back when the key is absent; a key stored with another type makes the
     * platform getter throw ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() returns before the write reaches storage, unlike commit(), which the tests use
        // when they need it written at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Removing a key means the next typed getter returns its caller's default rather than any
     * older value.
     */
    public static void deleShare(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
