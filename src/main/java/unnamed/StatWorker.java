/*
 * Queues statistics records through one handler and persists them to StatDatabase, uploading them
 * in batches. Public methods only post messages carrying a Stat, JSON or threshold payload;
 * handleMessage hooks Room's invalidation tracker and dispatches by message code, so database
 * writes happen one message at a time in posting order. A count check that reaches its threshold
 * runs collectStats inside a Room transaction through call(), which reads and deletes the rows,
 * and the result goes to the uploader. A locked database causes the message to be re-posted with a
 * delay, wrapped in MessagePayload.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.yao.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class StatWorker implements android.os.Handler.Callback, Callable {
    /**
     * Message codes switched on in dispatchMessage; a re-posted message keeps its code and only
     * its obj is wrapped.
     */
    private static final int MSG_CHECK_COUNT = 103;
    private static final int MSG_SAVE_STAT = 104;
    private static final int MSG_INSERT_JSON = 102;
    private static final int MSG_INIT = 101;
    private final android.os.Handler handler;
    private final StatUploader uploader;
    private final StateListener listener;
    /**
     * Set only after the tracker's runnable is replaced, so a failed or skipped hook is attempted
     * again on the next message.
     */
    private volatile boolean trackerHooked = false;

    public StatWorker(ReporterConfig reporterConfig, StateListener listener) {
        this.uploader = new StatUploader(reporterConfig);
        this.listener = listener;
        this.handler = LogHelper.createHandler(StringDecoder.decode(""), this);
    }

    private void dispatchMessage(Message message) {
        String log;
        List<Stat> statArrayList;
        String statValue;
        Object msgObj = message.obj;
        switch (message.what) {
            case MSG_INIT: {
                StatDatabase.getInstance().deleteOld();
                StatDatabase.getInstance().beginTransaction();
                log = StringDecoder.decode("");
                LogHelper.log(log);
                break;
            }
            case MSG_INSERT_JSON: {
                // Each case accepts its payload either raw or wrapped in MessagePayload, the form
                // a message has after retryLater re-posts it.
                JSONObject dataObject = msgObj instanceof MessagePayload ? (JSONObject) ((MessagePayload) msgObj).payload : (JSONObject) msgObj;
                statArrayList = LogHelper.parseStats(dataObject);
                // Null or empty parse results insert nothing and are not logged.
                if (statArrayList != null && !statArrayList.isEmpty()) {
                    StatDatabase.getInstance().insertAll(statArrayList);
                    log = StringDecoder.decode("") + statArrayList;
                    LogHelper.log(log);
                }
                break;
            }
            case MSG_CHECK_COUNT: {
                log = StringDecoder.decode("");
                LogHelper.log(log);
                int batchThreshold = msgObj instanceof MessagePayload ? (Integer) ((MessagePayload) msgObj).payload : ((Integer) msgObj).intValue();

                int rowCount = 0;
                try {
                    // A failed count leaves rowCount at 0, which suppresses both the listener
                    // callback and the upload.
                    rowCount = StatDatabase.getInstance().getCount();
                } catch (Exception e) {
                    AppLogger.errorFromThrowable(StringDecoder.decode(""), e);
                }
                // The listener hears state 2 whenever rows are pending, even below the threshold:
                // with threshold 50 and 30 rows it is notified but nothing is uploaded.
                if (listener != null && rowCount != 0) {
                    listener.onStateChanged(2);
                }

                // requestCheck passes 0, so any non-empty table uploads; with threshold 20, 25
                // rows upload and 19 do not.
                if (rowCount != 0 && rowCount >= batchThreshold) {
                    boolean isDisabled = ServiceLocator.get(AppConfig.class).isDisabled();
                    // When disabled, the handler returns with the rows left in place for a later
                    // check.
                    if (isDisabled) {
                        log = StringDecoder.decode("");
                        LogHelper.log(log);
                        return;
                    }
                    try {
                        // runInTransaction calls call(), so the read and delete in collectStats
                        // share one Room transaction; the rows are already gone from the database
                        // before upload is called.
                        statArrayList = (List<Stat>) StatDatabase.database().runInTransaction(StatWorker.this);
                        uploader.upload(statArrayList);
                        log = StringDecoder.decode("") + statArrayList;
                        LogHelper.log(log);
                    } catch (SQLiteFullException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case MSG_SAVE_STAT: {
                Stat stat = msgObj instanceof MessagePayload ? (Stat) ((MessagePayload) msgObj).payload : (Stat) msgObj;
                try {
                    // A full database skips this record, but the log line after it is still
                    // written.
                    StatDatabase.getInstance().insert(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                statValue = StringDecoder.decode("") + stat;
                LogHelper.log(statValue);
                break;
            }
        }
    }

    private void retryLater(Message message, SQLiteDatabaseLockedException cause) {
        String log;
        Object msgObj = message.obj;
        if (msgObj instanceof MessagePayload) {
            MessagePayload payload = (MessagePayload) msgObj;
            // A wrapped message with retryCount 1 ends the open transaction and is re-posted after
            // 5000 ms; any other count rethrows the lock exception out of handleMessage.
            if (payload.retryCount != 1) {
                throw cause;
            }
            StatDatabase.database().endTransaction();
            AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            handler.sendMessageDelayed(message, 5000L);
        } else {
            // On the first lock failure the original obj is wrapped with retryCount 1 and the
            // message re-posted after 3000 ms.
            MessagePayload newPayload = new MessagePayload();
            newPayload.retryCount = 1;
            newPayload.payload = msgObj;
            message.obj = newPayload;
            AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            handler.sendMessageDelayed(message, 3000L);
        }
    }

    private void hookTracker() {
        if (trackerHooked) return;
        try {
            InvalidationTracker tracker = StatDatabase.database().getInvalidationTracker();
            // A private Runnable on Room's InvalidationTracker, found by reflection, is replaced
            // with a wrapper that logs its exceptions instead of letting them propagate.
            Field field = tracker.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            Runnable originalRunnable = (Runnable) field.get(tracker);
            // With no runnable in the field there is nothing to wrap, and the hook is tried again
            // on the next message.
            if (originalRunnable == null) return;

            Runnable wrapped = new Runnable() {
                @Override
                public void run() {
                    try {
                        originalRunnable.run();
                    } catch (Exception e) {
                        AppLogger.errorFromThrowable(StringDecoder.decode(""), e);
                    }
                }
            };
            field.set(tracker, wrapped);
            trackerHooked = true;
        } catch (Exception e) {
            AppLogger.errorFromThrowable(StringDecoder.decode(""), e);
        }
    }

    /**
     * callable
     */
    @Override
    public Object call() throws Exception {
        // Lets Room's runInTransaction run collectStats as a Callable.
        return collectStats();
    }

    /**
     * handler，始终返回 false
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message == null) return false;
        // Runs before every dispatch but does its work only until it succeeds.
        hookTracker();

        try {
            dispatchMessage(message);
        } catch (SQLiteDatabaseLockedException e) {
            // The handler recycles the dispatched message after this callback returns, so a copy
            // is re-posted.
            retryLater(Message.obtain(message), e);
        } catch (SQLiteFullException e) {
            // Full-database and disk I/O errors drop the message after printing the trace.
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    /**
     * 请求初始化
     */
    public void requestInit() {
        Message message = handler.obtainMessage(MSG_INIT);
        handler.sendMessage(message);
    }

    /**
     * 发送Stat
     */
    public void sendStat(String logLevel, JSONObject json) {
        // The Stat is built on the calling thread; only the insert waits for the message to be
        // handled.
        Stat stat = LogHelper.createStat(logLevel, json);
        Message message = handler.obtainMessage(MSG_SAVE_STAT, stat);
        handler.sendMessage(message);
    }

    /**
     * 上报验证
     */
    public void requestCheck() {
        sendCheck(0);
    }

    /**
     * 上报收集
     */
    public List<Stat> collectStats() throws Exception {
        // A failed query yields an empty list, which returns early without deleting anything.
        StatDatabase.getInstance().beginTransaction();
        List<Stat> statList;
        try {
            statList = StatDatabase.getInstance().queryAll();
        } catch (Exception e) {
            statList = new ArrayList<>();
            String error = StringDecoder.decode("");
            AppLogger.errorFromThrowable(error, e);
        }

        List<String> sessionIds = new ArrayList<>();
        if (statList.isEmpty()) return statList;
        // Each queried row's session id is collected so the rows just read are deleted.
        for (Stat stat : statList) {
            sessionIds.add(stat.sessionId);
        }
        StatDatabase.getInstance().deleteBySessionIds(sessionIds);
        return statList;
    }


    /**
     * 发送json
     */
    public void sendJson(JSONObject json) {
        // The JSON is reshaped by DeviceInfoHelper before posting; parsing into Stat records
        // happens when the message is handled.
        JSONObject dataObject = DeviceInfoHelper.getDataObject(json);
        Message message = handler.obtainMessage(MSG_INSERT_JSON, dataObject);
        handler.sendMessage(message);
    }

    /**
     * 按给定阈值检查数量
     */
    public void sendCheck(int threshold) {
        // The int threshold is boxed to an Integer as the message obj, which MSG_CHECK_COUNT
        // unboxes.
        Message message = handler.obtainMessage(MSG_CHECK_COUNT, threshold);
        handler.sendMessage(message);
    }

    /**
     * Holds a message's original obj once it has been re-posted after a lock failure; retryCount
     * marks the retry stage.
     */
    public static class MessagePayload {
        public Object payload;
        public int retryCount;
    }
}
