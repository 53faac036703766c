/*
 * Receives the string a WebView delivers through ValueCallback and forwards it to a single static
 * handler, together with the WebView, bridge and callback captured at construction.
 */
package app.bridge2;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.microsoft.clarity.g.J_2;
import com.microsoft.clarity.g.x_2;

public final class WebViewValueCallback implements ValueCallback<String> {
    public final x_2 callback;
    public final J_2 bridge;
    public final WebView webView;

    public WebViewValueCallback(J_2 clarityBridge, x_2 clarityCallback, WebView webView2) {
        webView = webView2;
        bridge = clarityBridge;
        callback = clarityCallback;
    }

    @Override
    public final void onReceiveValue(String str) {
        J_2.a(webView, bridge, callback, str);
    }
}
