/*
 * Shows a price list for the category held by the host activity. Once the activity is created, it
 * sets up a vertical list with an empty adapter. It then requests the category's price list on an
 * IO thread and handles the response on the main thread. A successful response first gets a web
 * page header, loaded with the category as a query value, and then replaces every row of the
 * adapter. Failures only show a toast, and responses whose success flag is not 1 leave the list
 * unchanged.
 */
package com.obberex.frame.convenientpeople.price.detail;

import android.net.Uri;
import android.net.http.SslError;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import toast.ToastHelper;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.bean.MarketPriceItemVo;
import com.obberex.frame.bean.PriceTrendItemVo;
import com.obberex.frame.bean.PriceTrendMapListVo;
import com.obberex.frame.net.RetrofitHelper;
import com.obberex.frame.view.MyRecyclerViewContainWebView;
import com.obberex.frame.view.commonview.ProgressWebView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PriceMapFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    MyRecyclerViewContainWebView recyclerView;
    private PriceTrendMapFragmentAdapter mAdapter;

    @Override
    protected int provideLayoutRes() {
        return R.layout.fragment_price_map;
    }

    @Override
    protected void onAfterActivityCreated() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no rows; fillData later fills it through getData() once the
        // response arrives.
        mAdapter = new PriceTrendMapFragmentAdapter(R.layout.item_price_trend_fragment, null);
        recyclerView.setAdapter(mAdapter);
        getPriceListByDateAndClass();
    }

    private void getPriceListByDateAndClass() {
        // The cast assumes the host is PriceTrendAndMapActivity. Without an item no request is
        // made and the list stays empty.
        MarketPriceItemVo itemVo = ((PriceTrendAndMapActivity) getActivity()).itemVo;
        if (itemVo != null) {
            // The subscription is kept in mSubscriptions, the base class's collection, rather than
            // dropped after subscribing.
            mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseServiceNoToken(getActivity().getApplicationContext())
                    .getPriceListByDateAndClass(itemVo.getCate())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResult<PriceTrendMapListVo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error only shows a network-error toast; rows already shown are
                            // kept.
                            ToastHelper.show("网络异常");
                        }

                        @Override
                        public void onNext(BaseResult<PriceTrendMapListVo> result) {
                            // Only a success flag of 1 is used; any other value is dropped without
                            // a message.
                            if (result.success == 1) {
                                fillData(result.data.getDatas());
                            }
                        }
                    }));
        }
    }

    private void fillData(List<PriceTrendItemVo> items) {
        // The header is added before the rows are swapped, so it sits above the refreshed list.
        setHeaderView(items);
        // The adapter's own list is cleared and refilled in place, and then a single full refresh
        // redraws every row.
        mAdapter.getData().clear();
        mAdapter.getData().addAll(items);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Inflates a header with no parent and sets up its web view for a zoomable page. It then loads
     * the map page for the category and adds the header above the rows. Each call inflates and
     * adds a new header view.
     */
    private void setHeaderView(List<PriceTrendItemVo> items) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.header_price_trend_map, null, false);
        ProgressWebView webView = view.findViewById(R.id.webview);
        WebSettings mSettings = webView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        // A wide viewport combined with overview mode lets the page lay out at its own width and
        // then scale to fit the view.
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setSupportZoom(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        mSettings.setBuiltInZoomControls(true);
        mSettings.setDisplayZoomControls(false);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mSettings.setAllowFileAccess(false);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setLoadsImagesAutomatically(true);
        mSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Do not load pages whose certificate fails validation
                handler.cancel();
            }
        });
        // The category is URI-encoded so that spaces or non-ASCII characters arrive as one query
        // value. The host comes from a string resource and the port is fixed.
        webView.loadUrl("http://" + getString(R.string.server_host) + ":10010/h5/china_map?smallClass=" + Uri.encode(((PriceTrendAndMapActivity) getActivity()).itemVo.getCate()));
        mAdapter.addHeaderView(view);
    }
}
