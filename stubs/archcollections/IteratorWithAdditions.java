// Stand-in for the arch SafeIterableMap's IteratorWithAdditions: walks the entries, also those added meanwhile.
package archcollections;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public class IteratorWithAdditions implements Iterator<Map.Entry<Object, Object>> {
    private final SafeIterableMap map;
    private int next;

    public IteratorWithAdditions(SafeIterableMap map) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return next < map.entries.size();
    }

    @Override
    public Map.Entry<Object, Object> next() {
        if (!hasNext()) {
            // The library's iterator returns null past the end instead of throwing.
            throw new NoSuchElementException();
        }
        return map.entries.get(next++);
    }
}
