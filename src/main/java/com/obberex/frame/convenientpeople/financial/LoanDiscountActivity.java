/*
 * Shows a static loan discount screen whose only action, the btn_tel button, opens a
 * TelephoneDialog.
 */
package com.obberex.frame.convenientpeople.financial;

import butterknife.OnClick;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.common.TelephoneDialog;

public class LoanDiscountActivity extends BaseActivity {
    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_loan_discount;
    }

    /**
     * No setup is needed after the layout is set; the content comes from the layout itself.
     */
    @Override
    protected void onAfterSetContentView() {

    }

    @Override
    protected String provideTitleName() {
        return "借款优惠";
    }

    @OnClick({R.id.btn_tel})
    void tel(){
            new TelephoneDialog(this).show();

    }
}
