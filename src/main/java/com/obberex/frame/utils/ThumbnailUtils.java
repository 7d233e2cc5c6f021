package com.obberex.frame.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Video thumbnails.
 */
public class ThumbnailUtils {

    /**
     * A w x h frame of the video at url (an http(s) address or a local path), center-cropped from
     * the frame the retriever picks. Returns null when the video cannot be read; it never throws.
     */
    public static Bitmap getVideoThumbnail(String url, int w, int h) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (bitmap != null && w > 0 && h > 0) {
            bitmap = android.media.ThumbnailUtils.extractThumbnail(bitmap, w, h,
                    android.media.ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }
}
