/*
 * Shows prices in three tabs, vegetables, fruit and meat, each a PriceListByXYFragment that
 * receives its category string through its arguments. The activity keeps the chosen market in
 * mMarketVo, and the fragments read that field directly before requesting prices. It stays null
 * until the market request succeeds or getResult receives a MarketVo posted on EventBus; while it
 * is null, fragments skip loading and the search button does nothing. The refresh button acts on
 * the current tab, and a market change reloads all three tabs.
 */
package com.obberex.frame.convenientpeople.price;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.bean.MarketVo;
import com.obberex.frame.convenientpeople.price.query.PriceListByClassActivity;
import com.obberex.frame.net.RetrofitHelper;
import com.obberex.frame.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import toast.ToastHelper;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PriceListByXYActivity extends BaseActivity {
    @BindView(R.id.tbl)
    TabLayout tbl;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_date)
    TextView tvDate;
    private List<Fragment> fragments;
    private List<String> tabTitle;
    /**
     * Shared with the fragments; null means no market yet, in which case loading and opening
     * search are both skipped.
     */
    public MarketVo mMarketVo;//市场

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_price_list_by_xy;
    }

    @Override
    protected void onAfterSetContentView() {
        tvDate.setText(DateUtil.getTodayDateStr());//设置当前日期

        tabTitle = new ArrayList<>();
        // The title order must match the fragment order below, because the pager takes its count
        // from the titles and its pages from the fragments by the same index.
        tabTitle.add("蔬菜");
        tabTitle.add("水果");
        tabTitle.add("肉禽");

        fragments = new ArrayList<Fragment>();


        PriceListByXYFragment vegetableFragment = new PriceListByXYFragment();
        Bundle bundle0 = new Bundle();
        // The fragment reads the "bigclass" key in onCreateViewLazy as its category; an empty
        // value makes it skip every load.
        bundle0.putString("bigclass", "蔬菜类");
        vegetableFragment.setArguments(bundle0);//事后绑定bundle

        PriceListByXYFragment fruitFragment = new PriceListByXYFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("bigclass", "水果类");
        fruitFragment.setArguments(bundle1);

        PriceListByXYFragment meatFragment = new PriceListByXYFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("bigclass", "肉类");
        meatFragment.setArguments(bundle2);

        fragments.add(vegetableFragment);
        fragments.add(fruitFragment);
        fragments.add(meatFragment);

        // With only three pages, this limit keeps every page within range of whichever one is
        // current.
        vp.setOffscreenPageLimit(3);//左右各预加载三页，减少白屏、闪烁
        vp.setAdapter(new OrderRecordFragmentsAdapter(getSupportFragmentManager(), fragments, tabTitle));


        tbl.setupWithViewPager(vp);//将tablayout，bind上viewpager，双向绑定


        getMarketList();
    }

    static class OrderRecordFragmentsAdapter extends FragmentPagerAdapter {
        private List<Fragment> list_fragment;
        private List<String> list_Title;

        public OrderRecordFragmentsAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
            super(fm);
            this.list_fragment = list_fragment;
            this.list_Title = list_Title;
        }

        @Override
        public int getCount() {
            // The count comes from the titles; here it is 3, the same as the number of fragments.
            return list_Title.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        //TabLayout 显示的标签标题
        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title list; for positions 0 to 2 with three
            // titles, it returns the title at that same position.
            return list_Title.get(position % list_Title.size());
        }

    }

    @OnClick(R.id.iv_refresh)
    void refresh() {
        ((PriceListByXYFragment) fragments.get(vp.getCurrentItem())).getListWithloading();
    }

    private void getMarketList() {

        //1.获取市场列表
        RetrofitHelper.ServiceManager.getBaseServiceNoToken(getApplicationContext())
                .getMarketList(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<List<MarketVo>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<List<MarketVo>> result) {

                        // The answer only gates this step: the market used is a fixed name rather
                        // than an entry of the list, so any successful, non-empty answer gives the
                        // same market.
                        if (result.success == 1 && result.data != null && !result.data.isEmpty() && result.data.get(0) != null) {
                            //默认使用固定的市场
                            mMarketVo = new MarketVo();
                            mMarketVo.setMarket("苏州市南环桥农副产品批发市场");
                            titleName.setText(mMarketVo.getMarket());

                            // Every tab whose view exists is reloaded here. Tabs without a view yet
                            // load from their own onAfterActivityCreated once their view is created.
                            for (Fragment fragment : fragments) {
                                if (fragment.getView() != null) {
                                    ((PriceListByXYFragment) fragment).getListWithloading();
                                }
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.tv_title, R.id.iv_arrow_down})
    void chooseMarket() {
        Intent intent = new Intent(PriceListByXYActivity.this, MarketListActivity.class);
        startActivity(intent);
    }

    //接收市场列表选择的结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getResult(MarketVo market) {
        mMarketVo = market;
        titleName.setText(mMarketVo.getMarket());

        for (Fragment fragment : fragments) {
            PriceListByXYFragment priceFragment = (PriceListByXYFragment) fragment;
            // The identity check picks out the visible page, which reloads with the spinner, while
            // the other tabs reload silently through getList.
            if (fragments.get(vp.getCurrentItem()) == priceFragment) {
                priceFragment.getListWithloading();
            } else {
                priceFragment.getList();
            }
        }
    }

    //搜索价格（进入搜索页面）
    @OnClick(R.id.iv_search)
    void openHotSearchActivity() {
        // Search needs a market to pass on, so until one is set the tap is ignored.
        if (mMarketVo == null) {
            return;
        }

        Intent intent = new Intent(PriceListByXYActivity.this, PriceListByClassActivity.class);
        intent.putExtra("market", mMarketVo);
        startActivity(intent);
    }
}
