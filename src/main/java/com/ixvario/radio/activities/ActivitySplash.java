/*
 * Shows the splash layout and posts a SplashRunnable to a main-thread Handler, to run after
 * SPLASH_DELAY, which is two seconds.
 */
package com.ixvario.radio.activities;

import android.os.Bundle;
import android.os.Handler;

import com.ixvario.radio.R;

/**
 * The launcher: shows the splash, then SplashRunnable opens MainActivity unless back left first.
 */
public class ActivitySplash extends RadioBaseActivity {

    private static final int SPLASH_DELAY = 2000;

    boolean delayFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler().postDelayed(new SplashRunnable(this), SPLASH_DELAY);
    }

    @Override
    public void onBackPressed() {
        // The posted runnable is never removed, so it still runs after back; the flag is set
        // before finishing so it is already true by then.
        delayFinished = true;
        super.onBackPressed();
    }
}
