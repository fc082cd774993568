// Stand-in for Google Mobile Ads' AdView (the real SDK is not served here): an empty frame, no ad loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {}

    public void setAdListener(AdListener listener) {}

    public void pause() {}

    public void resume() {}

    public void destroy() {}
}
