package com.ixvario.radio.activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Banner ad callbacks for the favorites screen: adView2 is shown only after an ad loads and
 * removed from the layout if loading fails.
 */
final class FavoriteAdListener extends AdListener {

    private ActivityFavorite favorite;

    FavoriteAdListener(ActivityFavorite activity) {
        this.favorite = activity;
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // Gone the adview if failed to load banner ad
        favorite.adView2.setVisibility(View.GONE);
    }

    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onAdLoaded() {
        // Show the ad view if banner ad loaded
        favorite.adView2.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAdOpened() {
    }
}
