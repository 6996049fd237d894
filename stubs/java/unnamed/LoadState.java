// Stand-in for the file-download library's task listener (FileDownloader-style, renamed in the app; not served).
package unnamed;

public abstract class LoadState {
    public abstract void onStart(LoadTask task, int soFar, int total);

    public abstract void onRetry(LoadTask task, int soFar, int total);

    public abstract void onProgress(LoadTask task, int soFar, int total);

    public abstract void onCancel(LoadTask task);

    public abstract void onError(LoadTask task, Throwable e);

    public abstract void onComplete(LoadTask task);
}
