package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp ad service's ads: it loads and shows none, and shows no splash.
 */
public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }
}
