package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp ad service's start-up call; it starts nothing.
 */
public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
