package com.ixvario.radio.activities;

import android.view.View;

import com.ixvario.radio.R;

/**
 * The pause button's action depends on whether the service is running, not on the icon currently
 * shown.
 */
final class PauseClickListener implements View.OnClickListener {
    private RadioBaseActivity activity;

    private PauseClickListener(RadioBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte marker only selects this package-visible constructor, and its value is ignored.
     */
    PauseClickListener(RadioBaseActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_pause:
                // Start the radio if the service is not running, otherwise stop it
                if (!activity.isServiceRunning()) {
                    activity.togglePlayback(true);
                } else {
                    activity.togglePlayback(false);
                }
                return;
            default:
                return;
        }
    }
}
