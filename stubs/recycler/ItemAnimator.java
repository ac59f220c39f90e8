// Stand-in for RecyclerView's ItemAnimator: the type RecyclerView holds (LoopRunnable 6).
package recycler;

public abstract class ItemAnimator {
}
