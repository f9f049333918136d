/*
 * Stand-in for the ads SDK, which cannot be had here: there is no ad network, so no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        // Nothing to set up without an ad network.
    }
}
