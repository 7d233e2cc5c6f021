/*
 * A RecyclerView item decoration whose three overrides only call the RecyclerView.ItemDecoration
 * versions, so attaching it draws nothing and adds no spacing.
 */
package com.obberex.frame.tab.gov;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GovTabItemDecoration extends RecyclerView.ItemDecoration {
    Context context;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
