/*
 * Fills one category row: the name goes into tv_title, and the icon is loaded into iv with Glide.
 * tv_detail is registered as a clickable child, so taps on it reach the activity's item-child
 * click listener.
 */
package com.obberex.frame.governmentaffairs;

import com.bumptech.glide.Glide;

import android.widget.ImageView;

import com.obberex.frame.R;
import com.obberex.frame.bean.TopCategoryVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SubsidyQueryAdapter extends BaseQuickAdapter<TopCategoryVo, BaseViewHolder> {
    /**
     * Reassigned on every bind, so it only holds the image view of the row bound most recently.
     */
    ImageView iv;
    public SubsidyQueryAdapter(int layoutResId, List<TopCategoryVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopCategoryVo item) {
        helper.setText(R.id.tv_title, item.getName())
                .addOnClickListener(R.id.tv_detail);
         iv = helper.getView(R.id.iv);
        Glide.with(iv.getContext())
                .load(item.getIcon())
                .into(iv);
    }
}
