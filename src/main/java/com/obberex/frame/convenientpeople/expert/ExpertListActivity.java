/*
 * Shows experts in a three-column grid with pull-to-refresh and paged loading.
 * onAfterSetContentView builds the adapter over the shared data list and starts the first load.
 * onRefresh resets mCurrentPageNo to 1 and onLoadMoreRequested increments it, and both then call
 * loadData. Its onNext appends the page, clearing the list first when the page is 1. Tapping an
 * item's rl view opens ExpertDetailActivity for that expert.
 */
package com.obberex.frame.convenientpeople.expert;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.entry.ExpertList;
import com.obberex.frame.net.RetrofitHelper;
import com.obberex.frame.view.GridDividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpertListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private ExpertListAdapter adapter;
    /**
     * The adapter is given this same list instance, so changes here show after
     * notifyDataSetChanged; the list must not be replaced with a new one.
     */
    private List<ExpertList.ExpertInfo> data = new ArrayList<>();
    /**
     * One-based number of the page to request; loadData reads it when it builds the call.
     */
    private int mCurrentPageNo = 1;

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, ExpertListActivity.class);

        activity.startActivity(intent);
    }

    /**
     * Asks for ten experts per page.
     */
    private void loadData() {
        RetrofitHelper.ServiceManager
                .getBaseServiceNoToken(getApplicationContext())
                .getExpertList(10, mCurrentPageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<ExpertList>>() {
                    @Override
                    public void onCompleted() {
                        // Both completion and error stop the refresh spinner, since either one can
                        // end a pull-to-refresh.
                        swipeRefreshLayout.setRefreshing(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        // After a failed request the adapter is told there is nothing more to
                        // load.
                        adapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(BaseResult<ExpertList> expertListBaseResult) {
                        if (expertListBaseResult != null && expertListBaseResult.data != null) {
                            // Compares the requested page with the page value in the response. If
                            // getPage returns 3, requests for pages 1 to 3 add rows, and a request
                            // for page 4 ends loading with nothing added.
                            if (mCurrentPageNo <= expertListBaseResult.data.getPage()) {
                                adapter.loadMoreComplete();
                                // Page 1 comes from the first load or a refresh, so the old rows
                                // are dropped before the new ones are added.
                                if (mCurrentPageNo == 1) {
                                    data.clear();
                                }
                                data.addAll(expertListBaseResult.data.getUserInfo());
                            } else {
                                adapter.loadMoreEnd();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onAfterSetContentView() {
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        // The 3 here must match the grid's span count above, because the adapter divides the
        // screen width by it to size each item.
        adapter = new ExpertListAdapter(R.layout.item_expert_list, data, this, 3);
        adapter.setEnableLoadMore(true);

        // Passing the RecyclerView lets the adapter call onLoadMoreRequested as the user scrolls
        // near the end.
        adapter.setOnLoadMoreListener(this, recyclerview);

        adapter.setOnItemChildClickListener(this);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new GridDividerItemDecoration(1, getResources().getColor(R.color.color_grey)));
        swipeRefreshLayout.setOnRefreshListener(this);

        loadData();
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_expert_list;
    }

    @Override
    protected String provideTitleName() {
        return "专家列表";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes data directly, since no header rows are added to the adapter here.
        final ExpertList.ExpertInfo info = data.get(position);
        switch (view.getId()) {
            case R.id.rl:

                // The list sends no search keyword, and the item's header URL is passed on for the
                // detail page's image.
                ExpertDetailActivity.actionStart(this, info.getUserid(),null, data.get(position).getHeader_url());

                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mCurrentPageNo++;
        loadData();
    }

    @Override
    public void onRefresh() {
        mCurrentPageNo = 1;
        loadData();
    }
}
