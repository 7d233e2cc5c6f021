/*
 * Binds each ProductCategoryVo to a row that shows its product name. It also registers the row's
 * rl_item view for child clicks, so taps reach the item-child click listener that
 * ImmediateClassListFragmnet sets.
 */
package com.obberex.frame.convenientpeople.price.query;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.obberex.frame.R;
import com.obberex.frame.bean.ProductCategoryVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImmediateClassListAdapter  extends BaseQuickAdapter<ProductCategoryVo,BaseViewHolder>{


    public ImmediateClassListAdapter(@LayoutRes int layoutResId, @Nullable List<ProductCategoryVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductCategoryVo item) {
        helper.setText(R.id.tv_market,item.getProduct())
                .addOnClickListener(R.id.rl_item);
    }

}
