/*
 * WebViewClient that loads every requested URL into the same WebView and returns true. Link clicks
 * therefore stay inside HtmlActivity.
 */
package com.calnenix.bangwosong.runner.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HtmlWebViewClient extends WebViewClient {

    final HtmlActivity activity;

    HtmlWebViewClient(HtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
