/*
 * Marker interface that adds nothing beyond what ResultSink already declares.
 */
package unnamed;

public interface AnimationTarget extends ResultSink {
}
