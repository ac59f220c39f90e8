// Stand-in for a list's AutoScrollHelper: the state LoopRunnable 2 (its frame task) reads, and start, which posts it.
package autoscroll;

import android.widget.ListView;

import app.tasks.LoopRunnable;

import widgets.DropDownListView;

public class AutoScrollHelper {
    public final DropDownListView target;
    public final ListView listView;
    public final ClampedScroller scroller = new ClampedScroller();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public AutoScrollHelper(DropDownListView target) {
        this.target = target;
        this.listView = target;
    }

    // Scrolls while the velocity points where the list can still go.
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.targetVelocityY);
        return direction != 0 && listView.canScrollList(direction);
    }

    // Starts animating: the first frame resets the scroller.
    public void start() {
        animating = true;
        needsReset = true;
        // This stub always posts the frame; the library runs it at once unless an activation delay
        // is pending.
        target.postOnAnimation(new LoopRunnable(2, this));
    }
}
