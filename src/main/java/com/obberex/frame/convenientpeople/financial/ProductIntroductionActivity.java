/*
 * Shows a static product introduction screen whose btn_loan button opens LoanApplyActivity to
 * start an application.
 */
package com.obberex.frame.convenientpeople.financial;

import android.content.Intent;

import butterknife.OnClick;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;

public class ProductIntroductionActivity extends BaseActivity {
    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_product_introduction;
    }

    /**
     * Nothing is set up in code; the text comes from the layout.
     */
    @Override
    protected void onAfterSetContentView() {

    }

    @Override
    protected String provideTitleName() {
        return "产品介绍";
    }


    @OnClick(R.id.btn_loan)
    void apply(){
        startActivity(new Intent(this,LoanApplyActivity.class));
    }

}
