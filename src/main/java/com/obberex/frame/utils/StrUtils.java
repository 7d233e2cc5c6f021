package com.obberex.frame.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * String checks.
 */
public class StrUtils {

    /**
     * True when url names an mp4 file, ignoring case and any query or fragment, e.g.
     * "http://host/upload/a.MP4?t=1". Null or empty gives false.
     */
    public static boolean isMp4Url(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return path.trim().toLowerCase(Locale.US).endsWith(".mp4");
    }
}
