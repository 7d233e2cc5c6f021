/*
 * Binds each LoanApplyHistoryVo.DataBean to a history row, adding fixed Chinese labels and units
 * around the raw values. For example, a money value of 5 shows as 5万元 and an appYears value of 3
 * as 借款年限：3年. Description and time are shown without labels.
 */
package com.obberex.frame.convenientpeople.financial;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.obberex.frame.R;
import com.obberex.frame.bean.LoanApplyHistoryVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LoanHistoryAdapter extends BaseQuickAdapter<LoanApplyHistoryVo.DataBean, BaseViewHolder> {
    public LoanHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<LoanApplyHistoryVo.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, LoanApplyHistoryVo.DataBean item) {
        // A null money, name, year, mobile or area value is joined into the text as the word null.
        helper.setText(R.id.tv_loan_money,item.getMoney()+"万元")
                .setText(R.id.tv_desc,item.getDescription())
                .setText(R.id.tv_name,"申请用户："+item.getName())
                .setText(R.id.tv_year,"借款年限："+item.getAppYears()+"年")
                .setText(R.id.tv_mobile,"手机号："+item.getMobileNumber())
                .setText(R.id.tv_area,"区域："+item.getArea())
                .setText(R.id.tv_date,item.getTime());

    }
}
