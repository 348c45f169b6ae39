package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's native ad view, which is not rebuilt here: it shows no ad, only
 * its layout's background.
 */
public class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the library's view fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
