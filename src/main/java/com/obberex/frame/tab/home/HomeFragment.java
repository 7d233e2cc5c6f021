/*
 * Drives the home tab: on creation it requests the headline weather item once and, when the reply
 * reports success, shows its title and content in the top banner with the title styled. Clicks on
 * the banner and the seven service entries all arrive in one handler, which picks the target
 * screen by view id. The banner click depends on the fetch: it does nothing until a successful
 * reply has stored the item it opens.
 */
package com.obberex.frame.tab.home;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment;
import com.obberex.frame.bean.TopCategoryVo;
import com.obberex.frame.convenientpeople.expert.ExpertAdviceActivity;
import com.obberex.frame.convenientpeople.financial.LoanApplyActivity;
import com.obberex.frame.convenientpeople.meteorological.WeatherActivity;
import com.obberex.frame.convenientpeople.price.PriceListByXYActivity;
import com.obberex.frame.entry.TopWeatherInfo;
import com.obberex.frame.governmentaffairs.SubsidyQueryActivity;
import com.obberex.frame.net.RetrofitHelper;
import com.obberex.frame.news.NewsDetailActivity;
import com.obberex.frame.news.TabNewsListActivity;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import toast.ToastHelper;

public class HomeFragment extends BaseFragment {

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Filled only by a successful weather reply; together they make the banner text.
     */
    private String weatherTitle;
    private String weatherContent;
    /**
     * Null until a successful weather reply; the banner click checks it to decide whether to open
     * the item.
     */
    private TopCategoryVo categoryVo;
    /**
     * Holds the list id of the last list entry clicked (1 or 3); it is written just before being
     * put into the Intent.
     */
    private int config_model_id;


    @BindView(R.id.top_weather)
    TextView topWeather;

    /**
     * Maps the clicked view id to an Intent, adds the extras that screen reads, then starts it;
     * only the banner and the two list entries carry data, and the other entries open their
     * screens without extras.
     */
    @OnClick({R.id.tv_expert_advice, R.id.tv_weather_service, R.id.top_weather, R.id.tv_information_regulation, R.id.tv_subsidy_query,
            R.id.tv_service_publicity, R.id.tv_price_query, R.id.tv_financial_service})
        //处理建议，气象服务，顶部，信息调控，补贴查询，服务宣传，价格查询，金融服务
    void btnClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.top_weather: {
                // 天气信息尚未加载成功
                if (categoryVo == null) {
                    return;
                }
                // Passes both the whole item and its id, both built from the weather reply's title
                // and id.
                intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra(NewsDetailActivity.EXTRA_NEWS_TAB, categoryVo);
                intent.putExtra(NewsDetailActivity.EXTRA_NEWS_ID, categoryVo.getId());
                break;
            }
            // The two list entries open the same list screen and differ only in the id extra.
            case R.id.tv_information_regulation: {
                config_model_id = 1;
                intent = new Intent(getActivity(), TabNewsListActivity.class);
                intent.putExtra(TabNewsListActivity.EXTRA_CONFIG_MODEL_ID, config_model_id);
                break;
            }
            case R.id.tv_expert_advice:   //处理建议

                intent = new Intent(getActivity(), ExpertAdviceActivity.class);

                break;
            case R.id.tv_weather_service://气象服务
                intent = new Intent(getActivity(), WeatherActivity.class);
                break;
            case R.id.tv_subsidy_query: //补贴查询
                intent = new Intent(getActivity(), SubsidyQueryActivity.class);
                break;
            case R.id.tv_service_publicity: {
                config_model_id = 3;
                intent = new Intent(getActivity(), TabNewsListActivity.class);
                intent.putExtra(TabNewsListActivity.EXTRA_CONFIG_MODEL_ID, config_model_id);
                break;
            }
            case R.id.tv_price_query: //价格查询
                intent = new Intent(getActivity(), PriceListByXYActivity.class);
                break;
            case R.id.tv_financial_service://金融服务
                intent = new Intent(getActivity(), LoanApplyActivity.class);
                break;
            default:
                break;
        }
        // Every listed id sets intent before this point, and the banner case returns early instead
        // of reaching here when nothing is loaded.
        startActivity(intent);
    }

    /**
     * Requests the index weather item once; the subscription goes into the base fragment's
     * mSubscriptions alongside its other requests.
     */
    private void fetchWeatherInfo() {

        // The request runs on the IO scheduler and results come back on the main thread, which the
        // banner update in onNext needs because it touches a view.
        mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseService(getActivity())
                .doGetIndexWeatherInf()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TopWeatherInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, e.toString());
                        // On failure the banner keeps its layout text and categoryVo stays null,
                        // so the banner click stays inert.
                        ToastHelper.show("网络异常");

                    }

                    @Override
                    public void onNext(TopWeatherInfo topWeatherInfo) {
                        // Any success value other than 1 is ignored in the same way.
                        if (topWeatherInfo.success == 1) {
                            weatherTitle = topWeatherInfo.data.title;
                            weatherContent = topWeatherInfo.data.content;

                            categoryVo = new TopCategoryVo();
                            categoryVo.setName(topWeatherInfo.data.title);
                            categoryVo.setId(topWeatherInfo.data.id);
                            // Title and content are joined with no separator; e.g. title "AB" and
                            // content "CDE" give "ABCDE", and the span below covers indexes 0 to
                            // 2, styling only "AB".
                            SpannableStringBuilder ssb = new SpannableStringBuilder(weatherTitle + weatherContent);
                            TextAppearanceSpan titleStyle = new TextAppearanceSpan(getActivity(), R.style.top_weather_info);
                            // Exclusive at both ends, so text later inserted at either edge of the
                            // title does not pick up the style.
                            ssb.setSpan(titleStyle, 0, weatherTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            topWeather.setText(ssb);
                        }

                    }
                }));
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.fragment_home_tab_new;
    }

    @Override
    protected void onAfterActivityCreated() {
        // The fetch starts here, after the activity exists, because both the service lookup and
        // the span style take getActivity().
        fetchWeatherInfo();
    }
}
