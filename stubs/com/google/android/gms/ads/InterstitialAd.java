/*
 * Stand-in for the Google Mobile Ads SDK class of the same name: no registry reachable here serves
 * that SDK, and ad services are not rebuilt. It holds only the members the app calls, and no ad is
 * ever served.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Never loads an ad: isLoaded() is always false, so the screens go on at once. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
