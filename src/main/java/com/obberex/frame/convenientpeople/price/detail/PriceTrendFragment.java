/*
 * Shows the recent price history of the item's category in the item's market. After the activity
 * is created, it builds an empty list and requests prices for the category and market on an IO
 * thread, handling the result on the main thread. A successful result adds a chart header built
 * from up to the first seven entries in reverse order. All rows are then replaced with the full
 * list, and errors only show a toast.
 */
package com.obberex.frame.convenientpeople.price.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import toast.ToastHelper;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.bean.MarketPriceItemVo;
import com.obberex.frame.bean.PriceTrendItemVo;
import com.obberex.frame.net.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PriceTrendFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private PriceTrendFragmentAdapter mAdapter;
    private MarketPriceItemVo itemVo;

    @Override
    protected int provideLayoutRes() {
        return R.layout.fragment_price_trend;
    }

    @Override
    protected void onAfterActivityCreated() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no rows; fillData fills it through getData().
        mAdapter = new PriceTrendFragmentAdapter(R.layout.item_price_trend_fragment, null);
        recyclerView.setAdapter(mAdapter);
        getPriceListByMarketAndClass();
    }

    private void getPriceListByMarketAndClass() {
        // The item is stored in the field so that setHeaderView can label the chart with the
        // market. The cast assumes PriceTrendAndMapActivity is the host.
        itemVo = ((PriceTrendAndMapActivity) getActivity()).itemVo;
        if (itemVo != null) {
            mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseServiceNoToken(getActivity().getApplicationContext())
                    .getPriceListByMarketAndClass(itemVo.getCate(), itemVo.getMarket())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResult<List<PriceTrendItemVo>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors only show a toast; rows already shown are kept.
                            ToastHelper.show("网络异常");
                        }

                        @Override
                        public void onNext(BaseResult<List<PriceTrendItemVo>> result) {
                            // Only a success flag of 1 is used; any other response is ignored
                            // without a message.
                            if (result.success == 1) {
                                fillData(result.data);
                            }
                        }
                    }));
        }
    }

    /**
     * The header goes in before the rows are replaced; an empty or missing list clears the rows
     * and adds no chart.
     */
    private void fillData(List<PriceTrendItemVo> items) {
        setHeaderView(items);
        mAdapter.getData().clear();
        if (items != null) {
            mAdapter.getData().addAll(items);
        }
        mAdapter.notifyDataSetChanged();

    }

    private void setHeaderView(List<PriceTrendItemVo> items) {
        // The chart needs at least one point to compute its range
        if (items != null && !items.isEmpty()) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.header_price_trend, null, false);
            PriceTrendView chart = view.findViewById(R.id.chart);
            TextView tv_lb = view.findViewById(R.id.tv_lb);
            // If the item is missing, the label keeps whatever text the header layout gives it.
            if (itemVo != null) {
                tv_lb.setText(itemVo.getMarket());
            }
            // Keeps at most the first seven entries. For example, a list of 10 gives indices 0 to
            // 6, while a list of 3 keeps all three.
            List<PriceTrendItemVo> data = items.subList(0, items.size() >= 7 ? 7 : items.size());
            List<PriceTrendItemVo> finalData = new ArrayList<>();
            // Copies the kept entries backwards, so the chart receives index 6 first and index 0
            // last.
            for (int i = data.size() - 1; i > -1; i--) {
                finalData.add(data.get(i));
            }
            // The chart finds its price range from these at most seven points, not from the whole
            // list.
            chart.setData(finalData);
            mAdapter.addHeaderView(view);
        }
    }
}
