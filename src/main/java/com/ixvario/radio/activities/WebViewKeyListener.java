package com.ixvario.radio.activities;

import android.view.KeyEvent;
import android.view.View;

final class WebViewKeyListener implements View.OnKeyListener {

    private WebViewActivity activity;

    WebViewKeyListener(WebViewActivity activity) {
        this.activity = activity;
    }


    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Back steps through the page history first, once per press (on key down), and only
        // leaves the screen when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        return false;
    }
}
