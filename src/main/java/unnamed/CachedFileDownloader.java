/*
 * Serves files from a DownloadFileStore, downloading them over OkHttp when missing and reporting
 * the local absolute path through a ResultCallback<String>. Each public method takes two strings:
 * the first keys the store and the pending set, and the second is the URL actually requested.
 * fetch returns a stored file at once and otherwise starts a download. prefetch deletes any stored
 * copy and downloads again in the background, at most once per key every five minutes. Both mark
 * the key pending before calling download and clear it in their wrapping callbacks, and download
 * writes the response body to the store's cache file on OkHttp's callback thread.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class CachedFileDownloader {
    /**
     * Minimum gap between prefetch attempts for one key: 5 × 60,000 = 300,000 ms, i.e. five
     * minutes.
     */
    public static final int PREFETCH_INTERVAL_MILLIS = 5 * 60000;
    /**
     * Time in milliseconds of the last prefetch attempt per key; only prefetch reads or writes it,
     * so fetch never affects the throttle.
     */
    private final Map<String, Long> lastAttemptTimes;
    /**
     * Keys whose download has started and not yet finished; a synchronized set because callers add
     * entries while download callbacks remove them from OkHttp's threads.
     */
    private final Set<String> pendingUrls;
    private final DownloadFileStore storage;

    public CachedFileDownloader(DownloadFileStore storage) {
        this.storage = storage;
        this.pendingUrls = Collections.synchronizedSet(new HashSet());
        this.lastAttemptTimes = new HashMap();
    }

    /**
     * A stored file wins; an in-flight download for the same key makes the call fail at once
     * rather than wait; otherwise url2 is downloaded and the result forwarded. The callback may
     * therefore run on the caller's thread or later on OkHttp's thread.
     */
    public void fetch(final String url, String url2, final ResultCallback<String> callback) {
        long startTime = System.currentTimeMillis();
        File readableFile = this.storage.getReadableFile(url);
        if (readableFile != null) {
            DebugLog.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + url + StringDecoder.decode(""));
            callback.onSuccess(readableFile.getAbsolutePath());
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944160L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Duplicate requests are rejected, not queued, so the caller gets onFail and must retry
        // later.
        if (this.pendingUrls.contains(url)) {
            DebugLog.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + url + StringDecoder.decode(""));
            callback.onFail(StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944160L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Marked before the asynchronous call so a concurrent fetch or prefetch for the same key
        // sees it as busy.
        this.pendingUrls.add(url);
        download(url, url2, new ResultCallback<String>() {
            @Override // unnamed.ResultCallback
            public void onSuccess(String path) {
                long startTime = System.currentTimeMillis();
                // The pending mark is cleared before the caller is notified, so a fetch issued
                // from inside the callback is not rejected as a duplicate.
                CachedFileDownloader.this.pendingUrls.remove(url);
                ResultCallback<String> listener = callback;
                if (listener != null) {
                    listener.onSuccess(path);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734084944158L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override // unnamed.ResultCallback
            public void onFail(String message) {
                long startTime = System.currentTimeMillis();
                CachedFileDownloader.this.pendingUrls.remove(url);
                ResultCallback<String> listener = callback;
                if (listener != null) {
                    listener.onFail(message);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734084944158L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944160L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Refreshes the stored file for url without reporting a result, and does nothing if the key is
     * pending or its last attempt began under five minutes ago.
     */
    public void prefetch(String url, String url2) {
        long startTime = System.currentTimeMillis();
        if (this.pendingUrls.contains(url)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944160L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // A key never attempted counts as last tried at time 0, so its first prefetch proceeds;
        // with a last attempt at T, a call at T + 120,000 ms gives 120,000 < 300,000 and returns.
        if (System.currentTimeMillis() - (this.lastAttemptTimes.get(url) != null ? this.lastAttemptTimes.get(url).longValue() : 0L) < PREFETCH_INTERVAL_MILLIS) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944160L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Stored before the download starts, so a failed download still blocks retries for the
        // full interval.
        this.lastAttemptTimes.put(url, Long.valueOf(System.currentTimeMillis()));
        this.pendingUrls.add(url);
        // Deleting the old copy means that while this download runs, fetch for the same key finds
        // no file and is rejected as pending.
        File readableFile = this.storage.getReadableFile(url);
        if (readableFile != null) {
            this.storage.deleteFile(readableFile);
        }
        download(url, url2, new ResultCallback<String>() {
            @Override // unnamed.ResultCallback
            public void onSuccess(String path) {
                long startTime = System.currentTimeMillis();
                // Only the pending mark is cleared; success and failure are otherwise silent.
                CachedFileDownloader.this.pendingUrls.remove(url);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734084944159L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override // unnamed.ResultCallback
            public void onFail(String message) {
                long startTime = System.currentTimeMillis();
                CachedFileDownloader.this.pendingUrls.remove(url);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734084944159L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944160L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Enqueues an asynchronous GET for url2 and writes a successful body to the store's cache file
     * for url, reporting the file's absolute path or an error message to callback, which may be
     * null.
     */
    private void download(String url, String url2, final ResultCallback<String> callback) {
        long startTime = System.currentTimeMillis();
        HttpClientProvider.getHttpClient().newCall(new Request.Builder().url(url2).build()).enqueue(new Callback() {
            // Connection-level failures arrive here with no response, and the exception message is
            // passed on unchanged.
            @Override // okhttp3.Callback
            public void onFailure(Call call, IOException e) {
                long startTime = System.currentTimeMillis();
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734084944159L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override // okhttp3.Callback
            public void onResponse(Call call, Response response) throws IOException {
                long startTime = System.currentTimeMillis();
                // The target file is chosen by url, not url2, so the same key that fetch and
                // prefetch use finds it again.
                File cacheFile = CachedFileDownloader.this.storage.getCacheFile(url);
                BufferedSink bufferedSink = null;
                DebugLog.debugChunked(StringDecoder.decode(""), Thread.currentThread().getName() + StringDecoder.decode("") + cacheFile.getAbsolutePath());
                String errorMessage = null;
                boolean succeeded = false;
                try {
                    // isSuccessful covers status codes 200 to 299; any other code, such as 404,
                    // becomes an IOException that the catch below reports with the code appended.
                    if (!response.isSuccessful()) throw new IOException(StringDecoder.decode("") + response.code());
                    bufferedSink = Okio.buffer(Okio.sink(cacheFile));
                    bufferedSink.writeAll(response.body().source());
                    bufferedSink.close();
                    succeeded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                } catch (Throwable th) {
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734084944159L) {
                        System.out.println(elapsed + "");
                    }
                    throw th;
                }
                if (bufferedSink != null) {
                    bufferedSink.close();
                }
                // succeeded is set only after the whole body was written and the sink closed, so a
                // partial write reports failure.
                ResultCallback<String> listener = callback;
                if (listener != null) {
                    if (succeeded) {
                        listener.onSuccess(cacheFile.getAbsolutePath());
                    } else {
                        listener.onFail(StringDecoder.decode("") + errorMessage);
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734084944159L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944160L) {
            System.out.println(elapsed + "");
        }
    }
}
