package com.ixvario.radio.activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Banner ad callbacks for initAds: the view is shown only after a load and removed from the layout
 * on failure.
 */
final class BannerAdListener extends AdListener {
    private RadioBaseActivity activity;

    BannerAdListener(RadioBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // Gone the adview if failed to load banner ad
        activity.adView.setVisibility(View.GONE);
    }

    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onAdLoaded() {
        // Show the ad view if banner ad loaded
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAdOpened() {
    }
}
