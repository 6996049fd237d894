/*
 * Installs a process-wide uncaught-exception handler that passes crashes to a listener and falls
 * back to the handler that was in place before. init must run first: it stores the context and
 * listener, saves the current default handler, then registers this singleton. On a crash,
 * handleException shows the throwable to the listener through onCrashCaught; with no listener the
 * saved handler takes over, otherwise onUncaughtException follows with the stored context.
 */
package unnamed;

import android.content.Context;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private CrashCatchListener listener;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }

        return instance;
    }

    /**
     * Returns true only when ex is non-null and a listener is set.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // 异常交给开发者处理
        if (listener != null) {
            listener.onCrashCaught(ex);
        }

        return listener != null;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex)) {
            // If no earlier handler was saved, control falls through, so a null ex still reaches
            // onUncaughtException when a listener is set.
            if (defaultHandler != null) {
                // 如果用户没有处理则让系统默认的异常处理器来处理
                defaultHandler.uncaughtException(thread, ex);
                return;
            }
        }

        if (listener != null) {
            listener.onUncaughtException(context, thread, ex);
        }
    }

    /**
     * The handler in place at the moment of this call becomes the fallback; crashes before init
     * are not seen here.
     */
    public void init(Context context, CrashCatchListener listener) {
        this.context = context;
        this.listener = listener;
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public interface CrashCatchListener {
        void onCrashCaught(Throwable ex);
        void onUncaughtException(Context context, Thread thread, Throwable ex);
    }
}
