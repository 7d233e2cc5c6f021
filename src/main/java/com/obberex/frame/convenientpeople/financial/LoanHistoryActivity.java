/*
 * Lists the user's past loan applications page by page in a recycler view, with pull-to-refresh
 * and load-more. mCurrentPageNo is the shared paging state: onRefresh resets it to 1 and
 * onLoadMoreRequested increments it. Both then call getApplyHistory, which fetches that page with
 * Constant.PAGE_LIMIT items. The response decides whether load-more can continue and whether the
 * list is replaced or extended.
 */
package com.obberex.frame.convenientpeople.financial;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.base.BaseUseRecyclerviewActivity;
import com.obberex.frame.bean.LoanApplyHistoryVo;
import com.obberex.frame.common.Constant;
import com.obberex.frame.net.RetrofitHelper;
import com.obberex.frame.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import toast.ToastHelper;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoanHistoryActivity extends BaseUseRecyclerviewActivity<LoanApplyHistoryVo.DataBean> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * One-based number of the page the next request fetches.
     */
    private int mCurrentPageNo = 1;
    private LoanHistoryAdapter adapter;
    @Override
    protected boolean isSwipeRefreshLayoutEnable() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter provideAdapter() {
        // getData() is the list the adapter shows, so changing it and calling notifyDataSetChanged
        // updates the rows.
        adapter = new LoanHistoryAdapter(R.layout.item_loan_apply_history,getData());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this,getRecyclerview());
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_loan_history;
    }

    @Override
    protected String provideTitleName() {
        return "申请记录";
    }

    @Override
    protected void doNext() {
        // Starts the first load on page 1 once the base screen is ready.
        getSwipeRefreshLayout().setOnRefreshListener(this);
        getApplyHistory();
    }

    private void getApplyHistory() {
        RetrofitHelper.ServiceManager.getBaseServiceNoToken(getApplicationContext())
                .getLoanApplyHistory(PreferenceUtils.getUserId(this),mCurrentPageNo,Constant.PAGE_LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<LoanApplyHistoryVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the refresh spinner stops and load-more is marked as ended.
                        getSwipeRefreshLayout().setRefreshing(false);
                        adapter.loadMoreEnd();
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<LoanApplyHistoryVo> result) {
                        getSwipeRefreshLayout().setRefreshing(false);
                        if (result.success == 1) {
                            // Reaching or passing the last page ends load-more. For example, with
                            // maxPage 3, page 3 calls loadMoreEnd, while page 2 calls
                            // loadMoreComplete so the next scroll can ask for page 3.
                            if (mCurrentPageNo >= result.data.getMaxPage()){
                                adapter.loadMoreEnd();
                            }else {
                                adapter.loadMoreComplete();
                            }
                            // A response for page 1 replaces the list instead of adding to it,
                            // which is how a refresh drops the old rows.
                            if(result.data.getCurrentPage()==1){
                                getData().clear();
                            }
                            // Rows are appended only while the requested page is within maxPage,
                            // so a page number past the end adds nothing.
                            if(mCurrentPageNo<=result.data.getMaxPage()){
                                getData().addAll(result.data.getData());
                            }
                            getAdapter().notifyDataSetChanged();
                        } else {
                            // Ends load-more as a failure does.
                            adapter.loadMoreEnd();
                            ToastHelper.show(result.message);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        mCurrentPageNo = 1;
        getApplyHistory();
    }

    @Override
    public void onLoadMoreRequested() {
        ++mCurrentPageNo;
        getApplyHistory();
    }
}
