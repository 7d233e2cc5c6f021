/*
 * Fetches the child categories of the top category given by the config_model_id extra and shows
 * one NewsListFragment per category in a ViewPager, with a TabLayout above it. The title depends
 * only on that extra, so a missing extra (read as 0) gets 新闻资讯. The pager has no adapter until the
 * category list arrives. mTabs and mFragments are filled together in the same order, so pager
 * position i is both tab name i and fragment i.
 */
package com.obberex.frame.news;

import toast.ToastHelper;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.bean.TopCategoryVo;
import com.obberex.frame.entry.ResultEntry;
import com.obberex.frame.net.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The news of one top category (config_model_id 1 = 资讯法规, 3 = 服务公示): one tab per child
 * category, each tab that category's news list.
 */
public class TabNewsListActivity extends BaseActivity {

    /**
     * Read with 0 as the default when the extra is absent.
     */
    public static final String EXTRA_CONFIG_MODEL_ID = "config_model_id";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private final List<TopCategoryVo> mTabs = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_tab_news_list;
    }

    @Override
    protected String provideTitleName() {
        switch (getConfigModelId()) {
            case 1:
                return "资讯法规";
            case 3:
                return "服务公示";
            default:
                return "新闻资讯";
        }
    }

    @Override
    protected void onAfterSetContentView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        getCateList();
    }

    private int getConfigModelId() {
        return getIntent() == null ? 0 : getIntent().getIntExtra(EXTRA_CONFIG_MODEL_ID, 0);
    }

    private void getCateList() {
        // The token service is used here, so the request carries access_token whenever one is
        // stored.
        RetrofitHelper.ServiceManager.getBaseService(getApplicationContext()).doGetCateList(getConfigModelId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntry<TopCategoryVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(ResultEntry<TopCategoryVo> result) {
                        // A response that arrives while the activity is finishing is dropped.
                        if (isFinishing() || viewPager == null) {
                            return;
                        }
                        // Unlike getNewsList2, this endpoint reports success as 1.
                        if (result.success != 1 || result.data == null) {
                            ToastHelper.show(TextUtils.isEmpty(result.message) ? "暂无数据" : result.message);
                            return;
                        }
                        // An empty list is accepted and gives a pager with no pages and no tabs.
                        showTabs(result.data);
                    }
                });
    }

    private void showTabs(List<TopCategoryVo> categories) {
        // Both lists are cleared before rebuilding, so a second response replaces the tabs instead
        // of adding to them.
        mTabs.clear();
        mFragments.clear();
        for (TopCategoryVo category : categories) {
            mTabs.add(category);
            mFragments.add(NewsListFragment.newInstance(category));
        }
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        // Keeps every tab's fragment alive so switching tabs does not reload their lists. The
        // lower bound of 1 is ViewPager's smallest allowed limit and is used when there are no
        // categories.
        viewPager.setOffscreenPageLimit(Math.max(1, mFragments.size()));
        // Creates one tab per page and names it from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Many categories do not fit the width, so let the tabs scroll then.
        tabLayout.setTabMode(mTabs.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
    }

    /**
     * Reads the activity's lists directly; FragmentPagerAdapter calls getItem only for positions
     * whose fragment the manager does not already hold.
     */
    class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getName();
        }
    }
}
