/*
 * Base RecyclerView adapter whose subclasses supply a layout resource per position, the binding
 * code and whether rows are clickable. The layout ID doubles as the view type, so the framework
 * hands it back to onCreateViewHolder, which inflates it directly.
 */
package com.obberex.frame.view.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public abstract int getLayoutID(int pos);

    public abstract void onBindView(BaseViewHolder holder, int pos);

    public abstract boolean clickable();

    /**
     * Returning the layout ID lets onCreateViewHolder treat its type argument as a resource to
     * inflate.
     */
    @Override
    public int getItemViewType(int position) {
        return getLayoutID(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (clickable()){
            holder.getConvertView().setClickable(true);
            // The listener captures the position from bind time and forwards to onItemClick, which
            // does nothing unless overridden.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v,position);
                }
            });
        }
        onBindView(holder, position);
    }

    public void onItemClick(View view,int pos){

    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId,
                parent, false));
    }
}
