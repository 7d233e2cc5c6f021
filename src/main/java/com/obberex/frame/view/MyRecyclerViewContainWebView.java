package com.obberex.frame.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A RecyclerView that holds a WebView among its rows (e.g. a map as the header). A gesture that
 * starts on the WebView is left to it, so it can pan and zoom; other gestures scroll the list.
 */
public class MyRecyclerViewContainWebView extends RecyclerView {

    private boolean mTouchOnWebView;

    public MyRecyclerViewContainWebView(Context context) {
        super(context);
    }

    public MyRecyclerViewContainWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerViewContainWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchOnWebView = isOnWebView(this, e.getX(), e.getY());
            // The list still sees the down event, so its own state (and a running fling) resets.
            boolean intercept = super.onInterceptTouchEvent(e);
            return !mTouchOnWebView && intercept;
        }
        if (mTouchOnWebView) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchOnWebView = false;
            }
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Whether the point (x, y), in parent's coordinates, lies on a visible WebView inside parent.
     */
    private static boolean isOnWebView(ViewGroup parent, float x, float y) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            float localX = x + parent.getScrollX() - child.getLeft() - child.getTranslationX();
            float localY = y + parent.getScrollY() - child.getTop() - child.getTranslationY();
            if (localX < 0 || localY < 0 || localX >= child.getWidth() || localY >= child.getHeight()) {
                continue;
            }
            if (child instanceof WebView) {
                return true;
            }
            if (child instanceof ViewGroup && isOnWebView((ViewGroup) child, localX, localY)) {
                return true;
            }
        }
        return false;
    }
}
