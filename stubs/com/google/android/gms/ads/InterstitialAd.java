/*
 * Stand-in for the ads SDK, which cannot be had here: there is no ad network, so no ad ever loads.
 * Every load fails at once, isLoaded stays false and show does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /**
     * The code a failed load reports: no ad network could be reached.
     */
    private static final int ERROR_CODE_NETWORK_ERROR = 2;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * This stub reports failure at once, inside loadAd, while the SDK reports load results later
     * through the listener.
     */
    public void loadAd(AdRequest request) {
        if (mAdListener != null) {
            mAdListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
