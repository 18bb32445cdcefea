/*
 * Delayed task that ends the splash screen: unless the splash's delayFinished flag is already set,
 * it opens MainActivity and finishes the splash so Back cannot return to it.
 */
package com.ixvario.radio.activities;

import android.content.Intent;

final class SplashRunnable implements Runnable {

    private ActivitySplash splash;

    SplashRunnable(ActivitySplash activitySplash) {
        this.splash = activitySplash;
    }

    @Override
    public final void run() {

        // Check the finished flag
        if (!splash.delayFinished) {

            Intent intent = new Intent(splash, MainActivity.class);

            splash.startActivity(intent);

            splash.finish();
        }
    }
}
