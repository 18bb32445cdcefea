/*
 * A screen with two buttons: buy records a pro_buy_click event and opens the store URL from
 * resources, and the other starts ActivityTheme.
 */
package com.ixvario.radio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvario.radio.R;

/**
 * Describes the pro version, leads to its store page and to the themes.
 */
public class ActivityPro extends RadioBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);

        findViewById(R.id.btn_buy).setOnClickListener(this);
        findViewById(R.id.btn_themes).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_buy) {
            trackEvent("pro_buy_click", "pro_buy_click");
            openUrl(getString(R.string.pro_store_url));
        } else {
            startActivity(new Intent(this, ActivityTheme.class));
        }
    }
}
