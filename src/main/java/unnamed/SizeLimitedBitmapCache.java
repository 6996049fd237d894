/*
 * Adds a byte budget on top of MemoryCache. Bitmaps small enough to fit are counted in a running
 * size and a tracking list, and put evicts through the subclass's evictOldest until the new bitmap
 * fits. Subclasses supply sizeOf and the eviction choice, and clear and remove keep the count in
 * step with the list.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SizeLimitedBitmapCache extends MemoryCache {
    private static final int MAX_SIZE_MB = 16;
    private static final int MAX_SIZE_BYTES = MAX_SIZE_MB * 1024 * 1024;

    /**
     * Holds only the bitmaps counted in currentSize; oversized bitmaps stored by put are not in
     * it.
     */
    private final List<Bitmap> bitmaps = Collections.synchronizedList(new LinkedList<>());
    private final int maxSize;
    private final AtomicInteger currentSize;

    /**
     * @param maxSize Maximum sum of the sizes of the Bitmaps in the cache (in bytes)
     */
    public SizeLimitedBitmapCache(int maxSize) {
        this.maxSize = maxSize;
        currentSize = new AtomicInteger();
        if (maxSize > MAX_SIZE_BYTES) {
            Logger3.warn("You set too large memory cache size (more than %1$d Mb)", MAX_SIZE_MB);
        }
    }

    @Override
    public void clear() {
        bitmaps.clear();
        currentSize.set(0);
        super.clear();
    }

    @Override
    public Bitmap remove(String key) {
        Bitmap value = super.get(key);
        if (value != null) {
            // Size is subtracted only when the bitmap was tracked, so removing an uncounted
            // oversized bitmap leaves the total unchanged.
            if (bitmaps.remove(value)) {
                currentSize.addAndGet(-sizeOf(value));
            }
        }
        return super.remove(key);
    }

    public int getMaxSize() {
        return maxSize;
    }

    @Override
    public boolean put(String key, Bitmap value) {
        boolean result = false;
        int valueSize = sizeOf(value);
        int maxSize = getMaxSize();
        int curSize = currentSize.get();
        // Example with a 10 MB limit, 8 MB used and a 4 MB bitmap: entries are evicted until at
        // most 6 MB remain. A bitmap of 10 MB or more is stored uncounted, and put returns false.
        if (valueSize < maxSize) {
            while (curSize + valueSize > maxSize) {
                Bitmap removedValue = evictOldest();
                if (bitmaps.remove(removedValue)) {
                    curSize = currentSize.addAndGet(-sizeOf(removedValue));
                }
            }
            bitmaps.add(value);
            currentSize.addAndGet(valueSize);

            result = true;
        } // else too big to keep in cache
        super.put(key, value);
        return result;
    }

    /**
     * Returns size of Bitmap in bytes.
     */
    public abstract int sizeOf(Bitmap value);

    /**
     * Returns the next Bitmap to evict from the cache.
     */
    public abstract Bitmap evictOldest();
}
