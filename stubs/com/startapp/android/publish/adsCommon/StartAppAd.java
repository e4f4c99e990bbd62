package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Stand-in for StartApp's full-screen ads: every call is a no-op, no ad is shown. */
public class StartAppAd {

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }

    public static void onBackPressed(Context context) {
    }
}
