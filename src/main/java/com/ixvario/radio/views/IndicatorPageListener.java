package com.ixvario.radio.views;

import android.support.v4.view.ViewPager;

/**
 * Page change listener used by page indicators.
 */
public interface IndicatorPageListener extends ViewPager.OnPageChangeListener  {
}
