/*
 * Click listener that closes the dialog it was built with, whatever view was tapped; RadioUtils
 * attaches it to the image dialog's close button.
 */
package com.ixvario.radio.utilities;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
