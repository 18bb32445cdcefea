package com.ixvario.radio.activities;

import android.content.DialogInterface;
import android.util.Log;

import hotchemi.android.rate.OnClickButtonListener;

/**
 * Maps the rate dialog button to an event action: positive gives "yes", negative gives "no", and
 * any other button gives "later".
 */
final class RateClickListener implements OnClickButtonListener {

    private RadioBaseActivity activity;

    RateClickListener(RadioBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClickButton(int position) {
        // Logged at error level for every click, whichever button was pressed.
        Log.e("ERROR", "Rate clicked:" + Integer.toString(position));

        // Init event action name
        String action = "later";

        // Check the position of rate button
        if (position == DialogInterface.BUTTON_POSITIVE) {
            // Set the action name yes
            action = "yes";
        } else if (position == DialogInterface.BUTTON_NEGATIVE) {
            // Set the action to no
            action = "no";
        }

        // Track the rate event
        activity.trackEvent("rate_app", action);
    }
}
