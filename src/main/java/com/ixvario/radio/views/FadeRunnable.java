/*
 * Fades the indicator's underline by lowering its paint alpha by fadeDelta every 30 ms until it
 * reaches zero or fading is turned off; alpha 255 with fadeDelta 51 takes five steps.
 */
package com.ixvario.radio.views;

final class FadeRunnable implements Runnable{

	private UnderlinePageIndicator indicator;

	FadeRunnable(UnderlinePageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public final void run() {
		if (indicator.fading) {
			int alpha = Math.max(indicator.paint.getAlpha() - indicator.fadeDelta, 0);
			indicator.paint.setAlpha(alpha);
			indicator.invalidate();
			if (alpha > 0) {
				indicator.postDelayed(this, 30L);
			}
		}
	}
}
