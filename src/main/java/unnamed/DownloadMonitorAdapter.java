/*
 * Marker interface that adds no members beyond those inherited from ResultSink.
 */
package unnamed;

public interface DownloadMonitorAdapter extends ResultSink {
}
