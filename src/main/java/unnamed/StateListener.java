/*
 * Callback that receives integer state changes, with idle, loading and done defined as 1, 2 and 3.
 */
package unnamed;

public interface StateListener {
    int STATE_IDLE = 1;
    int STATE_LOADING = 2;
    int STATE_DONE = 3;

    void onStateChanged(int state);
}
