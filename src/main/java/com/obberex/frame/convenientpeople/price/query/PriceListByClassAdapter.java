/*
 * Renders MarketPriceItemVo rows for the price results list: a circular picture, the current
 * category name, the price with a per-kilogram suffix, and the market. The adapter holds the
 * category rather than the items, so every row shows the same name.
 */
package com.obberex.frame.convenientpeople.price.query;

import com.bumptech.glide.Glide;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.obberex.frame.R;
import com.obberex.frame.bean.MarketPriceItemVo;
import com.obberex.frame.utils.glide.GlideCircleTransform;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PriceListByClassAdapter extends BaseQuickAdapter<MarketPriceItemVo,BaseViewHolder>{
    private String cate;
    /**
     * Overwritten on every convert, so it holds only the image view of the most recently bound
     * row.
     */
    ImageView iv;
    public PriceListByClassAdapter(@LayoutRes int layoutResId, @Nullable List<MarketPriceItemVo> data) {
        super(layoutResId, data);
    }

    public PriceListByClassAdapter(@LayoutRes int layoutResId, @Nullable List<MarketPriceItemVo> data,String cate) {
        super(layoutResId, data);
        this.cate=cate;
    }


    @Override
    protected void convert(BaseViewHolder helper, MarketPriceItemVo item) {
        iv = helper.getView(R.id.pic);
        Glide.with(iv.getContext()).load(item.getPic()).centerCrop()
                .transform(new GlideCircleTransform(iv.getContext()))
                .placeholder(R.drawable.bg_default_none)
                .into(iv);

        // A null category shows as an empty name.
        helper.setText(R.id.tv_name,cate==null?"":cate)
                .addOnClickListener(R.id.rl_item)
                .setText(R.id.tv_price,item.getPrice()+"元/公斤")
                .setText(R.id.tv_market,item.getMarket());
    }

    /**
     * Redraws every row so that all of them show the new category name.
     */
    public void setCate(String cate){
        this.cate=cate;
        notifyDataSetChanged();
    }
}
