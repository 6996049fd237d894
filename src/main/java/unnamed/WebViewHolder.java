/*
 * Holds a WebView and its WebListener through weak references, so the holder alone does not keep
 * them alive, and holds the Context strongly. Getters return null once a referent has been
 * collected or after release has cleared the references. release also drops the context and sets
 * isReleased.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewHolder {
    private static final String TAG = StringDecoder.decode("");
    public boolean isReleased = false;
    public WeakReference<WebView> webViewRef;
    public WeakReference<WebListener> listenerRef;
    public Context context;

    public WebViewHolder(Context context, WebView webView, WebListener listener) {
        this.context = context;
        this.webViewRef = new WeakReference<>(webView);
        this.listenerRef = new WeakReference<>(listener);

    }

    public WebView getWebView() {
        long startTime = System.currentTimeMillis();
        // webViewRef is null after release, so the check returns null instead of throwing.
        WebView result = webViewRef != null ? webViewRef.get() : null;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943025L) {
            System.out.println(durationTime + "");
        }
        return result;
    }

    public WebListener getListener() {
        long startTime = System.currentTimeMillis();
        WebListener result = listenerRef != null ? listenerRef.get() : null;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943025L) {
            System.out.println(durationTime + "");
        }
        return result;
    }

    public void release() {
        long startTime = System.currentTimeMillis();
        // The flag is set first and is never cleared. A second call finds both references already
        // null and skips them, and the context was already dropped.
        isReleased = true;
        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
        context = null;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943025L) {
            System.out.println(durationTime + "");
        }
    }
}
