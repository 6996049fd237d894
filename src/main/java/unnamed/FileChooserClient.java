/*
 * Passes WebView file-chooser requests on to a listener. onShowFileChooser handles the multi-file
 * Uri[] request, and both openFileChooser overloads route to onOpenFileChooser, with the capture
 * argument dropped. Each method times its listener call and prints the elapsed milliseconds only
 * when it exceeds a fixed threshold.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

public class FileChooserClient extends WebChromeClient implements DWebView.FileChooser {
    /**
     * Must be non-null, since every callback calls it without a check.
     */
    private FileChooserListener listener;

    public interface FileChooserListener {
        void onFileChooser(ValueCallback<Uri[]> callback);
        void onOpenFileChooser(ValueCallback<Uri> uploadFile, String accept);
    }

    public FileChooserClient(FileChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        long startTime = System.currentTimeMillis();
        listener.onFileChooser(filePathCallback);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1734084944552L) {
            System.out.println((executionTime + "ms)"));
        }
        // Returning true claims the request, so the WebView waits for the listener to invoke
        // filePathCallback.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback uploadFile, String acceptType) {
        long startTime = System.currentTimeMillis();
        listener.onOpenFileChooser(uploadFile, acceptType);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1734084944552L) {
            System.out.println((executionTime + "ms)"));
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        long startTime = System.currentTimeMillis();
        listener.onOpenFileChooser(uploadFile, acceptType);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1734084944552L) {
            System.out.println((executionTime + "ms)"));
        }
    }
}
