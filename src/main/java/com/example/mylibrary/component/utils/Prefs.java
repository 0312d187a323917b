/*
 * Static wrapper over SharedPreferences that caches one store per tag and reads and writes string
 * and boolean values. The shorter overloads default to the TAG_DEFAULT store and to apply. init
 * must run before any other call, because getPreferences opens stores through the saved context.
 */
package com.example.mylibrary.component.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;

public class Prefs
{
    /**
     * Maps each tag to its opened store; entries are never removed.
     */
    private static HashMap<String, SharedPreferences> cache = new HashMap<>();
    private static Context appContext;
    /**
     * Stays true until init runs; init sets it only on API 9 and above, where apply exists.
     */
    private static boolean useApply = true;

    private static final String TAG_DEFAULT = "KaShuo_Android";

    public static void init(Context context)
    {
        appContext = context;
        useApply = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Opens each tag's private store once and returns that same instance on later calls.
     */
    public static SharedPreferences getPreferences(String tag)
    {
        if (cache.containsKey(tag))
        {
            return cache.get(tag);
        } else
        {
            SharedPreferences sp = appContext.getSharedPreferences(tag, Context.MODE_PRIVATE);
            cache.put(tag, sp);
            return sp;
        }
    }

    public static void putString(String key, String value)
    {
        putString(key, value, TAG_DEFAULT);
    }

    public static void putString(String key, String value, String tag)
    {
        putString(key, value, tag, true);
    }

    /**
     * 存储String, needApply且系统支持时用apply, 否则用commit
     */
    public static void putString(String key, String value, String tag, boolean needApply)
    {
        // apply writes in the background and returns at once, while commit finishes the write
        // before returning.
        if (needApply && useApply)
        {
            getPreferences(tag).edit().putString(key, value).apply();
        } else
        {
            getPreferences(tag).edit().putString(key, value).commit();
        }
    }

    public static void putBoolean(String key, boolean value)
    {
        putBoolean(key, value, TAG_DEFAULT);
    }

    public static void putBoolean(String key, boolean value, String tag)
    {
        putBoolean(key, value, tag, true);
    }

    /**
     * 存储boolean, needApply且系统支持时用apply, 否则用commit
     */
    public static void putBoolean(String key, boolean value, String tag, boolean needApply)
    {
        if (needApply && useApply)
        {
            getPreferences(tag).edit().putBoolean(key, value).apply();
        } else
        {
            getPreferences(tag).edit().putBoolean(key, value).commit();
        }
    }

    public static String getString(String key)
    {
        // A missing key reads as the empty string.
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue)
    {
        return getString(key, defaultValue, TAG_DEFAULT);
    }

    public static String getString(String key, String defaultValue, String tag)
    {
        return getPreferences(tag).getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue)
    {
        return getBoolean(key, defaultValue, TAG_DEFAULT);
    }

    public static boolean getBoolean(String key, boolean defaultValue, String tag)
    {
        return getPreferences(tag).getBoolean(key, defaultValue);
    }

    public static void remove(String key)
    {
        remove(key, TAG_DEFAULT);
    }

    public static void remove(String key, String tag)
    {
        // Always commits synchronously, unlike the put and clear methods.
        getPreferences(tag).edit().remove(key).commit();
    }

    public static void clear(String tag)
    {
        // No needApply choice here; only the API level decides.
        if (useApply)
        {
            getPreferences(tag).edit().clear().apply();
        } else
        {
            getPreferences(tag).edit().clear().commit();
        }
    }
}
