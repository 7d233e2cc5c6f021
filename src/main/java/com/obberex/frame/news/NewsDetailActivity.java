/*
 * Shows one news article in a WebView with JavaScript enabled. The title is worked out from the
 * tab extra alone and the page from the id extra alone, so either one may be missing without
 * affecting the other.
 */
package com.obberex.frame.news;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.bean.TopCategoryVo;

/**
 * One news article: the server's h5 page for EXTRA_NEWS_ID, titled with EXTRA_NEWS_TAB's name.
 */
public class NewsDetailActivity extends BaseActivity {

    public static final String EXTRA_NEWS_TAB = "EXTRA_NEWS_TAB";
    public static final String EXTRA_NEWS_ID = "EXTRA_NEWS_ID";

    private WebView mWebView;

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected String provideTitleName() {
        TopCategoryVo tab = getIntent() == null ? null : (TopCategoryVo) getIntent().getSerializableExtra(EXTRA_NEWS_TAB);
        // Falls back to 资讯详情 when the tab or its name is missing.
        return tab == null || tab.getName() == null ? "资讯详情" : tab.getName();
    }

    @Override
    protected void onAfterSetContentView() {
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Always fetches from the network, so an edited article is never served from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so the page stays
                // unloaded.
                handler.cancel();
            }
        });

        Bundle extras = getIntent().getExtras();
        String newsId = extras == null ? null : extras.getString(EXTRA_NEWS_ID);
        // Without an id nothing is loaded and the WebView stays blank.
        if (TextUtils.isEmpty(newsId)) {
            return;
        }
        // Same host and port as RetrofitHelper.getBaseUrl.
        mWebView.loadUrl("http://" + getString(R.string.server_host) + ":10010/h5/news_info?news_id=" + newsId);
    }
}
