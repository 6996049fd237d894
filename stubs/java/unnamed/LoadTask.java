// Stand-in for the file-download library's task (FileDownloader-style, renamed in the app; not served).
package unnamed;

public class LoadTask {
    final String url;
    final String path;

    LoadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
