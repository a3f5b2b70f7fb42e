// Stands in for the Google Mobile Ads interstitial: a full-screen AdActivity for a given ad unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public class InterstitialAd {

    public final Context context;
    public final String adUnitId;

    public InterstitialAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    // An ad is at hand for every ad unit id that is set.
    public boolean isLoaded() {
        // The SDK gives false until loadAd completes.
        return adUnitId != null && !adUnitId.isEmpty();
    }

    // Opens the ad screen; does nothing when no ad is loaded.
    public void show() {
        if (!isLoaded()) {
            return;
        }
        context.startActivity(new Intent(context, AdActivity.class));
    }
}
