/*
 * Vertical tab made of an icon and a caption inflated from a layout resource into itself. It
 * consumes every touch event and fires performClick on release, so the whole tab acts as one click
 * target and its children receive no touches; the setters forward to the icon and caption views.
 */
package com.obberex.frame.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.frame.R;

public class TabLayout extends LinearLayout {

    private LayoutInflater mInflater;

    private ImageView icon;

    private TextView text;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mInflater = LayoutInflater.from(context);

        setOrientation(VERTICAL);

        View layout = mInflater.inflate(R.layout.tab_layout, this, true);
        icon = (ImageView) layout.findViewById(R.id.tab_icon);
        text = (TextView) layout.findViewById(R.id.tab_text);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Only ACTION_UP triggers a click; other actions are still consumed because the method
            // always returns true.
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        return true;
    }

    /**
     * The icon is set as a background resource, so it is drawn stretched to the view bounds.
     */
    public void setIcon(int res) {
        icon.setBackgroundResource(res);
    }

    public void setText(int res) {
        text.setText(res);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }
}
