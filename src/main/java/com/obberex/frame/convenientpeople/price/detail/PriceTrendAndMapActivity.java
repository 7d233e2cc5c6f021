/*
 * Hosts two tabs, price trend and price map, for one market price item passed in the intent extras
 * under "ITEMVO". The item is read before the fragments are built and is kept in the public itemVo
 * field, which both fragments read from the activity. The trend fragment also gets the item in its
 * arguments under "bean". The tab layout follows the view pager, whose adapter serves fragments
 * and titles from two parallel lists.
 */
package com.obberex.frame.convenientpeople.price.detail;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import toast.ToastHelper;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.bean.MarketPriceItemVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格走势和价格地图页
 */

public class PriceTrendAndMapActivity extends BaseActivity {
    /**
     * Read by both child fragments through a cast of their activity. It stays null when the extras
     * lack the item, and then neither fragment requests data.
     */
    public MarketPriceItemVo itemVo;

    /***********************************
     * tab与Fragment的显示、切换逻辑实现
     ***********************************/
    @BindView(R.id.tbl)
    TabLayout tbl;
    @BindView(R.id.vp)
    ViewPager vp;

    private List<String> tabTitle;
    private List<Fragment> fragments;

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_price_trend_and_map;
    }

    @Override
    protected String provideTitleName() {
        return "";
    }

    @Override
    protected void onAfterSetContentView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // If the extras exist but hold no item, itemVo is null and the title is set to an
            // empty string.
            itemVo = (MarketPriceItemVo) getIntent().getExtras().get("ITEMVO");
            titleName.setText(itemVo == null ? "" : itemVo.getCate());
        } else {
            // With no extras at all, only a toast is shown; the tabs and fragments are still
            // built.
            ToastHelper.show("该产品暂无数据");
        }
        tabTitle = new ArrayList<>();
        tabTitle.add("价格走势");
        tabTitle.add("价格地图");

        fragments = new ArrayList<>();
        PriceTrendFragment priceTrendFragment = new PriceTrendFragment();
        PriceMapFragment priceMapFragment = new PriceMapFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", itemVo);
        priceTrendFragment.setArguments(bundle);
        fragments.add(priceTrendFragment);
        fragments.add(priceMapFragment);
        //调用Adapter
        vp.setOffscreenPageLimit(3);
        vp.setAdapter(new MyFragmentsAdapter(getSupportFragmentManager(), fragments, tabTitle));
        // Tab labels come from the adapter's getPageTitle, so they follow the order of tabTitle.
        tbl.setupWithViewPager(vp);

    }

    //自定义Adapter，提供每个tab对应的Fragment和标题
    static class MyFragmentsAdapter extends FragmentPagerAdapter {
        /**
         * Titles and fragments are parallel lists. The page count comes from the titles, so there
         * must be at least as many fragments as titles for getItem to stay in range.
         */
        private List<String> list_Title;
        private List<Fragment> list_fragment;

        public MyFragmentsAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
            super(fm);
            this.list_fragment = list_fragment;
            this.list_Title = list_Title;
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return list_Title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo wraps any position onto the title list; a position below getCount returns
            // its own title.
            return list_Title.get(position % list_Title.size());
        }

    }
}
