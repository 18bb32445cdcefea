/*
 * Loads a page given by intent extras into a WebView. WebPageClient gets this activity for its
 * page callbacks, and WebViewKeyListener gets it for key events.
 */
package com.ixvario.radio.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;

import com.ixvario.radio.R;

/**
 * Shows the "url" extra under the "title" extra; the spinner follows the page loads.
 */
public class WebViewActivity extends RadioBaseActivity {

    SwipeRefreshLayout swipeRefreshLayout;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle(getIntent().getStringExtra("title"));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_web);
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setOnKeyListener(new WebViewKeyListener(this));
        // Loaded last, after the client and the key listener are set, so the first load's
        // callbacks already reach them.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
