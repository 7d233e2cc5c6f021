/*
 * Binds each price item to a row showing its date, price and increase text. The increase is
 * colored with one color when its text contains a minus sign, and with the other color otherwise.
 */
package com.obberex.frame.convenientpeople.price.detail;

import android.graphics.Color;
import android.text.TextUtils;

import com.obberex.frame.R;
import com.obberex.frame.bean.PriceTrendItemVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PriceTrendFragmentAdapter extends BaseQuickAdapter<PriceTrendItemVo, BaseViewHolder> {

    public PriceTrendFragmentAdapter(int layoutResId, List<PriceTrendItemVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceTrendItemVo item) {
        helper.setText(R.id.tv_name, item.getDate())
                .setText(R.id.tv_price, item.getPrice() + "")
                .setText(R.id.tv_increase, item.getIncrease());
        // A minus sign anywhere in the text picks the first color, for example "-1.2%". Empty or
        // null text, and text with no minus sign, take the second color.
        if (!TextUtils.isEmpty(item.getIncrease()) && item.getIncrease().contains("-")) {
            helper.setTextColor(R.id.tv_increase, Color.parseColor("#13bf6c"));
        } else {
            helper.setTextColor(R.id.tv_increase, Color.parseColor("#FA5D69"));
        }
    }
}
