package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads banner sizes that the app names. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
