/*
 * Shows a paged list of consultation questions, fifteen per page, for the category in the host
 * activity's intent, and opens the answer screen when a question is tapped. Setup reads the
 * category and fetches page 1 only if a category is present. Pull-to-refresh, load-more and an
 * EventBus refresh event all go through getConsultQuestion. Its callbacks clear or append the
 * shared data list and step the page back on failure. A second EventBus handler puts an updated
 * question back at its existing position.
 */
package com.obberex.frame.convenientpeople.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.obberex.frame.bean.QuestionListItemVo;
import com.obberex.frame.bean.QuestionListVo;
import com.obberex.frame.common.CommonEventObj;
import com.obberex.frame.convenientpeople.expert.AnswerListActivity;
import com.obberex.frame.convenientpeople.expert.QuestionListActivity;
import com.obberex.frame.convenientpeople.expert.QuestionListAdapter;
import com.obberex.frame.net.RetrofitHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 问题列表
 */
public class QuestionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private Activity mActivity;
    private QuestionListAdapter adapter;
    /**
     * The adapter is built on this list and rows are looked up by position in it, so it is changed
     * in place and never replaced.
     */
    private List<QuestionListItemVo> data = new ArrayList<QuestionListItemVo>();
    /**
     * One-based number of the last page requested; stepping it back never takes it below 1.
     */
    private int mCurrentPageNo = 1;
    private ConfigsLevelVo.ChildBean mChildBean;

    private void getConsultQuestion() {
        // The category id is passed as its string form. Results arrive on the main thread, and the
        // subscription is kept in BaseFragment's mSubscriptions.
        mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseServiceNoToken(mActivity.getApplicationContext())
                .getConsultQuestion(mChildBean.getId(), mCurrentPageNo, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<QuestionListVo>>() {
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
                    public void onNext(BaseResult<QuestionListVo> result) {
                        // Only success 1 counts as a good page. Any other value is handled like a
                        // network error, except that the server's message is shown.
                        if (result.success == 1) {
                            // Page 1 replaces the list, even in a category with no pages. Pages up
                            // to total_page are appended; beyond it, load-more ends. With
                            // total_page 2, a request for page 3 ends paging.
                            if (mCurrentPageNo == 1) {
                                data.clear();
                            }
                            if (mCurrentPageNo <= result.data.getTotal_page()) {
                                adapter.loadMoreComplete();
                                data.addAll(result.data.getList());
                            } else {
                                adapter.loadMoreEnd();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Step back so the next load-more asks for this same page again.
                            if (mCurrentPageNo > 1) {
                                mCurrentPageNo--;
                            }
                            adapter.loadMoreFail();
                            ToastHelper.showToast(result.message);
                        }
                    }
                }));
    }

    private void initRecycleView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new QuestionListAdapter(R.layout.item_question_list, data);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemChildClickListener(this);
        recyclerview.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The category comes from the activity's intent extras; without it no request is made and
        // the list stays empty.
        if (mActivity.getIntent() != null && mActivity.getIntent().getExtras() != null) {
            mChildBean = (ConfigsLevelVo.ChildBean) mActivity.getIntent().getExtras().get(QuestionListActivity.EXTRA_CATEGORY_BEAN);
        }
        if (mChildBean != null) {
            getConsultQuestion();
        }
    }

    public static QuestionListFragment newInstance() {

        Bundle args = new Bundle();

        QuestionListFragment fragment = new QuestionListFragment();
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
        // mActivity must be set before initRecycleView, which uses it for the layout manager and
        // to read the intent.
        initRecycleView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_ask:
            case R.id.tv_answer:
                // The question link and the answer link both open the answer list for the question
                // at that position.
                Intent intent = new Intent(mActivity, AnswerListActivity.class);
                intent.putExtra(AnswerListActivity.EXTRA_QUESTION, data.get(position));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request, matching the check in onNext; a failure steps it
        // back.
        mCurrentPageNo++;
        getConsultQuestion();
    }

    @Override
    public void onRefresh() {
        // Refresh starts again at page 1, whose result clears the list first.
        mCurrentPageNo = 1;
        getConsultQuestion();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CommonEventObj event) {
        // Only events aimed at this list's refresh target reload it; other CommonEventObj events
        // are ignored.
        if (event.target == CommonEventObj.TARGET_QUESTSIONLISTACTIVITY_REFRESH_LIST) {
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshItemEvent(QuestionListItemVo item) {
        // The row is found through QuestionListItemVo's equals, so the posted item must match the
        // one shown.
        int position = data.indexOf(item);
        // the item may belong to another list
        if (position < 0) {
            return;
        }
        // Replacing the item in place keeps the list's size and order, so only this row needs
        // redrawing.
        data.remove(position);
        data.add(position, item);
        adapter.notifyItemChanged(position);
    }
}
