package com.obberex.frame.view.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row holder of view.dialog.BaseAdapter: it keeps the inflated row as its convert view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The row's root view, the one given to the constructor.
     */
    public View getConvertView() {
        return itemView;
    }
}
