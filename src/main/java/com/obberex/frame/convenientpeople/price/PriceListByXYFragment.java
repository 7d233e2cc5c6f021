/*
 * Shows one price tab: the price list for the category passed under "bigclass", at the market held
 * by the hosting PriceListByXYActivity. onCreateViewLazy binds the views, reads the category and
 * calls onAfterActivityCreated, which sets up the refresh layout and the adapter and starts the
 * first load. getListWithloading shows the spinner and then calls getList; getList and onRefresh
 * both stop early when the activity has no market or the category is empty. A successful request
 * replaces the adapter rows, and the spinner hides one second after the request completes or
 * fails.
 */
package com.obberex.frame.convenientpeople.price;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.base.LazyFragment;
import com.obberex.frame.bean.MarketPriceItemVo;
import com.obberex.frame.convenientpeople.price.detail.PriceTrendAndMapActivity;
import com.obberex.frame.net.RetrofitHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.List;

import toast.ToastHelper;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PriceListByXYFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private PriceListByXYAdapter mAdapter;
    /**
     * The category from the arguments; when it is empty, every load stops before the network call.
     */
    private String type;


    protected void onAfterActivityCreated() {
        swipeRefreshLayout.setColorSchemeResources(R.color.LimeGreen);//设置刷新图标的颜色
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no rows; getList later fills the adapter's own getData() list in place.
        mAdapter = new PriceListByXYAdapter(R.layout.item_price_list_by_xy, null);
        mAdapter.setOnItemChildClickListener(this);
        recyclerview.setAdapter(mAdapter);
        getListWithloading();
    }

    /**
     * Called by the activity for the refresh button and for tabs with a view; it touches
     * swipeRefreshLayout, so it can only run after onCreateViewLazy has bound the views.
     */
    public void getListWithloading() {
        swipeRefreshLayout.setRefreshing(true);//刷新状态 为true

        PriceListByXYActivity activity = (PriceListByXYActivity) getActivity();
        // Same guard as in getList, so that when there is nothing to load the spinner just shown
        // is hidden again at once.
        if (activity.mMarketVo == null || TextUtils.isEmpty(type)) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        getList();
    }

    /**
     * Loads without turning the spinner on; the activity uses this for tabs that are not visible
     * after a market change.
     */
    public void getList() {
        PriceListByXYActivity activity = (PriceListByXYActivity) getActivity();
        if (activity.mMarketVo == null || TextUtils.isEmpty(type)) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }


        RetrofitHelper.ServiceManager.getBaseServiceNoToken(getApplicationContext())
                .getPriceListByXY(type, activity.mMarketVo.getMarket())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<List<MarketPriceItemVo>>>() {
                    @Override
                    public void onCompleted() {
                        // The one-second delay keeps the spinner up briefly after the answer; the
                        // null check covers the field being cleared by unbind before the delayed
                        // run.
                        swipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (swipeRefreshLayout != null) {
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
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }, 1000);
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<List<MarketPriceItemVo>> result) {
                        if (result.success == 1) {
                            // Clearing before adding means that a success with null or empty data
                            // leaves the list empty; non-success codes keep the old rows.
                            mAdapter.getData().clear();
                            if (result.data != null) {
                                mAdapter.getData().addAll(result.data);
                            }
                            mAdapter.notifyDataSetChanged();

                            // For example, an empty list for the chosen market and category leaves
                            // no rows and shows the "no data" toast.
                            if (result.data == null || result.data.size() == 0) {
                                ToastHelper.show("该产品暂无数据");
                            }
                        }

                    }
                });
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_price_list_by_xy);
        ButterKnife.bind(this, getContentView());
        Bundle bundle = getArguments();
        // For example, the vegetable tab receives "蔬菜类" here.
        type = bundle.getString("bigclass");

        // This must come after ButterKnife.bind, since setup uses the bound refresh layout and
        // recycler view.
        onAfterActivityCreated();
    }

    @Override
    public void onRefresh() {
        PriceListByXYActivity activity = (PriceListByXYActivity) getActivity();
        // Pull-to-refresh with nothing to load just stops the spinner the gesture started.
        if (activity.mMarketVo == null || TextUtils.isEmpty(type)) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            getList();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), PriceTrendAndMapActivity.class);
        // The position indexes the adapter's own list, which is the list the tapped row was drawn
        // from.
        intent.putExtra("ITEMVO", (Serializable) mAdapter.getData().get(position));//表示强转为序列化
        startActivity(intent);
    }
}
