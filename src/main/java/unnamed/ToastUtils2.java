/*
 * Shows short toasts on the UI thread but drops a repeat of the last message inside a one-second
 * window, keeping the message and time in static fields shared by all callers. The context comes
 * from AppContextHolder, falling back to the caller's application context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.luck.picture.lib.thread.PictureThreadUtils;

/**
 * 防重复点击Toast消息提示工具类
 */
public class ToastUtils2 {

    private static String lastMessage; // 上一条提示消息

    private static final long toastIntervalMs = 1000L; // 默认间隔时间（ms）

    private static long lastToastTime; // 上次显示吐司的时间


    public static void showToast(Context context, final String message) {
        // isWithinInterval runs first and restarts the window only when it returns false, so a
        // different message inside the window shows without restarting it: A at 0 ms shows, A at
        // 500 is dropped, B at 600 shows, B at 900 is dropped, B at 1100 shows.
        if (isWithinInterval() && TextUtils.equals(message, lastMessage)) {
            return;
        }
        Context appContext = AppContextHolder.getInstance().getContext();
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        if (PictureThreadUtils.isInUiThread()) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            lastMessage = message;
        } else {
            PictureThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Context appContext = AppContextHolder.getInstance().getContext();
                    Toast.makeText(appContext == null ? context.getApplicationContext() : appContext,
                            message, Toast.LENGTH_SHORT).show();
                    // Off the UI thread the message is recorded only when this runs, so an
                    // identical call made before then is not yet treated as a repeat.
                    setLastMessage(message);
                }
            });
        }
    }

    public static String setLastMessage(String message) {
        lastMessage = message;
        return message;
    }

    public static boolean isWithinInterval() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastToastTime < toastIntervalMs) {
            return true; // 在间隔时间内
        } else {
            lastToastTime = currentTime;
            return false; // 超过间隔时间
        }
    }
}
