package com.hihonor.gamecenter.fallback.core.base.animation;

import android.webkit.WebViewClient;

/** The SDK web view's client; pages open inside the view. */
public class BaseWebViewClient extends WebViewClient {
    protected final XWebView webView;

    public BaseWebViewClient(XWebView webView) {
        this.webView = webView;
    }
}
