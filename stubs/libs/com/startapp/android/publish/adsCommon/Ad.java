// Stand-in for StartApp's Ad (the real SDK is not served here): only used as a callback parameter type.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {}
