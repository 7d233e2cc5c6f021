/*
 * Shows government-service categories as a three-column grid with pull-to-refresh. Each load first
 * fetches the top-level categories, keeps them as header rows in mHeader and picks three of them
 * by name into fixed slots. getCateList then fetches the children of slot 0, appends that section
 * plus a locally built subsidy section, and only after that fetches the children of slot 2. Rows
 * go into mData, the list the adapter was built on, and notifyDataSetChanged follows each append.
 * Tapping an item opens a subsidy screen or a news list for that category.
 */
package com.obberex.frame.tab.gov;

import toast.ToastHelper;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment;
import com.obberex.frame.bean.TopCategoryMultiItemVo;
import com.obberex.frame.bean.TopCategoryVo;
import com.obberex.frame.entry.ResultEntry;
import com.obberex.frame.governmentaffairs.SubsidyQueryActivity;
import com.obberex.frame.net.RetrofitHelper;
import com.obberex.frame.news.NoTabNewsListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GovernmentAffairServiceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = GovernmentAffairServiceFragment.class.getSimpleName();


    /**
     * These are the rows the grid renders, in display order: a header row, its item rows, then a
     * divider row, repeated for each section. The adapter and the span lookup both index this list
     * directly.
     */
    private List<TopCategoryMultiItemVo> mData = new ArrayList<>();
    /**
     * Holds one header row per top category in the latest response. These rows are never shown
     * from here; getCateList copies the matching row into mData when that category's children
     * arrive.
     */
    private List<TopCategoryMultiItemVo> mHeader = new ArrayList<>();
    @BindView(R.id.base_toolbar_title)
    TextView base_toolbar_title;

    @BindView(R.id.base_nav_back)
    ImageView base_nav_back;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private GovernmentAffairServiceFragmentAdapter mAdapter;

    @Override
    protected int provideLayoutRes() {
        return R.layout.fragment_government_affairs_tab;
    }

    /**
     * The adapter must exist before getTopCategories runs, because that method notifies the
     * adapter before it sends any request.
     */
    @Override
    protected void onAfterActivityCreated() {
        base_toolbar_title.setText("政务服务");
        base_nav_back.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.LimeGreen);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Each row is three spans wide. A row's width comes from the lookup below, and divider
        // rows ask for all 3 spans so they fill a whole row.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = new GovernmentAffairServiceFragmentAdapter(mData);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mData.get(position).getSpanSize();
            }
        });
        mAdapter.setOnItemChildClickListener(this);
        recyclerview.setAdapter(mAdapter);

        getTopCategories();
    }

    /**
     * The adapter registers ll_item only on item rows, so position here always points at an item
     * row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {

            case R.id.ll_item:
                TopCategoryMultiItemVo clickVo = mData.get(position);
                // The match is by name, so the local subsidy row and any remote item with the same
                // name both open SubsidyQueryActivity.
                if (TextUtils.equals(clickVo.getItem().getName(), "我的补贴")) {
                    startActivity(new Intent(getActivity(), SubsidyQueryActivity.class));

                } else {
                    // Each remote item row carries the top category it was loaded under as its
                    // parent.
                    if (clickVo.getParent() != null) {
                        // The parent id must be a decimal integer string, or Integer.valueOf
                        // throws NumberFormatException.
                        int classifyId = Integer.valueOf(clickVo.getParent().getId());
                        Intent intent = new Intent(getActivity(), NoTabNewsListActivity.class);
                        intent.putExtra(NoTabNewsListActivity.EXTRA_TYPE, classifyId);
                        intent.putExtra(NoTabNewsListActivity.EXTRA_VO, clickVo.getItem());
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        getTopCategories();
    }

    /**
     * Counts sections appended during one load. A section gets a trailing divider only while
     * sectionCount is below mHeader.size(), so the last header appended gets none.
     */
    int sectionCount = 0;

    /**
     * 查询所有一级分类及其二级分类
     */
    private void getTopCategories() {
        // Cancel an earlier load, then reset both lists and the counter. Otherwise a pull-to-refresh
        // would append a second copy of every section.
        mSubscriptions.clear();
        sectionCount = 0;
        mHeader.clear();
        mData.clear();
        // Reporting the empty list at once keeps the grid from binding old positions while the new
        // requests run.
        mAdapter.notifyDataSetChanged();
        // doOnNext fills mHeader on the main thread before onNext runs. getCateList matches ids
        // against mHeader, so this order must hold.
        mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseService(getActivity().getApplicationContext()).doGetTopCategories(1).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<ResultEntry<TopCategoryVo>>() {
            @Override
            public void call(ResultEntry<TopCategoryVo> result) {
                for (TopCategoryVo vo : result.data)
                    mHeader.add(new TopCategoryMultiItemVo(TopCategoryMultiItemVo.ITEMTYPE_HEADER, TopCategoryMultiItemVo.SPAN_HEADER, vo));
            }
        }).subscribe(new Observer<ResultEntry<TopCategoryVo>>() {
            @Override
            public void onCompleted() {

            }

            // On any failure of the top-category request, including an exception thrown while
            // filling mHeader, the indicator stops, a toast appears and the grid stays empty.
            @Override
            public void onError(Throwable e) {
                swipeRefreshLayout.setRefreshing(false);
                Log.e(TAG, e.toString());
                ToastHelper.showToast("网络异常");
            }

            @Override
            public void onNext(ResultEntry<TopCategoryVo> result) {
                // Three slots are filled by name: slot 0 takes "资讯法规", slot 1 takes a null
                // placeholder for "补贴查询", and slot 2 takes "服务公示". getCateList reads only slots 0
                // and 2.
                List<TopCategoryVo> topList = new ArrayList<>();
                // The size checks fill each slot once and in order, and repeating the scan once
                // per entry copes with any server order. Example: for [服务公示, 补贴查询, 资讯法规], pass one
                // adds 资讯法规, pass two adds the null and pass three adds 服务公示. If a name is
                // missing, the list stays short of 3.
                for (int i = 0; i < result.data.size(); i++) {
                    for (int j = 0; j < result.data.size(); j++) {
                        if ("资讯法规".equals(result.data.get(j).getName())) {
                            if (topList.size() == 0) {
                                topList.add(result.data.get(j));
                            }
                        } else if ("补贴查询".equals(result.data.get(j).getName())) {
                            if (topList.size() == 1) {
                                topList.add(null);
                            }

                        } else if ("服务公示".equals(result.data.get(j).getName())) {
                            if (topList.size() == 2) {
                                topList.add(result.data.get(j));
                            }
                        }

                    }
                }
                getCateList(topList);

                // The indicator stays on until one of the category-list requests completes or
                // fails; without all three slots no request is made, so it goes off.
                swipeRefreshLayout.setRefreshing(topList.size() == 3);
            }
        }));

    }

    /**
     * Does nothing unless topList has exactly three entries. The two child requests run one after
     * the other, so the sections always land in the order slot 0, subsidy, slot 2.
     */
    private void getCateList(List<TopCategoryVo> topList) {

        if (topList.size() == 3) {
            // Slot 0's id must parse as an integer. The request goes into mSubscriptions so that
            // the clear at the start of the next load covers it too.
            mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseService(getActivity().getApplicationContext()).doGetCateList(Integer.valueOf(topList.get(0).getId())).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultEntry<TopCategoryVo>>() {
                @Override
                public void onCompleted() {
                    // RxJava calls onCompleted after onNext, so the indicator goes off once slot
                    // 0's section is shown, even while the slot 2 request may still be running.
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(Throwable e) {
                    swipeRefreshLayout.setRefreshing(false);
                    Log.e(TAG, e.toString());
                    ToastHelper.showToast("网络异常");
                }

                @Override
                public void onNext(ResultEntry<TopCategoryVo> result) {
                    // Finds the header row with slot 0's id, and break stops the section being
                    // added twice if ids repeat. If nothing matches, no slot 0 rows are added and
                    // sectionCount stays the same.
                    for (int i = 0; i < mHeader.size(); i++) {

                        if (TextUtils.equals(mHeader.get(i).getItem().getId(), topList.get(0).getId())) {
                            sectionCount++;
                            mData.add(mHeader.get(i));
                            for (TopCategoryVo v : result.data)
                                mData.add(new TopCategoryMultiItemVo(TopCategoryMultiItemVo.ITEMTYPE_ITEM, TopCategoryMultiItemVo.SPAN_ITEM, topList.get(0), v));
                            // Example: with three top categories, mHeader.size() is 3 and
                            // sectionCount is now 1, so a divider follows.
                            if (sectionCount < mHeader.size())
                                mData.add(new TopCategoryMultiItemVo(TopCategoryMultiItemVo.ITEMTYPE_ITEMDECORATION, 3, new TopCategoryVo()));
                            break;
                        }
                    }
                    // No request supplies the subsidy section. It is a header holding only a name,
                    // one "我的补贴" item with slot 0 as its parent, and a full-width divider that is
                    // always added.
                    TopCategoryVo v = new TopCategoryVo();
                    v.setName("补贴查询");
                    mData.add(new TopCategoryMultiItemVo(TopCategoryMultiItemVo.ITEMTYPE_HEADER, TopCategoryMultiItemVo.SPAN_HEADER, v));

                    TopCategoryVo mySubsidy = new TopCategoryVo();
                    mySubsidy.setName("我的补贴");
                    mData.add(new TopCategoryMultiItemVo(TopCategoryMultiItemVo.ITEMTYPE_ITEM, TopCategoryMultiItemVo.SPAN_ITEM, topList.get(0), mySubsidy));

                    mData.add(new TopCategoryMultiItemVo(TopCategoryMultiItemVo.ITEMTYPE_ITEMDECORATION, 3, new TopCategoryVo()));


                    // This request starts from inside the first onNext, so slot 2's rows are
                    // appended only after the slot 0 and subsidy rows are already in mData.
                    mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseService(getActivity().getApplicationContext()).doGetCateList(Integer.valueOf(topList.get(2).getId())).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultEntry<TopCategoryVo>>() {
                        @Override
                        public void onCompleted() {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            swipeRefreshLayout.setRefreshing(false);
                            Log.e(TAG, e.toString());
                            ToastHelper.showToast("网络异常");
                        }

                        @Override
                        public void onNext(ResultEntry<TopCategoryVo> result) {
                            for (int i = 0; i < mHeader.size(); i++) {

                                if (TextUtils.equals(mHeader.get(i).getItem().getId(), topList.get(2).getId())) {
                                    // Continuing the example, sectionCount becomes 2, which is
                                    // still below 3, so this section gets a divider too.
                                    sectionCount++;
                                    mData.add(mHeader.get(i));
                                    for (TopCategoryVo v : result.data)
                                        mData.add(new TopCategoryMultiItemVo(TopCategoryMultiItemVo.ITEMTYPE_ITEM, TopCategoryMultiItemVo.SPAN_ITEM, topList.get(2), v));
                                    if (sectionCount < mHeader.size())
                                        mData.add(new TopCategoryMultiItemVo(TopCategoryMultiItemVo.ITEMTYPE_ITEMDECORATION, 3, new TopCategoryVo()));
                                    break;
                                }
                            }


                            mAdapter.notifyDataSetChanged();
                        }
                    }));
                    // Shows the slot 0 and subsidy sections while the slot 2 request is still
                    // pending.
                    mAdapter.notifyDataSetChanged();
                }
            }));

        }

    }

}
