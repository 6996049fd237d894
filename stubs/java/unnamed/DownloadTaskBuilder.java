// Stand-in for the file-download library's task builder (FileDownloader-style, renamed in the app; not served).
// Downloads url to path with OkHttp on a background thread; listener callbacks arrive on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads url to path in a single attempt on a new thread with a shared OkHttp client, posting
 * start, per-chunk progress, complete or error to the main thread; onRetry and onCancel are never
 * called, and without a listener nothing is reported.
 */
public class DownloadTaskBuilder {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String url;
    private String path;
    private LoadState listener;

    public static DownloadTaskBuilder builder() {
        return new DownloadTaskBuilder();
    }

    public DownloadTaskBuilder url(String url) {
        this.url = url;
        return this;
    }

    public DownloadTaskBuilder path(String path) {
        this.path = path;
        return this;
    }

    public DownloadTaskBuilder listener(LoadState listener) {
        this.listener = listener;
        return this;
    }

    public LoadTask start() {
        final LoadTask task = new LoadTask(url, path);
        new Thread(() -> run(task)).start();
        return task;
    }

    private void run(LoadTask task) {
        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                int total = (int) body.contentLength();
                post(() -> listener.onStart(task, 0, total));
                File file = new File(path);
                File parent = file.getParentFile();
                if (parent != null) parent.mkdirs();
                int soFar = 0;
                byte[] buf = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        soFar += n;
                        final int done = soFar;
                        post(() -> listener.onProgress(task, done, total));
                    }
                }
            }
            post(() -> listener.onComplete(task));
        } catch (Exception e) {
            post(() -> listener.onError(task, e));
        }
    }

    private void post(Runnable r) {
        if (listener != null) main.post(r);
    }
}
