/*
 * Writes each MarketVo's market name into a row of item_martet_list and registers rl_item as a
 * child click target, so taps reach the OnItemChildClickListener that MarketListActivity sets.
 */
package com.obberex.frame.convenientpeople.price;

import com.obberex.frame.R;
import com.obberex.frame.bean.MarketVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MartetListAdapter extends BaseQuickAdapter<MarketVo, BaseViewHolder> {
    public MartetListAdapter(int layoutResId, List<MarketVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MarketVo marketVo) {
        // Without addOnClickListener, onItemChildClick would never fire for this row and picking a
        // market would do nothing.
        baseViewHolder.setText(R.id.tv_market,marketVo.getMarket())
                .addOnClickListener(R.id.rl_item);
    }
}
