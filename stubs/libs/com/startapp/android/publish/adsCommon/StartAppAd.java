// Stand-in for StartApp's StartAppAd (the real SDK is not served here): loads and shows nothing,
// never calls its listeners, grants no reward. The constructor does not touch the context, since
// the app creates it in field initializers before the activity is attached.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {
    public enum AdMode { REWARDED_VIDEO }

    public StartAppAd(Context context) {}

    public void loadAd(AdMode mode) {}

    public void setVideoListener(VideoListener listener) {}

    public boolean showAd() {
        return false;
    }

    public boolean showAd(AdDisplayListener listener) {
        return false;
    }

    public void close() {}

    public void onPause() {}

    public void onResume() {}
}
