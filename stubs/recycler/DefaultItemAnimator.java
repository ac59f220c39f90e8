// Stand-in for RecyclerView's DefaultItemAnimator: the pending and running lists and durations LoopRunnable 6 reads.
package recycler;

import java.util.ArrayList;

public class DefaultItemAnimator extends ItemAnimator {
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList additionsList = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public long moveDuration = 250;
    public long changeDuration = 250;
}
