/*
 * Play/pause button handler for the main bar. It reacts only to the main_pause view, starting
 * playback through the activity's togglePlayback when the radio service is not found running and
 * stopping it otherwise.
 */
package com.ixvario.radio.activities;

import android.view.View;

import com.ixvario.radio.R;

final class PauseClickListener implements View.OnClickListener {
    private RadioBaseActivity activity;

    PauseClickListener(RadioBaseActivity activity) {
        this.activity = activity;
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
