/*
 * Text view that shows a label followed by a red asterisk. Both setText(String) and setCusText go
 * through one path that appends the marker and colors only that last character.
 */
package com.obberex.frame.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

public class LableTextView extends AppCompatTextView {

    private ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
    private SpannableStringBuilder builder;

    private Context context;

    public LableTextView(Context context) {
        this(context, null);
    }

    public LableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    // Appends a red "*" marker to the given text
    public void setText(String text) {
        // For "Name" this yields "Name*" with the red span over indices 4 to 5; a null argument
        // becomes "null*" through string concatenation.
        text = text + "*";
        builder = new SpannableStringBuilder(text);
        builder.setSpan(redSpan, text.length() - 1, text.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(builder);
    }

    /**
     * Resolves a string resource with the stored context, then reuses setText(String) so the
     * asterisk is still added.
     */
    public void setCusText(int resId) {
        String text = context.getResources().getString(resId);
        setText(text);
    }
}
