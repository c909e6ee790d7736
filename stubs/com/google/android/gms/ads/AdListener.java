/*
 * Stand-in for the Google Mobile Ads SDK class of the same name: no registry reachable here serves
 * that SDK, and ad services are not rebuilt. It holds only the members the app calls, and no ad is
 * ever served.
 */
package com.google.android.gms.ads;

/** No ad loads, fails or closes here, so nothing calls these. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
