/*
 * Loads and pages price results for one keyword, fifteen per page, passing the longitude and
 * latitude stored in preferences. setKeyword sets the keyword. refreshWithloading or a
 * pull-to-refresh restarts at page 1, and scrolling to the end asks for the next page. Each of
 * these goes through getList, which clears the list on page 1 and appends later pages. Tapping a
 * row opens PriceTrendAndMapActivity with that item, tagged with the keyword.
 */
package com.obberex.frame.convenientpeople.price.query;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.bean.MarketPriceByClassVo;
import com.obberex.frame.bean.MarketPriceItemVo;
import com.obberex.frame.common.Constant;
import com.obberex.frame.convenientpeople.price.detail.PriceTrendAndMapActivity;
import com.obberex.frame.net.RetrofitHelper;
import com.obberex.frame.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import toast.ToastHelper;

public class PriceListByClassFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The page number of the latest request, starting at 1; onLoadMoreRequested raises it before
     * calling getList.
     */
    private int mCurrentPageNo=1;
    private PriceListByClassAdapter mAdapter;
    private String keyword;



    /**
     * The location argument joins two preference strings with a comma, so when neither is stored
     * it is just ",". For keyword "apple" on page 2, the call sends "apple", "2", "15" and that
     * location string.
     */
    public void getList(){
        mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseServiceNoToken(getActivity().getApplicationContext())
                .searchPriceListByDateAndClass(keyword, mCurrentPageNo + "", "15",
                        PreferenceUtils.getPrefString(getActivity().getApplicationContext(), Constant.LONGITUDE, "") + "," +
                                PreferenceUtils.getPrefString(getActivity().getApplicationContext(), Constant.LATITUDE, ""))

                .subscribeOn(Schedulers.io())  //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程中执行
                .subscribe(new Observer<BaseResult<MarketPriceByClassVo>>() {
                               @Override
                               public void onCompleted() {
                                   // The spinner stops one second later, and the null check covers
                                   // the view being unbound during that delay.
                                   swipeRefreshLayout.postDelayed(new Runnable() {
                                       @Override
                                       public void run() {
                                           if(swipeRefreshLayout!=null) {
                                               swipeRefreshLayout.setRefreshing(false);
                                           }
                                       }
                                   }, 1000);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   swipeRefreshLayout.postDelayed(new Runnable() {
                                       @Override
                                       public void run() {
                                           if(swipeRefreshLayout!=null) {
                                               swipeRefreshLayout.setRefreshing(false);
                                           }
                                       }
                                   }, 1000);
                                   // Ends load-more on failure so that the list does not keep
                                   // requesting pages.
                                   mAdapter.loadMoreEnd();
                                   ToastHelper.show("网络异常");
                               }

                               @Override
                               public void onNext(BaseResult<MarketPriceByClassVo> result) {
                                   if (result.success == 1) {
                                       // Page 1 replaces the list, even when the keyword has no
                                       // pages; later pages append to it.
                                       if (mCurrentPageNo == 1) {
                                           mAdapter.getData().clear();
                                       }
                                       // Asking past the last page ends paging and adds nothing.
                                       // With a page count of 3, loading page 4 calls loadMoreEnd.
                                       if (mCurrentPageNo > result.data.getPagecount()) {
                                           mAdapter.loadMoreEnd();
                                       } else {
                                           mAdapter.loadMoreComplete();//设置状态为加载更多完成
                                           mAdapter.getData().addAll(result.data.getDatas());
                                       }
                                       // Refreshes once whether or not items were added, so a
                                       // cleared page 1 with no results shows an empty list.
                                       mAdapter.notifyDataSetChanged();
                                   }
                               }
                           }

                ));
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.fragment_price_list_by_xy;
    }

    @Override
    protected void onAfterActivityCreated() {
        swipeRefreshLayout.setColorSchemeResources(R.color.LimeGreen);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing null data leaves the list to the adapter, and getList clears and fills
        // mAdapter.getData() directly. The current keyword goes in as the category in case
        // setKeyword ran before this point.
        mAdapter = new PriceListByClassAdapter(R.layout.item_price_list_by_xy, null,keyword);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        mAdapter.setOnItemChildClickListener(this);
        recyclerview.setAdapter(mAdapter);
        // Loads at once only if a keyword is already set; with none, refreshWithloading does
        // nothing.
        refreshWithloading();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), PriceTrendAndMapActivity.class);
        // setCate changes the adapter's own item, so the detail screen receives the keyword as the
        // item's category.
        MarketPriceItemVo vo= mAdapter.getData().get(position);
        vo.setCate(keyword);
        intent.putExtra("ITEMVO", vo);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        mCurrentPageNo++;
        getList();
    }

    @Override
    public void onRefresh() {
        // With no keyword there is nothing to query, so the spinner is stopped right away.
        if(TextUtils.isEmpty(keyword)){
            swipeRefreshLayout.setRefreshing(false);
        }else {
            mCurrentPageNo = 1;
            getList();
        }
    }

    public void refreshWithloading(){
        if(!TextUtils.isEmpty(keyword)) {
            // Shows the spinner before the request; getList's completion or error callback hides
            // it again.
            swipeRefreshLayout.setRefreshing(true);
            mCurrentPageNo = 1;
            getList();
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Before onAfterActivityCreated the adapter does not exist yet; in that case the keyword
        // reaches it through its constructor instead.
        if(mAdapter!=null){
            mAdapter.setCate(keyword);
        }
    }
}
