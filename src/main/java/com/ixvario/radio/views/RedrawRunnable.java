/*
 * Starts the fade later, posting the indicator's fadeRunnable only if fading is still enabled when
 * this runs.
 */
package com.ixvario.radio.views;

final class RedrawRunnable implements Runnable {

	private UnderlinePageIndicator indicator;

	RedrawRunnable(UnderlinePageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public final void run() {
		if (indicator.fading) {
			indicator.post(indicator.fadeRunnable);
		}
	}
}
