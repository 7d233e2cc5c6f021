package com.obberex.frame.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import toast.ToastHelper;

/**
 * Starts the camera to take a photo or record a video into a new file of the app. The camera gets
 * the file as a content Uri of the app's FileProvider (a file:// Uri may not leave the app); the
 * caller gets its file:// Uri.
 */
public class TakePhotoUtil {

    /**
     * The request code of both captures; the result comes back to the activity's
     * onActivityResult with it.
     */
    public static final int REQUEST_CODE_CAMERA = 32768;

    /**
     * Starts the camera for a photo written to a new jpg file. Returns the file's Uri, or null
     * when no camera app is there.
     */
    public static Uri useCamera(Activity activity) {
        return capture(activity, MediaStore.ACTION_IMAGE_CAPTURE,
                Environment.DIRECTORY_PICTURES, "IMG_", ".jpg");
    }

    /**
     * Starts the camera to record a video written to a new mp4 file. Returns the file's Uri, or
     * null when no camera app is there.
     */
    public static Uri useCameraRecordVideo(Activity activity) {
        return capture(activity, MediaStore.ACTION_VIDEO_CAPTURE,
                Environment.DIRECTORY_MOVIES, "VID_", ".mp4");
    }

    private static Uri capture(Activity activity, String action, String type, String prefix, String suffix) {
        File dir = activity.getExternalFilesDir(type);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = activity.getCacheDir();
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, prefix + time + suffix);
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            ToastHelper.show("没有可用的相机");
            return null;
        }
        return uri;
    }
}
