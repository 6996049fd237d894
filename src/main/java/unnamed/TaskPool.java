/*
 * Keeps one process-wide stack of PoolItem objects. push adds an item to the end, and obtain peeks
 * at the last item without removing it, or returns a new unpooled item when the list is empty.
 * recycleLast recycles and removes that item, while recycleAll recycles every non-null item and
 * then empties the list.
 */
package unnamed;

import java.util.LinkedList;

public class TaskPool {
    /**
     * The field is volatile so that the double-checked lazy initialization in getInstance
     * publishes a fully built instance.
     */
    private static volatile TaskPool instance = null;

    private final LinkedList<PoolItem> items = new LinkedList<>();

    public static TaskPool getInstance() {
        if (instance == null) {
            synchronized (TaskPool.class) {
                if (instance == null) {
                    instance = new TaskPool();
                }
            }
        }
        return instance;
    }

    public void recycleAll() {
        for (int i = 0; i < items.size(); i++) {
            PoolItem item = items.get(i);
            if (item == null) continue;
            item.recycle();
        }
        items.clear();
    }

    public PoolItem obtain() {
        return items.size() > 0 ? items.getLast() : new PoolItem();
    }

    public void push(PoolItem item) {
        items.add(item);
    }

    public void recycleLast() {
        PoolItem item = obtain();
        if (item == null) return;
        item.recycle();
        items.remove(item);
    }

}
