package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads callbacks; the stand-in ads never call them. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
