/*
 * Listens to a ViewPager's page changes and draws a rectangle one page wide whose left edge moves
 * with the scroll position. Each scroll, and each selection while idle, goes through showLine,
 * which restores full alpha and restarts the fade timer. The timer and the fade steps are posted
 * runnables that share paint with this view. Only the current page is kept in saved state.
 */
package com.ixvario.radio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ixvario.radio.R;

/**
 * Draws a line under the pager's current page that follows its scrolling. With fading on, the
 * line fades out once the pager has been still for FADE_DELAY ms and comes back on the next scroll.
 */
public class UnderlinePageIndicator extends View implements IndicatorPageListener {

    private static final int FADE_DELAY = 300;
    private static final int FADE_LENGTH = 400;
    // FadeRunnable steps every 30 ms
    private static final int FADE_FRAME = 30;

    boolean fading = true;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The alpha drop per fade step: FADE_LENGTH / FADE_FRAME is 400 / 30 = 13 steps in integer
     * math, and 255 / 13 = 19.
     */
    final int fadeDelta = 0xFF / (FADE_LENGTH / FADE_FRAME);
    final Runnable fadeRunnable = new FadeRunnable(this);
    private final Runnable redrawRunnable = new RedrawRunnable(this);

    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;
    private int scrollState;

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.accent));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        // Reads the pager's current item first, so the line starts under the right page before any
        // scroll event.
        showLine();
    }

    // Shows the line at full strength and, with fading on, fades it out after the delay
    private void showLine() {
        if (fading) {
            // Removing both pending runnables cancels any pending fade, so the delay counts from
            // the latest call.
            removeCallbacks(redrawRunnable);
            removeCallbacks(fadeRunnable);
            paint.setAlpha(0xFF);
            postDelayed(redrawRunnable, FADE_DELAY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pager, no adapter or no pages there is nothing to draw, and this also keeps a
        // zero page count out of the divisor.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return;
        }
        // Example: a width of 1000 px, no padding and 4 pages give 250 px per page; currentPage 1
        // with offset 0.5 draws the line from 375 to 625.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) viewPager.getAdapter().getCount();
        float left = getPaddingLeft() + pageWidth * (currentPage + pageOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left of the visible area and positionOffset is the fraction
        // scrolled past it, so currentPage + pageOffset follows the drag continuously.
        currentPage = position;
        pageOffset = positionOffset;
        showLine();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager scrolls, onPageScrolled places the line
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            pageOffset = 0;
            showLine();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.currentPage = currentPage;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only state made by onSaveInstanceState is accepted here; the page offset is not saved.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        invalidate();
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        int currentPage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the superclass state and then currentPage, the same order in which writeToParcel
         * writes them.
         */
        SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }
    }
}
