/*
 * Callback for a drag gesture: indexed position updates, then a release.
 */
package unnamed;

public interface DragListener {

    void onMove(int index, float x, float y);

    void onRelease();
}
