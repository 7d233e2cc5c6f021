package com.obberex.frame.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import imagepicker.ImagePicker;
import toast.ToastHelper;

/**
 * Opens the gallery to pick pictures and videos. The picked Uris are read back with
 * ImagePicker.obtainResult.
 */
public class ZhihuImagePickUtil {

    /**
     * The request code of the pick; the result comes back to the activity's onActivityResult
     * with it.
     */
    public static final int REQUEST_CODE_CHOOSE = 16384;

    /**
     * Starts the picker for pictures and videos, several at once when maxSelectable is above 1.
     * At most maxSelectable of the picks are kept.
     */
    public static void open(Activity activity, int maxSelectable) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        ImagePicker.setMaxSelectable(maxSelectable);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE);
        } catch (ActivityNotFoundException e) {
            ToastHelper.show("没有可用的相册");
        }
    }
}
