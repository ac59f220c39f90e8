// Stand-in for R8's outlined helpers that LoopRunnable calls.
package outline;

import java.util.List;

public final class Outlines {
    // Null-checks an item whose type was pruned.
    public static void consume(Object item) {
        item.getClass();
    }

    // Null-checks the item at index and gives the error of its failed cast to a pruned type.
    public static RuntimeException failAt(int index, List<?> items) {
        items.get(index).getClass();
        return new ClassCastException();
    }
}
