/*
 * Builds a LinkedHashMap that evicts on insert once it is full.
 */
package cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * map keeps at most capacity entries, dropping the least recently used one past it.
 */
public final class BoundedCache {
    public final LinkedHashMap map;

    public BoundedCache(int capacity) {
        // The true flag orders entries by access, so a get also moves an entry to the tail; with
        // capacity 2, a third put drops the least recently touched.
        this.map = new LinkedHashMap(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > capacity;
            }
        };
    }
}
