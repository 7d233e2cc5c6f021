/*
 * The convenience-service tab. When the activity is created it requests the weather summary
 * without a token and fills the temperature, date, time and forecast views. The rest of the code
 * is navigation, where each goto method opens one screen through open. The response is applied
 * only while the fragment is attached and its views are bound, and each part of the display is
 * filled only when its source data is present, so a partial response leaves the other views
 * unchanged.
 */
package com.obberex.frame.tab.convenient;

import com.bumptech.glide.Glide;
import toast.ToastHelper;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.bean.WeatherAllVo;
import com.obberex.frame.convenientpeople.expert.ExpertAdviceActivity;
import com.obberex.frame.convenientpeople.financial.LoanApplyActivity;
import com.obberex.frame.convenientpeople.financial.LoanDiscountActivity;
import com.obberex.frame.convenientpeople.financial.LoanHistoryActivity;
import com.obberex.frame.convenientpeople.financial.ProductIntroductionActivity;
import com.obberex.frame.convenientpeople.meteorological.WeatherActivity;
import com.obberex.frame.convenientpeople.price.PriceListByXYActivity;
import com.obberex.frame.net.RetrofitHelper;
import com.obberex.frame.view.NoScrollListView;


import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 便民服务 tab: a weather summary and the entries to the convenience screens. The views and the
 * click handlers are wired by ConvenientPeopleServiceFragment_ViewBinding, so they stay
 * package-visible. lv_question is bound but nothing fills it.
 */
public class ConvenientPeopleServiceFragment extends BaseFragment {

    /**
     * getWeather's handler checks only this field and relies on the other views being bound along
     * with it.
     */
    TextView tvAreaTemp;
    TextView tvDate;
    TextView tvTime;
    ImageView ivWeather;
    TextView tvWeather;
    NoScrollListView lv_question;

    @Override
    protected int provideLayoutRes() {
        return R.layout.fragment_convenient_people_service;
    }

    @Override
    protected void onAfterActivityCreated() {
        getWeather();
    }

    /**
     * Same call and fields as WeatherActivity: today's temperature, the first forecast day's icon
     * and text, and the date and time of the report.
     */
    private void getWeather() {
        // The no-token service is used, and the subscription is kept in mSubscriptions with the
        // fragment's other subscriptions.
        mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseServiceNoToken(getActivity().getApplicationContext()).getWeatherInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<WeatherAllVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast; the views keep whatever the layout
                        // gave them.
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<WeatherAllVo> result) {
                        // The view may be gone (unbind clears the fields) by the time this arrives.
                        if (tvAreaTemp == null || !isAdded()) {
                            return;
                        }
                        // Success is reported as 1 here.
                        if (result.success != 1 || result.data == null) {
                            ToastHelper.show(TextUtils.isEmpty(result.message) ? "获取天气失败" : result.message);
                            return;
                        }
                        WeatherAllVo vo = result.data;
                        // A city and a first date temperature of 25 give "<city> 25°". With no
                        // city only "25°" is shown, and with no date entries only the city part is
                        // shown.
                        String city = vo.getCity() == null ? "" : vo.getCity() + " ";
                        if (vo.getDate() != null && !vo.getDate().isEmpty()) {
                            tvAreaTemp.setText(city + vo.getDate().get(0).getTemperature() + "°");
                        } else {
                            tvAreaTemp.setText(city);
                        }
                        if (!TextUtils.isEmpty(vo.getTime())) {
                            // The time is expected as a date part and a clock part separated by a
                            // space. The date part is shown followed by week_date, and the clock
                            // part is shown alone, or empty when there is no space.
                            String[] dateTime = vo.getTime().split(" ");
                            tvDate.setText(dateTime[0] + " " + vo.getWeek_date());
                            tvTime.setText(dateTime.length > 1 ? dateTime[1] : "");
                        }
                        if (vo.getDaily_forecast() != null && !vo.getDaily_forecast().isEmpty()
                                && vo.getDaily_forecast().get(0).getCond() != null) {
                            WeatherAllVo.DailyForecastBean.CondBean cond = vo.getDaily_forecast().get(0).getCond();
                            tvWeather.setText(cond.getTxt_d());
                            // getActivity is non-null here because isAdded was checked above.
                            // Glide loads code_d as given, so it must be something Glide can load,
                            // such as a URL.
                            Glide.with(getActivity()).load(cond.getCode_d()).into(ivWeather);
                        }
                    }
                }));
    }

    /**
     * A shared helper for the goto methods below, each of which opens one screen without extras.
     */
    private void open(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    void gotoWeatherActivity() {
        open(WeatherActivity.class);
    }

    void gotoLoanApplyHisitoryActivity() {
        open(LoanHistoryActivity.class);
    }

    void gotoProductIntroductionActivity() {
        open(ProductIntroductionActivity.class);
    }

    void gotoLoanDiscountActivity() {
        open(LoanDiscountActivity.class);
    }

    void gotoPriceListByXYActivity() {
        open(PriceListByXYActivity.class);
    }

    void gotoLoanApplyActivity() {
        open(LoanApplyActivity.class);
    }

    void gotoExpertAdviceActivity() {
        open(ExpertAdviceActivity.class);
    }
}
