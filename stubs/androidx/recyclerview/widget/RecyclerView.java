// Stand-in for RecyclerView: only its item animator, which LoopRunnable 6 reads.
package androidx.recyclerview.widget;

import recycler.ItemAnimator;

public class RecyclerView {
    public ItemAnimator mItemAnimator;
}
