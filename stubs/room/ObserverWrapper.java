// Stand-in for Room's InvalidationTracker.ObserverWrapper: tells its observer which of its tables changed.
package room;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;

public class ObserverWrapper {
    private final Set<Integer> tableIds;
    private final Consumer<Set<Integer>> observer;

    public ObserverWrapper(Set<Integer> tableIds, Consumer<Set<Integer>> observer) {
        this.tableIds = tableIds;
        this.observer = observer;
    }

    // Keeps the ids this observer watches and notifies it only when one of them is invalidated.
    public void notifyByTableInvalidStatus(Set<?> invalidatedTableIds) {
        Set<Integer> changed = new LinkedHashSet<>(tableIds);
        changed.retainAll(invalidatedTableIds);
        if (!changed.isEmpty()) {
            // Hands over ids, whereas Room's wrapper passes the matching table names to
            // onInvalidated.
            observer.accept(changed);
        }
    }
}
