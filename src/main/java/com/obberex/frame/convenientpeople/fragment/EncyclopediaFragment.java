/*
 * Shows a paged list of encyclopedia entries for the category carried in the host activity's
 * intent, and opens an entry's web page when its title is tapped. Once the activity exists, the
 * category is read and the list is set up, which fetches page 1. Pull-to-refresh goes back to page
 * 1 and load-more moves to the next page. Both use one request whose callbacks clear or append the
 * shared data list, step the page back on failure and stop the refresh spinner. Rows are read from
 * data by position, so data and the adapter must stay in step.
 */
package com.obberex.frame.convenientpeople.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import toast.ToastHelper;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.bean.ConfigsLevelVo;
import com.obberex.frame.convenientpeople.expert.CommonWebViewActivity;
import com.obberex.frame.convenientpeople.expert.QuestionListActivity;
import com.obberex.frame.entry.EncyclopediaList;
import com.obberex.frame.net.RetrofitHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EncyclopediaFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private Activity mActivity;
    private EncyclopediaAdapter adapter;
    /**
     * The adapter is built on this same list object, so it is changed in place and the adapter
     * notified; it is never replaced.
     */
    private List<EncyclopediaList.EncyclopediaInfo> data = new ArrayList<EncyclopediaList.EncyclopediaInfo>();
    private ConfigsLevelVo.ChildBean mChildBean;
    /**
     * One-based number of the last page requested; load-more raises it before the request, and an
     * error lowers it again but never below 1.
     */
    private int mCurrentPageNo = 1;

    private void initRecycleView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new EncyclopediaAdapter(R.layout.item_encyclopedia_list, data);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemChildClickListener(this);
        recyclerview.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The first fetch is page 1, since mCurrentPageNo starts at 1.
        loadData();
    }

    private void loadData() {
        // Asks for ten entries per page on an io thread and handles the result on the main thread;
        // the subscription is kept in BaseFragment's mSubscriptions.
        mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseServiceNoToken(mActivity.getApplicationContext())
                .getEncyclopediasList(Integer.parseInt(mChildBean.getId()), mCurrentPageNo, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<EncyclopediaList>>() {
                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        // The failed page is asked for again on the next load-more.
                        if (mCurrentPageNo > 1) {
                            mCurrentPageNo--;
                        }
                        adapter.loadMoreFail();
                        ToastHelper.showToast("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<EncyclopediaList> result) {
                        if (result != null && result.data != null) {
                            // A page within total_page is applied; a later page ends load-more and
                            // leaves the list as it is. With total_page 3, asking for page 4 shows
                            // the end of the list.
                            if (mCurrentPageNo <= result.data.getTotal_page()) {
                                adapter.loadMoreComplete();
                                // Page 1 replaces the list, so a refresh does not duplicate rows.
                                if (mCurrentPageNo == 1) {
                                    data.clear();
                                }
                                data.addAll(result.data.getEncyclopediasInfo());
                            } else {
                                adapter.loadMoreEnd();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastHelper.showToast(result.message);
                        }
                    }
                }));
    }

    public static EncyclopediaFragment newInstance() {

        Bundle args = new Bundle();

        EncyclopediaFragment fragment = new EncyclopediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.fragment_qestion_list;
    }

    @Override
    protected void onAfterActivityCreated() {
        mActivity = getActivity();
        if (mActivity.getIntent() != null && mActivity.getIntent().getExtras() != null) {
            // The category stays null when the intent has no extras.
            mChildBean = (ConfigsLevelVo.ChildBean) mActivity.getIntent().getExtras().get(QuestionListActivity.EXTRA_CATEGORY_BEAN);
        }
        initRecycleView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_title:
                EncyclopediaList.EncyclopediaInfo info = data.get(position);
                // The entry's id goes into the page address, and the title is passed on with it to
                // the web screen.
                String url = "http://" + getString(R.string.server_host) + ":10010//h5/encyclopedias_info?encyclopedias_id=" + info.getId();
                CommonWebViewActivity.actionStart(mActivity,url,info.getTitle());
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
        // Refresh starts again at page 1, whose result clears the list before appending.
        mCurrentPageNo = 1;
        loadData();
    }
}
