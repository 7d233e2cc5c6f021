/*
 * Draws a thin grey divider below each RecyclerView child. getItemOffsets reserves dividerHeight
 * pixels under every item, and onDraw paints a rectangle into exactly that gap, so both must use
 * the same height.
 */
package com.obberex.frame.convenientpeople;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obberex.frame.R;
import com.obberex.frame.utils.DensityUtil;

public class AnswerListActivityItemDecoration extends RecyclerView.ItemDecoration {

    int dividerHeight = 1;

    private Paint dividerPaint = new Paint();

    Context context;

    public AnswerListActivityItemDecoration(Context context) {
        // 0.5 dp converted to pixels replaces the initial value of 1; the exact pixel count
        // depends on DensityUtil's conversion.
        dividerHeight  = DensityUtil.dip2px(context,0.5f);
        dividerPaint.setColor(context.getResources().getColor(R.color.color_grey));
        this.context = context;
    }

    /**
     * 每项底部留出分隔线的高度
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        //设置左上右下偏移值
        outRect.top = 0;
        // Only the bottom gets space, so items stack with one divider-height gap between them.
        outRect.bottom = dividerHeight;
        outRect.left = 0;
        outRect.right = 0;
    }

    /**
     * 在每项底部绘制分隔线
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            // The rectangle runs from x=0 to the child's width and down from its bottom edge,
            // filling the reserved gap; it is drawn for every visible child, including the last.
            c.drawRect(0, view.getBottom(), view.getWidth(), view.getBottom() + dividerHeight, dividerPaint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
