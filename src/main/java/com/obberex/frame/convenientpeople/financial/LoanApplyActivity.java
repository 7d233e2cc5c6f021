/*
 * Collects a loan application and submits it. The area field opens ProvinceListActivity, and the
 * chosen city comes back as a ProvinceCityLoanApplyVo event that is stored in mProvinceCityVo and
 * shown in the area field. On the apply button the form is checked, packed into a string map and
 * posted. A progress dialog covers the request, the server message is shown, and the screen closes
 * when the result reports success 1.
 */
package com.obberex.frame.convenientpeople.financial;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import toast.ToastHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.bean.ProvinceCityLoanApplyVo;
import com.obberex.frame.common.TelephoneDialog;
import com.obberex.frame.net.RetrofitHelper;
import com.obberex.frame.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LoanApplyActivity extends BaseActivity{

    @BindView(R.id.edt_area)
    TextView city;
    @BindView(R.id.edt_user)
    EditText edt_user;
    @BindView(R.id.edt_mobile)
    EditText edt_mobile;
    @BindView(R.id.edt_amount)
    EditText edt_amount;
    @BindView(R.id.edt_date)
    EditText edt_date;
    @BindView(R.id.edt_detail)
    EditText edt_detail;

    /**
     * Null until a city event arrives; applyLoan refuses to submit while it is null, and its code
     * is sent as the area.
     */
    private ProvinceCityLoanApplyVo mProvinceCityVo;

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_loan_apply;
    }

    @Override
    protected void onAfterSetContentView() {

    }

    @Override
    protected String provideTitleName() {
        return "贷款申请";
    }

    @OnClick(R.id.edt_area)
    void chooseProvinceCity(){
        startActivity(new Intent(this,ProvinceListActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(ProvinceCityLoanApplyVo event) {
        if (event != null){
            mProvinceCityVo = event;
            // The text joins the parent's name and the item's name with a space; for example, a
            // parent named A and an item named B give "A B".
            city.setText(event.getParent().getName() + " " + event.getName());
        }
    }

    @OnClick({R.id.btn_apply})
    void  apply(){
        applyLoan();
    }

    @OnClick({R.id.tv_tel})
    void tel(){
        new TelephoneDialog(this).show();
    }

    private void applyLoan(){
        // Name, amount, mobile and date must be non-empty and an area must be chosen, while the
        // detail field is optional. The check tests only for emptiness, so any typed text passes.
        if(mProvinceCityVo==null||TextUtils.isEmpty(edt_user.getText())||TextUtils.isEmpty(edt_amount.getText())||TextUtils.isEmpty(edt_mobile.getText())||TextUtils.isEmpty(edt_date.getText())){
            toast("请填写完整信息");
            return;
        }
        Map<String,String> loanMap = new HashMap<>();
        // The map keys are the request's field names, and every value is sent as the raw typed
        // string.
        loanMap.put("userId", PreferenceUtils.getUserId(this));
        loanMap.put("name",edt_user.getText().toString());
        loanMap.put("mobileNumber",edt_mobile.getText().toString());
        loanMap.put("area",mProvinceCityVo.getCode());
        loanMap.put("appYears",edt_date.getText().toString());
        loanMap.put("money",edt_amount.getText().toString());
        // The description key is left out of the map entirely when the detail field is empty.
        if (!TextUtils.isEmpty(edt_detail.getText())){
            loanMap.put("description",edt_detail.getText().toString());
        }

        // The emission is held for two seconds before it reaches the observer, and the progress
        // dialog appears at subscription.
        RetrofitHelper.ServiceManager.getBaseServiceNoToken(getApplicationContext()).applyLoan(loanMap)
                .subscribeOn(Schedulers.io())
                .delay(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<Object>>() {
                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<Object> result) {
                        if (result != null){
                            toast(result.message);
                        }
                        if (result != null && result.success == 1){
                          finish();
                        }
                    }
                });
    }

}
