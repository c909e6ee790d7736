/*
 * Stand-in for the Google Mobile Ads SDK class of the same name: no registry reachable here serves
 * that SDK, and ad services are not rebuilt. It holds only the members the app calls, and no ad is
 * ever served.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
