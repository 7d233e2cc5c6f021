/*
 * Loads a subsidy detail page into a web view for the config id passed in the launching intent.
 * Without extras the method returns early, and the web view is never configured or loaded. The
 * page address is built from the server_host string resource, port 10010 and the id as a query
 * parameter.
 */
package com.obberex.frame.governmentaffairs;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.view.commonview.ProgressWebView;

public class SubsidyQueryDetailActivity extends BaseActivity {
    public static final String EXTRA_CONFIG_ID = "EXTRA_CONFIG_ID";

    @BindView(R.id.webview)
    ProgressWebView mWebview;

    private String config_id;

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_subsidy_query_detail;
    }

    @Override
    protected String provideTitleName() {
        return "补贴详情";
    }

    @Override
    protected void onAfterSetContentView() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        config_id = extras.getString(EXTRA_CONFIG_ID);

        // JavaScript and script-opened windows are enabled, and the cache is bypassed, so each
        // visit fetches the page again from the network.
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");


        //设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // On any SSL error the load is cancelled, so an HTTPS page with a certificate problem is
        // not shown.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // config_id is added to the query string as is, without URL encoding.
        String url = "http://" + getString(R.string.server_host) + ":10010/h5/inquiries_info?config_id=" + config_id;
        try {
            mWebview.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
