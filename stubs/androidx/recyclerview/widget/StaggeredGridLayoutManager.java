// Stand-in for RecyclerView's StaggeredGridLayoutManager: checkForGaps checks its spans (LoopRunnable 7).
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    // Where each span's first item starts; spans that start unevenly leave a gap.
    public int[] spanStarts = new int[0];
    public boolean layoutRequested;

    // On a gap, asks for a layout that re-assigns the items to spans, and says whether it did.
    public boolean checkForGaps() {
        // The library first checks gap strategy and children; here only span starts count.
        for (int start : spanStarts) {
            if (start != spanStarts[0]) {
                layoutRequested = true;
                return true;
            }
        }
        return false;
    }
}
