/*
 * Exit dialog button handler: whichever button was pressed, it finishes the owning MainActivity,
 * closing that screen.
 */
package com.ixvario.radio.activities;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

    private MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Exit from app
        activity.finish();
    }
}
