package com.obberex.frame.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * Screen sizes and the soft keyboard's visibility.
 */
public class ScreenUtils {

    /**
     * The display width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The status bar height in pixels from the system dimension status_bar_height; 0 if the
     * system does not define it.
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * True when the soft keyboard covers part of the window: the visible frame of rootView is
     * shorter than the root view by more than 100dp (more than a status and a navigation bar).
     */
    public static boolean isKeyboardShown(View rootView) {
        if (rootView == null) {
            return false;
        }
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        float density = rootView.getResources().getDisplayMetrics().density;
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * density;
    }
}
