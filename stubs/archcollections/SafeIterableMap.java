// Stand-in for the arch SafeIterableMap: a map whose iterators stay valid while entries are added.
package archcollections;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap implements Iterable<Map.Entry<Object, Object>> {
    // Entries in insertion order; only appended, so an index stays valid while iterating.
    final ArrayList<Map.Entry<Object, Object>> entries = new ArrayList<>();
    // The live iterators, dropped once nothing holds them.
    public final WeakHashMap<Object, Boolean> iterators = new WeakHashMap<>();

    // Adds the entry unless the key is there already; returns the value already kept, or null.
    public Object putIfAbsent(Object key, Object value) {
        for (Map.Entry<Object, Object> entry : entries) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        entries.add(new AbstractMap.SimpleEntry<>(key, value));
        return null;
    }

    // Walks the entries present now; entries added later are not reached.
    @Override
    public MapIterator iterator() {
        MapIterator iterator = new MapIterator(entries, entries.size());
        iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }
}
