// Stand-in for delight-im's AdvancedWebView (the real library is not served here): a plain WebView;
// the app only calls WebView methods on it.
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {
    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
