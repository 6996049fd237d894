/*
 * Callback for a fling gesture, given two motion events and both axis velocities.
 */
package unnamed;

import android.view.MotionEvent;

public interface OnFlingListener {

    boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY);
}
