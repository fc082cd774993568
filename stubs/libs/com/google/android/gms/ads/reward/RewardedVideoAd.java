// Stand-in for Google Mobile Ads' RewardedVideoAd (the real SDK is not served here). The app only
// declares a field of this type; nothing implements it, so no video is shown and no reward granted.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void show();
}
