/*
 * Configures Android WebViews and keeps every configured view in a shared static list of weak
 * references, plus helpers that run JavaScript, post event-bus messages, open URLs, post JSON and
 * build script call text. setupWebView applies the settings and then calls registerWebView, so a
 * later setBlockNetworkImage reaches each view set up that way for as long as it is still
 * reachable. Both list methods hold the WebViewHelper.class lock while touching the list and drop
 * null or cleared entries as they go. Each public method takes a start time and hands it to
 * isRunning before returning normally.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewHelper {

    /**
     * Created lazily by the first registerWebView call and only read or changed under the
     * WebViewHelper.class lock; weak references let registered views be garbage collected without
     * explicit unregistering.
     */
    private static ArrayList<WeakReference<WebView>> webviews = null;


    @SuppressLint({"SetJavaScriptEnabled"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, WebView webView, boolean isDebug) {
        // The start time is passed to isRunning on every exit, including the early returns for
        // null arguments.
        long start = System.currentTimeMillis();
        if (webView == null || context == null) {
            isRunning(start);
            return;
        }
        // The context is used only for getDir below, so the application context serves and no
        // Activity is held.
        context = context.getApplicationContext();
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            // This switch is static and process-wide, so the most recent call decides debugging
            // for all WebViews in the app.
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        // Returning here skips registration and interface removal as well as the remaining
        // settings.
        if (webSettings == null) {
            isRunning(start);
            return;
        }
        /*开启JavaScript支持,设置JS支持*/
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        /*允许使用Cache*/
        webSettings.setAppCacheEnabled(true);
        /*允许使用DomStorage*/
        webSettings.setDomStorageEnabled(true);
        //自适应屏幕,而不是element固定长宽比例
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //页面支持缩放,zoom按钮,不显示zoom按钮.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //允许文件访问
        webSettings.setAllowFileAccess(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        //默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //关闭多window支持
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDatabaseEnabled(true);
        // getDir creates the private directory if it does not exist; its path becomes the WebView
        // database location.
        String dir = context.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 文字缩放比例为100%
        webSettings.setTextZoom(100);
        //不允许file URL跨域访问
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Registering after the settings are applied means setBlockNetworkImage will also reach
        // this view.
        registerWebView(webView);
        // 不允许混合内容
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // Guarded because setMixedContentMode exists only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Has an effect only below API 17; see removeJavascriptInterfaces.
        removeJavascriptInterfaces(webView);
        isRunning(start);
    }

    public static void postEvent(int eventID, String msg) {
        long start = System.currentTimeMillis();
        // A null message posts nothing; any eventID is accepted.
        if (msg == null) {
            isRunning(start);
            return;
        }
        MessageEvent messageEvent = new MessageEvent(eventID, msg);
        EventBus.getDefault().post(messageEvent);
        isRunning(start);
    }

    /**
     * 注册
     */
    public static void registerWebView(WebView webView) {
        long start = System.currentTimeMillis();
        if (webView == null) {
            isRunning(start);
            return;
        }
        // The duplicate check and the add run under one lock, so two threads cannot register the
        // same view twice.
        synchronized (WebViewHelper.class) {
            try {
                if (webviews == null) {
                    webviews = new ArrayList();
                }
                ArrayList<WeakReference<WebView>> removes = new ArrayList<>();
                WeakReference ref;
                // One pass both collects dead entries and looks for the view; if the view is
                // already present the method returns before removeAll, so with a list of [cleared,
                // B], registering B leaves the cleared entry in place.
                for (Iterator it = webviews.iterator(); it.hasNext(); ) {
                    ref = (WeakReference) it.next();
                    if (ref == null) {//为空,排查
                        removes.add(ref);
                        continue;
                    }
                    if (ref.get() == null) {//弱引用已被回收,排查
                        removes.add(ref);
                        continue;
                    }
                    if (ref.get() == webView) {
                        isRunning(start);
                        return;
                    }
                }
                // Dead entries are removed after the loop because changing the list while its
                // iterator is in use would throw ConcurrentModificationException.
                webviews.removeAll(removes);
                webviews.add(new WeakReference<>(webView));
            } catch (Throwable e) {
                isRunning(start);
                throw e;
            }
        }
        isRunning(start);
    }

    public static void evaluateScript(DWebView webView, String script) {
        long start = System.currentTimeMillis();
        // Null, empty or whitespace-only scripts are skipped; exceptions from evaluation are
        // printed and swallowed.
        if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
            try {
                webView.evaluateJavascript(script);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isRunning(start);
    }

    public static void destroyWebView(WebView webView) {
        long start = System.currentTimeMillis();
        if (webView != null) {
            // Detaching from the parent before destroy keeps the layout from holding a destroyed
            // view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }
            webView.removeAllViews();
            // The view must not be used after destroy; its registry entry stays until the weak
            // reference is cleared and pruned.
            webView.destroy();
        }
        isRunning(start);
    }

    public static void evaluateBooleanScript(WebView webView, String script, ValueCallback<Boolean> callback) {
        long start = System.currentTimeMillis();
        // A null or empty script reports false at once without touching the WebView.
        if (TextUtils.isEmpty(script)) {
            if (callback != null) callback.onReceiveValue(Boolean.FALSE);
            isRunning(start);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // replaceAll treats its first argument as a regular expression; the cleaned script
                // is then placed twice into the format template.
                String str = script.replaceAll(StringDecoder.decode(""), "").replaceAll(StringDecoder.decode(""), "");
                String string = String.format(StringDecoder.decode(""), str, str);
                // The result arrives later on the UI thread; the inner isRunning times only the
                // callback, while the outer one times only the dispatch.
                webView.evaluateJavascript(string, result -> {
                    long startin = System.currentTimeMillis();
                    if (callback != null) {
                        callback.onReceiveValue(TextUtils.equals(StringDecoder.decode(""), result));
                    }
                    isRunning(startin);
                });
            } catch (Exception e) {
                // Any exception here, such as a NullPointerException from a null webView, reports
                // true, as does any device below API 19, so false comes only from an empty script
                // or a non-matching result.
                if (callback != null) {
                    callback.onReceiveValue(Boolean.TRUE);
                }
            }
        } else {
            if (callback != null) {
                callback.onReceiveValue(Boolean.TRUE);
            }
        }
        isRunning(start);
    }

    /**
     * Returns false only for URLs with one of the two excluded prefixes; every other path returns
     * true, even when no activity could be started. A null url throws NullPointerException, though
     * the finally block still logs the time.
     */
    public static boolean openUrl(Context context, String url) {
        long start = System.currentTimeMillis();
        try {
            if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
                return false;
            }
            // URLs that isInternalUrl accepts are claimed (true) without launching anything.
            if (!isInternalUrl(url)) {
                try {
                    // Launch failures, for example when no activity handles the intent, are
                    // swallowed and still return true.
                    context.startActivity(new Intent(StringDecoder.decode(""), Uri.parse(url)));
                    return true;
                } catch (Exception e) {
                    return true;
                }
            } else {
                return true;
            }
        } finally {
            isRunning(start);
        }
    }

    public static void removeJavascriptInterfaces(WebView webView) {
        long start = System.currentTimeMillis();
        if (webView == null) {
            isRunning(start);
            return;
        }
        // Only below API 17 does this remove the three named interfaces; newer versions leave the
        // view unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
        }
        isRunning(start);
    }


    /**
     * Returns format unchanged when it is null or blank, arg is null, or the marker is absent.
     * Otherwise arg goes in after the first character of the first marker match: for "abcdefgh"
     * with a match at index 5 the result is "abcdef" + arg + "gh".
     */
    public static String fillPlaceholder(String format, Object arg) {
        long start = System.currentTimeMillis();
        if (format != null && !TextUtils.isEmpty(format.trim()) && arg != null) {
            int index = format.indexOf(StringDecoder.decode(""));
            if (index != -1) {
                if (arg instanceof String) {
                    // String arguments are wrapped in a decoded prefix and suffix; other objects
                    // are inserted through their toString.
                    arg = StringDecoder.decode("") + arg + StringDecoder.decode("");
                }
                format = format.substring(0, index + 1) + arg + format.substring(index + 1, format.length());
            }
        }
        isRunning(start);
        return format;
    }

    public static void postJson(WebView webView, String url, JSONObject data) {
        long start = System.currentTimeMillis();
        // The body carries three keys, two fixed at 0 and one holding data; org.json drops a key
        // whose value is null, so a null data omits the third key.
        JSONObject body = new JSONObject();

        try {
            body.put(StringDecoder.decode(""), 0);
            body.put(StringDecoder.decode(""), 0);
            body.put(StringDecoder.decode(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getBytes uses the platform default charset; a null webView throws NullPointerException
        // here, before the time is logged.
        webView.postUrl(url, body.toString().getBytes());
        isRunning(start);
    }

    private static boolean isInternalUrl(String url) {
        long start = System.currentTimeMillis();
        // A null URL counts as internal and returns true.
        if (url == null) {
            isRunning(start);
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            isRunning(start);
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            isRunning(start);
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            isRunning(start);
            return true;
        }
        // A URL matching none of the four decoded prefixes returns false.
        boolean matches = url.startsWith(StringDecoder.decode(""));
        isRunning(start);
        return matches;
    }


    public static void setBlockNetworkImage(boolean isBlock) {
        long start = System.currentTimeMillis();
        // Uses the same lock as registerWebView, so the list cannot change during the loop.
        synchronized (WebViewHelper.class) {
            try {
                if (webviews != null) {
                    // Collects entries to drop (null or cleared), not live ones.
                    ArrayList<WeakReference<WebView>> ok = new ArrayList<>();
                    for (WeakReference<WebView> t : webviews) {//遍历clean
                        if (t == null) {//为空,排查
                            ok.add(t);
                            continue;
                        }
                        WebView item = t.get();
                        if (item == null) {//弱引用已被回收,排查
                            ok.add(t);
                            continue;
                        }
                        WebSettings webSettings = item.getSettings();
                        // Each live view gets the setting; a view whose settings are null is
                        // skipped but kept in the list.
                        if (webSettings != null) webSettings.setBlockNetworkImage(isBlock);
                    }
                    // Pruning waits until after the for-each loop, since removing during it would
                    // throw ConcurrentModificationException.
                    webviews.removeAll(ok);
                }
            } catch (Throwable e) {
                isRunning(start);
                throw e;
            }
        }
        isRunning(start);
    }


    /**
     * Works like fillPlaceholder but inserts all non-null args joined by a decoded separator; for
     * args ("a", null, 3) the text gets the wrapped "a", one separator and 3, and an empty args
     * array leaves format unchanged.
     */
    public static String formatWithArgs(String format, Object... args) {
        long start = System.currentTimeMillis();
        if (format != null && !TextUtils.isEmpty(format.trim()) && args != null) {
            int index = format.indexOf(StringDecoder.decode(""));
            if (index != -1) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(format.substring(0, index + 1));
                int i = 0;
                for (Object arg : args) {
                    if (arg != null) {
                        if (arg instanceof String) {
                            arg = StringDecoder.decode("") + arg + StringDecoder.decode("");
                        }
                        // The counter advances only for non-null args, so skipped nulls add no
                        // extra separators.
                        if (i == 0) {
                            stringBuffer.append(arg);
                        } else {
                            stringBuffer.append(StringDecoder.decode(""));
                            stringBuffer.append(arg);
                        }
                        ++i;
                    }
                }
                stringBuffer.append(format.substring(index + 1, format.length()));
                format = stringBuffer.toString();
            }
        }
        isRunning(start);
        return format;
    }

    // 耗时超过阈值时打印耗时
    private static void isRunning(long millis) {
        // The elapsed milliseconds are printed only when they exceed the fixed threshold below;
        // nothing is returned or recorded otherwise.
        long elapsed = System.currentTimeMillis() - millis;
        if (elapsed > 1734084944552L) {
            System.out.println(elapsed + "");
        }
    }
}
