/*
 * Keeps the web screen's swipe-refresh spinner in step with page loads and keeps link navigation
 * inside the same WebView. On a load error it shows a connection toast and swaps in a blank page.
 */
package com.ixvario.radio.activities;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ixvario.radio.R;

public final class WebPageClient extends WebViewClient {

    private WebViewActivity activity;


    public WebPageClient(WebViewActivity webPageActivity) {
        this.activity = webPageActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (this.activity.swipeRefreshLayout.isRefreshing()) {
            this.activity.swipeRefreshLayout.setRefreshing(false);
        }
        // The refresh gesture is disabled after every finished load, including the blank page
        // loaded after an error.
        this.activity.swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every link inside this WebView instead of
        // handing it to a browser app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Show the error by Toast message
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        // Replace the failed page with a blank one
        view.loadUrl("about:blank");
    }
}
