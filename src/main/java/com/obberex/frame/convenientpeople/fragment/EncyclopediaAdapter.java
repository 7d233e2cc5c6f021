/*
 * Shows each encyclopedia entry as one row whose title text is its only bound content. Title taps
 * go to the adapter's child-click listener, so the host acts on the row position.
 */
package com.obberex.frame.convenientpeople.fragment;

import com.obberex.frame.R;
import com.obberex.frame.entry.EncyclopediaList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EncyclopediaAdapter extends BaseQuickAdapter<EncyclopediaList.EncyclopediaInfo,BaseViewHolder> {

    public EncyclopediaAdapter(int layoutResId, List<EncyclopediaList.EncyclopediaInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EncyclopediaList.EncyclopediaInfo item) {
        // A null entry leaves the recycled row's views untouched.
        if (item != null) {
            helper.setText(R.id.tv_title, item.getTitle())
                    .addOnClickListener(R.id.tv_title);

        }
    }

}
