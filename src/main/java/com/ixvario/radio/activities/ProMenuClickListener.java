/*
 * Handles taps on the pro menu item in a screen's header. It reports a pro_desc_click event marked
 * as coming from the header, then opens the pro screen; returning false leaves the tap unconsumed.
 */
package com.ixvario.radio.activities;

import android.content.Intent;
import android.view.MenuItem;

final class ProMenuClickListener implements MenuItem.OnMenuItemClickListener {
    private RadioBaseActivity activity;

    ProMenuClickListener(RadioBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {

        // Track the description click
        activity.trackEvent("pro_desc_click", "pro_desc_click:header");

        Intent intent = new Intent(activity.getApplicationContext(), ActivityPro.class);

        // Start pro activity
        activity.startActivity(intent);

        return false;
    }
}
