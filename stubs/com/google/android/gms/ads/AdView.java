/*
 * Stand-in for the Google Mobile Ads SDK class of the same name: no registry reachable here serves
 * that SDK, and ad services are not rebuilt. It holds only the members the app calls, and no ad is
 * ever served.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner's place in a layout; it stays empty. */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
