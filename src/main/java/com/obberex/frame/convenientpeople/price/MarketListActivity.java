/*
 * Lists markets with a live text filter; tapping one posts it on EventBus and closes the screen.
 * The base class owns the list returned by getData() and the adapter built in provideAdapter.
 * doNext attaches the search watcher and then requests the market list once, keeping the full
 * result in srcData while getData() holds only the rows shown. reLoadData rebuilds the shown rows
 * from srcData on each text change, and onItemChildClick posts the MarketVo at the tapped
 * position, which PriceListByXYActivity.getResult takes.
 */
package com.obberex.frame.convenientpeople.price;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.base.BaseUseRecyclerviewActivity;
import com.obberex.frame.bean.MarketVo;
import com.obberex.frame.net.RetrofitHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import toast.ToastHelper;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketListActivity extends BaseUseRecyclerviewActivity<MarketVo> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Unfiltered copy of every market; filtering always starts from here, never from getData(), so
     * narrowing and then widening the query brings rows back. It stays empty until the network
     * answer arrives.
     */
    List<MarketVo> srcData = new ArrayList<>();
    @BindView(R.id.edt_search)
    EditText edtSearch;

    @Override
    protected boolean isSwipeRefreshLayoutEnable() {
        return false;//禁止swipe刷新
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_market_list;
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.Adapter provideAdapter() {
        // The getData() list is handed to the adapter, so clearing and refilling it and then
        // notifying is how every later update reaches the screen.
        MartetListAdapter adapter = new MartetListAdapter(R.layout.item_martet_list, getData());
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }


    @Override
    protected void doNext() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, deletions included; clearing the box gives empty text,
                // which restores the full list.
                reLoadData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //1.获取市场列表
        RetrofitHelper.ServiceManager.getBaseServiceNoToken(getApplicationContext())
                .getMarketList(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<List<MarketVo>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<List<MarketVo>> result) {

                        // Only success == 1 fills the lists; any other code leaves the screen
                        // empty with no message.
                        if (result.success == 1) {
                            srcData.addAll(result.data);
                            getData().clear();
                            getData().addAll(result.data);
                            getAdapter().notifyDataSetChanged();


                        }
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the shown, possibly filtered list, which is the adapter's list, so
        // the posted market is the one in the tapped row.
        EventBus.getDefault().post(getData().get(position));
        finish();
    }

    private void reLoadData(String str) {

        // Until the market list arrives srcData is empty and typing changes nothing; the later
        // answer then shows every market whatever text is in the box.
        if (!srcData.isEmpty()) {
            if (TextUtils.isEmpty(str)) {
                getData().clear();
                getData().addAll(srcData);
                getAdapter().notifyDataSetChanged();
            } else {
                List<MarketVo> temp = new ArrayList<>();
                for (MarketVo marketVo : srcData) {
                    // Plain substring match without trimming; for example the query "批发" keeps
                    // every market whose name contains it.
                    if (marketVo.getMarket().contains(str)) {
                        temp.add(marketVo);
                    }
                }

                getData().clear();
                getData().addAll(temp);
                getAdapter().notifyDataSetChanged();
            }
        }
    }
}
