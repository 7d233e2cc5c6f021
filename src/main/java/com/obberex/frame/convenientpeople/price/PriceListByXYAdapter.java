/*
 * Fills each row of item_price_list_by_xy from a MarketPriceItemVo. Glide loads the picture
 * center-cropped into a circle, showing a placeholder until it arrives. The name, the price with
 * the "元/公斤" suffix and the market name are set as text, and rl_item is registered so taps reach
 * PriceListByXYFragment.onItemChildClick.
 */
package com.obberex.frame.convenientpeople.price;

import android.widget.ImageView;

import com.obberex.frame.R;
import com.obberex.frame.bean.MarketPriceItemVo;
import com.obberex.frame.utils.glide.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PriceListByXYAdapter extends BaseQuickAdapter<MarketPriceItemVo, BaseViewHolder> {
    /**
     * Holds only the image view of the row bound most recently; each convert call overwrites it.
     */
    ImageView iv;

    public PriceListByXYAdapter(int layoutResId, List<MarketPriceItemVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MarketPriceItemVo marketPriceItemVo) {
        iv = baseViewHolder.getView(R.id.pic);
        Glide.with(iv.getContext()).
                load(marketPriceItemVo.getPic()).
                centerCrop().
                transform(new GlideCircleTransform(iv.getContext())).
                placeholder(R.drawable.bg_default_none).
                into(iv);
        // The price is joined to the unit as it comes, so a price of 3.5 shows as "3.5元/公斤".
        baseViewHolder.setText(R.id.tv_name, marketPriceItemVo.getCate())
                .addOnClickListener(R.id.rl_item)
                .setText(R.id.tv_price, marketPriceItemVo.getPrice() + "元/公斤")
                .setText(R.id.tv_market, marketPriceItemVo.getMarket());
    }
}
