// Stand-in for the arch SafeIterableMap's ascending iterator: walks the entries up to the end it was made with.
package archcollections;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class MapIterator implements Iterator<Map.Entry<Object, Object>> {
    private final List<Map.Entry<Object, Object>> entries;
    private final int end;
    private int next;

    MapIterator(List<Map.Entry<Object, Object>> entries, int end) {
        this.entries = entries;
        this.end = end;
    }

    @Override
    public boolean hasNext() {
        return next < end;
    }

    @Override
    public Map.Entry<Object, Object> next() {
        if (!hasNext()) {
            // Past the end, the library's iterator returns null; this stub throws.
            throw new NoSuchElementException();
        }
        return entries.get(next++);
    }
}
