package com.ixvario.radio.activities;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixvario.radio.services.RadiophonyService;

/**
 * Mutes playback while the phone rings or a call is active and restores it on idle, using
 * wasPlaying to remember whether the radio was on.
 */
final class CallStateListener extends PhoneStateListener {

    // flag to store the state when application was playing sound
    private boolean wasPlaying = false;

    // flag to avoid playing sound, that occurs usually when listener was initialized before
    // the first call is occurred.
    private boolean ignoreFirst = true;

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // check if this event occurred before the first call
        if (ignoreFirst) {
            // The first callback reports the state at registration rather than a call change, so
            // it is skipped.
            ignoreFirst = false;
        } else {
            super.onCallStateChanged(state, incomingNumber);
            // The volume calls below reach the service's player
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // if music was muted by a call, restore it
                    try {
                        if (wasPlaying) {
                            RadiophonyService.getPlayer().sendMessage(null, 1, 1.0f);
                            wasPlaying = false;
                        }

                    } catch (Exception e) {
                    }
                    break;
                // Ringing and off-hook are handled alike, acting only while the service reports
                // playing.
                case TelephonyManager.CALL_STATE_RINGING:
                    // if music is played, mute it
                    try {
                        if (RadiophonyService.isPlaying()) {
                            RadiophonyService.getPlayer().sendMessage(null, 1, 0.0f);
                            wasPlaying = true;

                        }
                    } catch (Exception e) {
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // if music is played, mute it
                    try {
                        if (RadiophonyService.isPlaying()) {
                            RadiophonyService.getPlayer().sendMessage(null, 1, 0.0f);
                            wasPlaying = true;

                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }
}
