// Stand-in for StartApp's VideoListener (the real SDK is not served here); never called by the stand-in.
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
    void onVideoCompleted();
}
