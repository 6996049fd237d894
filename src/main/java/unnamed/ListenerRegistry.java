/*
 * Holds one process-wide task Listener in a static field. Setting a listener replaces any earlier
 * one, and clearing it leaves none.
 */
package unnamed;

public class ListenerRegistry {
    private static Listener listener;

    public static void clearListener() {
        listener = null;
    }

    public static void setListener(Listener listenerToBeSet) {
        listener = listenerToBeSet;
    }

    public static Listener getListener() {
        return listener;
    }

    /**
     * Reads through getListener, so it reflects the latest set or clear call.
     */
    public static boolean hasListener() {
        return getListener() != null;
    }

    public interface Listener {

        void onTaskAdded(LoadTask task);

        void onTaskStateChanged(int taskId, boolean taskError, LoadState newTaskState);

        void onTaskRemoved(LoadTask task);

        void onTaskUpdated(LoadTask task);

        void onTaskCompleted(LoadTask task);
    }
}
