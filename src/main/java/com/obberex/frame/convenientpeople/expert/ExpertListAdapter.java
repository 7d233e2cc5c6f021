/*
 * Binds each ExpertInfo to an item_expert_list row: sets the row height, loads the header picture,
 * and fills in the name and major. It also registers the rl view for child clicks, which
 * ExpertListActivity handles.
 */
package com.obberex.frame.convenientpeople.expert;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.obberex.frame.R;
import com.obberex.frame.entry.ExpertList;
import com.obberex.frame.utils.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class ExpertListAdapter extends BaseQuickAdapter<ExpertList.ExpertInfo, BaseViewHolder> {
    /**
     * With the two-argument constructor, context stays null and spanCount stays 0, so item heights
     * are left as laid out.
     */
    Context context;
    int spanCount;
    public ExpertListAdapter(int layoutResId, List<ExpertList.ExpertInfo> data) {
        super(layoutResId, data);
    }

    public ExpertListAdapter(int layoutResId, List<ExpertList.ExpertInfo> data, Context context, int spanCount) {
        super(layoutResId, data);
        this.context = context;
        this.spanCount = spanCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertList.ExpertInfo item) {
        if (context != null) {
            // The width returned by DensityUtil.getWith is divided by spanCount; with 1080 and 3,
            // each row is 360 tall. spanCount must be nonzero whenever a context is given.
            helper.itemView.getLayoutParams().height = DensityUtil.getWith(context) / spanCount;
        }
        ImageView iv = helper.getView(R.id.circle_image);
        if (!TextUtils.isEmpty(item.getHeader_url()))
            Glide.with(iv.getContext())
                    .load(item.getHeader_url())
                    .error(R.drawable.bg_default_none)
                    .placeholder(R.drawable.bg_default_none)
                    .centerCrop()
                    .into(iv);
        else {
            // The default image is set explicitly because rows are recycled and could otherwise
            // keep a previous expert's picture.
            iv.setImageResource(R.drawable.bg_default_none);
        }

        helper.setText(R.id.tv_name, item.getRealname())
                .setText(R.id.tv_nick, item.getMajor())
                .addOnClickListener(R.id.rl);
    }

}
