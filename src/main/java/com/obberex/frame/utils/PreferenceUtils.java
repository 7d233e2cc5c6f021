package com.obberex.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obberex.frame.common.Constant;

/**
 * Reads the app's default shared preferences. Sign-in, which is not part of this code, stores the
 * user id and the access token there under Constant.USER_ID and Constant.ACCESS_TOKEN.
 */
public class PreferenceUtils {

    /**
     * The stored access token, or "" before sign-in.
     */
    public static String getAccessToken(Context context) {
        return getPrefString(context, Constant.ACCESS_TOKEN, "");
    }

    /**
     * The stored user id as text (a number once signed in), or "" before sign-in.
     */
    public static String getUserId(Context context) {
        return getPrefString(context, Constant.USER_ID, "");
    }

    /**
     * The string stored under key, or defaultValue when it is missing. A value stored as another
     * type (for example a numeric user id saved as an int or long) is returned as its text.
     */
    public static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Object value = settings.getAll().get(key);
        if (value == null) {
            return defaultValue;
        }
        return String.valueOf(value);
    }
}
