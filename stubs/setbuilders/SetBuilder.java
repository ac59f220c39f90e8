// Stand-in for Kotlin's SetBuilder (buildSet): an insertion-ordered set that is frozen once built.
package setbuilders;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class SetBuilder extends AbstractSet<Object> {
    // Replaced by a read-only view when the set is built.
    public Set<Object> backing = new LinkedHashSet<>();

    @Override
    public boolean add(Object element) {
        return backing.add(element);
    }

    @Override
    public Iterator<Object> iterator() {
        return backing.iterator();
    }

    @Override
    public int size() {
        return backing.size();
    }
}
