// Stand-in for Google Mobile Ads' AdListener (old SDK callbacks; the real SDK is not served here).
// The stand-in AdView never calls it.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdLeftApplication() {}
}
