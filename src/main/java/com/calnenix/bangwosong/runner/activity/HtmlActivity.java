/*
 * Web page screen that reads a title and URL from its launch intent, applies defaults when either
 * is missing, and loads the page in a JavaScript-enabled WebView. onCreate must keep its order: it
 * sets the layout, then calls readIntentExtras, which uses titleBar, then findViews, then
 * initWebView, which needs both webView and url. Back steps through the WebView history before
 * leaving the screen.
 */
package com.calnenix.bangwosong.runner.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calnenix.bangwosong.runner.PushActivity;
import com.calnenix.bangwosong.runner.R;

public class HtmlActivity extends PushActivity {

    protected String title;
    protected String url;
    protected WebView webView;

    /**
     * A missing title falls back to a fixed app title, and a missing URL falls back to a fixed
     * default address, so initWebView never loads null.
     */
    protected void readIntentExtras() {
        title = getIntent().getStringExtra("EXTRA_KEY_HTML_TITLE");
        url = getIntent().getStringExtra("EXTRA_KEY_HTML_URL");

        if (title != null) {
            titleBar.setTitle(title);
        } else {
            titleBar.setTitle("帮我送H5页面");
        }

        if (url == null) {
            url = "http://baidu.com";
        }
    }

    protected void findViews() {
        webView = (WebView) findViewById(R.id.wvWebView);
    }

    /**
     * HtmlWebViewClient keeps followed links inside this WebView instead of handing them to
     * another app.
     */
    protected void initWebView() {
        webView.loadUrl(url);
        webView.setWebViewClient(new HtmlWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        // WebView支持javascript脚本。
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        readIntentExtras();
        findViews();
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
