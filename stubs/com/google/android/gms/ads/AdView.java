/*
 * Stand-in for the ads SDK, which cannot be had here: there is no ad network, so no ad ever loads.
 * The banner keeps its slot in the layout and stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the SDK's AdView, this stub never fetches a banner.
     */
    public void loadAd(AdRequest request) {
        // No ad network: nothing loads.
    }
}
