/*
 * Reads and writes String, boolean and long values in one private SharedPreferences file named by
 * PREFS_NAME. Every method first opens that file lazily through the caller's application context
 * and caches it in one static field, so the first call of any kind fixes the instance all later
 * calls share. Writers commit at once and return whether the write reached storage; readers hand
 * back the given default when the key is absent.
 */
package com.melnorio.rentalcarstore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据存储操作类
 */
public class SharedP {

    private static final String PREFS_NAME = "TravelGuide";
    /**
     * Null until the first call of any method; after that the Context argument of every method
     * goes unused.
     */
    private static SharedPreferences sInstance;

    public static String getString(Context context, String key, String defaultValue) {
        if (sInstance == null) {
            sInstance = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return sInstance.getString(key, defaultValue);
    }

    /**
     * 存储String
     *
     * @param context
     * @param key
     * @param value
     * @return
     */
    public static boolean putString(Context context, String key, String value) {
        if (sInstance == null) {
            sInstance = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = sInstance.edit();
        edit.putString(key, value);
        // commit writes synchronously on the calling thread, unlike apply, and its boolean result
        // goes straight back to the caller.
        return edit.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (sInstance == null) {
            sInstance = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return sInstance.getBoolean(key, defaultValue);
    }

    /**
     * 存储boolean
     *
     * @param context
     * @param key
     * @param value
     * @return
     */
    public static boolean putBoolean(Context context, String key, boolean value) {
        if (sInstance == null) {
            sInstance = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = sInstance.edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    /**
     * 读取long
     *
     * @param context
     * @param key
     * @return
     */
    public static long getLong(Context context, String key, long defaultValue) {
        if (sInstance == null) {
            sInstance = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // A key stored under another type, for example written with putString, makes getLong throw
        // ClassCastException instead of returning the default.
        return sInstance.getLong(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        if (sInstance == null) {
            sInstance = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = sInstance.edit();
        edit.putLong(key, value);
        return edit.commit();
    }

}
