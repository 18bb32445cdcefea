/*
 * Delayed task that hides the given bar, clearing its fade animation first and then making it
 * invisible while it keeps its layout space.
 */
package com.ixvario.radio.activities;

import android.view.View;
import android.widget.RelativeLayout;

final class HideBarRunnable implements Runnable {

    private RelativeLayout bar;

    HideBarRunnable(RadioBaseActivity activity, RelativeLayout relativeLayout) {
        this.bar = relativeLayout;
    }

    @Override
    public final void run() {
        // Hide the view
        bar.clearAnimation();
        bar.setVisibility(View.INVISIBLE);
    }
}
