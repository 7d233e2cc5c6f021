/*
 * Loads one url into a web view once the activity exists, with JavaScript on and caching off.
 * newInstance is the way to create it, because it puts the url in the arguments.
 */
package com.obberex.frame.convenientpeople.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment;
import com.obberex.frame.view.commonview.ScrollWebView;

/**
 * Shows one web page. The url travels in the arguments, so it survives re-creation; webView is
 * bound by CommWebViewFragment_ViewBinding.
 */
public class CommWebViewFragment extends BaseFragment {

    private static final String ARG_URL = "url";

    ScrollWebView webView;

    public static CommWebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        CommWebViewFragment fragment = new CommWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.fragment_comm_web_view;
    }

    @Override
    protected void onAfterActivityCreated() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE fetches every page from the network, so the view never shows a stale copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load instead of letting it go on.
                handler.cancel();
            }
        });
        // The arguments may be absent if the fragment was built without newInstance; an empty or
        // missing url leaves the view blank.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
