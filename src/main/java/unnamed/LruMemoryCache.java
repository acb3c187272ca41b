/*
 * Wraps an access-ordered LinkedHashMap with a running size total, and every public method is
 * synchronized on the cache. Adding an entry updates the total, then evicts from the least
 * recently used end until the total fits. A lookup counts as a use and moves the entry to the
 * newest end.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Memory cache that holds entries up to a total size (bitmaps count their bytes, other values
 * one each) and drops the least recently used first.
 */
public final class LruMemoryCache implements KeyedStore {
    private final int maxSize;
    private int size;
    /**
     * The true flag orders entries by access, so iteration starts at the least recently used
     * entry.
     */
    private final LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>(0, 0.75f, true);

    public LruMemoryCache(int maxSize) {
        // A zero limit would evict every entry as soon as it was added, so it is refused.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    private static int sizeOf(Object value) {
        // A bitmap's size is bytes per row times rows. For example, a 100×50 ARGB_8888 bitmap
        // counts 400 × 50 = 20000.
        return value instanceof Bitmap ? ((Bitmap) value).getRowBytes() * ((Bitmap) value).getHeight() : 1;
    }

    @Override
    public synchronized Object lookup(Object id) {
        return map.get(id);
    }

    @Override
    public synchronized boolean addEntry(Object id, Object value) {
        // A null key or value is refused with false and leaves the cache unchanged.
        if (id == null || value == null) {
            return false;
        }
        // Adding the new size and subtracting the replaced one keeps the total correct when a key
        // is overwritten.
        size += sizeOf(value);
        Object old = map.put(id, value);
        if (old != null) {
            size -= sizeOf(old);
        }
        Iterator<Map.Entry<Object, Object>> it = map.entrySet().iterator();
        // The new entry sits at the newest end, so it is evicted last. A single value larger than
        // maxSize ends up evicting everything, itself included.
        while (size > maxSize && it.hasNext()) {
            Map.Entry<Object, Object> eldest = it.next();
            size -= sizeOf(eldest.getValue());
            it.remove();
        }
        return true;
    }

    @Override
    public synchronized Object removeEntry(Object id) {
        Object old = map.remove(id);
        if (old != null) {
            size -= sizeOf(old);
        }
        return old;
    }

    @Override
    public synchronized Collection values() {
        // Returns a copy, so callers can iterate over it without holding the lock.
        return new ArrayList<Object>(map.values());
    }
}
