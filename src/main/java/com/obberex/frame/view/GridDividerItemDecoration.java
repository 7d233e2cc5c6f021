/*
 * Spaces and paints grid dividers in a RecyclerView. getItemOffsets reserves a strip of mDividerPx
 * to the right of and below each cell, and onDraw fills those strips with mPaint. Both ask
 * isLastColumn, so cells in the last column get no right strip.
 */
package com.obberex.frame.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Draws dividers of one width and color between the cells of a grid: to the right of every cell
 * but the last column's, and below every cell. A list that is not a grid gets the line below each
 * row only.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerPx;
    private final Paint mPaint;

    public GridDividerItemDecoration(int dividerPx, int color) {
        mDividerPx = dividerPx;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets are set per cell: the bottom is always mDividerPx and the right is 0 in the last
        // column, so the grid's right edge stays flush.
        int right = isLastColumn(view, parent) ? 0 : mDividerPx;
        outRect.set(0, 0, right, mDividerPx);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bounds include the cell's margins and its current translation, so the lines
            // follow cells while they animate.
            int left = child.getLeft() - params.leftMargin + (int) child.getTranslationX();
            int right = child.getRight() + params.rightMargin + (int) child.getTranslationX();
            int top = child.getTop() - params.topMargin + (int) child.getTranslationY();
            int bottom = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
            // Below the cell, including the corner under its right divider.
            c.drawRect(left, bottom, right + mDividerPx, bottom + mDividerPx, mPaint);
            if (!isLastColumn(child, parent)) {
                c.drawRect(right, top, right + mDividerPx, bottom, mPaint);
            }
        }
    }

    /**
     * For a GridLayoutManager, a cell is last when its spans reach the span count; for example,
     * with 3 spans, index 1 and size 2 give 1 + 2 = 3, which is true.
     */
    private boolean isLastColumn(View view, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            return lp.getSpanIndex() + lp.getSpanSize() >= spanCount;
        }
        // In a staggered grid, a full-span cell or a cell in the last span counts as last.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            return lp.isFullSpan() || lp.getSpanIndex() == spanCount - 1;
        }
        // Any other layout manager is treated as a single column, so no right divider is reserved
        // or drawn.
        return true;
    }
}
