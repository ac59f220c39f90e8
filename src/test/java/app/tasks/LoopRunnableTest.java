/*
 * Tests LoopRunnable, whose kind picks the component it drives. The components are player
 * controls, auto-scroll, a binder task, LiveData, a fast scroller, item animations, a staggered
 * grid, a drop-down list's hover state, a toolbar's overflow menu and a deferred action. post
 * hands a runnable to the main looper and drains it, so kinds that repost keep running until they
 * stop scheduling themselves. nextDelay reads how far ahead the next self-post sits, and some
 * tests drive a component through its own methods, which post the runnable.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import autoscroll.AutoScrollHelper;
import deferred.DeferredAction;
import fontrequests.TypefaceRequest;
import media.BinderTask;
import playback.Player;
import playercontrols.PlayerControls;
import recycler.DefaultItemAnimator;
import recycler.FastScroller;
import widgets.DropDownListView;
import widgets.MenuPresenter;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoopRunnableTest {
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private final Handler handler = new Handler(Looper.getMainLooper());

    private void post(int kind, Object target) {
        handler.post(new LoopRunnable(kind, target));
        main.idle();
    }

    /**
     * The next scheduled time is on the uptime clock, so subtracting uptimeMillis gives the delay
     * of the pending repost.
     */
    private long nextDelay() {
        return main.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void fontRequestKindReadsTheCallbackAndEnds() {
        // The target-first constructor yields kind 0, where run reads the request's callback; with
        // none set it ends without effect.
        LoopRunnable runnable = new LoopRunnable(new TypefaceRequest(), 7);
        runnable.run();
        assertEquals(0, runnable.kind); // the flag is ignored
    }

    @Test
    public void playerControlsRefreshOnMovesAndRepostByState() {
        PlayerControls controls = new PlayerControls();
        controls.player = new Player();
        // 61000 ms is shown as minutes and seconds, 01:01.
        controls.player.position = 61000;
        controls.player.state = 3;
        controls.player.playing = true;
        post(1, controls);
        assertEquals("01:01", controls.positionText);
        // Each pass reposts by state: 500 ms for state 3 while playing, 1000 ms for state 3 while
        // stopped, 200 ms for state 2, and nothing for state 4.
        assertEquals(500, nextDelay());
        controls.player.playing = false;
        controls.positionText = null;
        main.idleFor(Duration.ofMillis(500));
        assertNull(controls.positionText); // the position did not move
        assertEquals(1000, nextDelay());
        controls.player.state = 2;
        main.idleFor(Duration.ofMillis(1000));
        assertEquals(200, nextDelay());
        controls.player.state = 4;
        main.idleFor(Duration.ofMillis(200));
        // Duration.ZERO means nothing is scheduled.
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
        controls.player = null;
        // With no player the run returns without reposting.
        post(1, controls);
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
    }

    @Test
    public void autoScrollScrollsEachFrameUntilTheRampDownEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DropDownListView list = new DropDownListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(200, "")));
        activity.setContentView(list);
        main.idle();
        AutoScrollHelper helper = new AutoScrollHelper(list);
        // Velocity 2.0 scrolls toward the end of the 200-item list, and each frame reposts itself
        // while scrolling goes on.
        helper.scroller.targetVelocityY = 2.0f;
        helper.needsCancel = true;
        helper.start();
        main.idle(); // frames go on until the list's end, where it should no longer animate
        assertFalse(helper.animating);
        assertFalse(helper.needsCancel);
        // 199 is the last index of the 200 items.
        assertEquals(199, list.getLastVisiblePosition());
        // Stopped now with a 300 ms ramp-down, scrolling back up: it goes on until the ramp-down ends.
        helper.animating = true;
        helper.scroller.targetVelocityY = -2.0f;
        helper.scroller.stopTime = SystemClock.uptimeMillis();
        helper.scroller.effectiveRampDown = 300;
        // postOnAnimation queues the frame on the main looper, and idle keeps running the frames
        // as they repost.
        list.postOnAnimation(new LoopRunnable(2, helper));
        main.idle();
        assertFalse(helper.animating);
        assertTrue(list.getFirstVisiblePosition() > 0);
        // Not started: the scroller has no start time to measure from.
        helper.animating = true;
        helper.scroller.stopTime = -1;
        helper.scroller.deltaTime = 0;
        assertEquals("Cannot compute scroll delta before calling start()",
                assertThrows(RuntimeException.class, new LoopRunnable(2, helper)::run).getMessage());
    }

    @Test
    public void binderTaskDropsTheConnectionOfItsMessenger() {
        BinderTask task = new BinderTask();
        task.callbacks.messenger = new Messenger(handler);
        // Connections are keyed by binder, and only the entry whose key is the callbacks'
        // messenger binder must be dropped.
        task.service.connections.put(((Messenger) task.callbacks.messenger).getBinder(), "record");
        task.service.connections.put(new Messenger(new Handler(Looper.getMainLooper())).getBinder(), "other");
        post(3, task);
        assertEquals("[other]", task.service.connections.values().toString());
    }

    @Test
    public void liveDataPostedValueIsSetOnTheMainThreadOnly() {
        LiveData liveData = new LiveData();
        // postValue stores a pending value and posts a runnable; once it runs, mData holds the
        // value and the pending slot is reset to NOT_SET.
        liveData.postValue("first");
        main.idle();
        assertEquals("first", liveData.mData);
        assertSame(LiveData.NOT_SET, liveData.mPendingData);
        // While dispatching, the value is set and the dispatch is marked invalidated.
        liveData.mDispatchingValue = true;
        liveData.mPendingData = "third";
        new LoopRunnable(4, liveData).run();
        assertEquals("third", liveData.mData);
        assertTrue(liveData.mDispatchInvalidated);
        // Run off the main thread, the main-thread check throws IllegalStateException, which
        // FutureTask wraps in ExecutionException.
        FutureTask<Void> offMain = new FutureTask<>(new LoopRunnable(4, liveData), null);
        new Thread(offMain).start();
        assertTrue(assertThrows(ExecutionException.class, offMain::get).getCause() instanceof IllegalStateException);
        // An observer's entry throws by the first commit's design (its type was pruned).
        liveData.mDispatchingValue = false;
        liveData.mObservers.putIfAbsent("observer", "wrapper");
        assertThrows(ClassCastException.class, new LoopRunnable(4, liveData)::run);
    }

    @Test
    public void fastScrollerHidesFromStatesOneAndTwoOnly() {
        FastScroller scroller = new FastScroller();
        scroller.animationState = 1;
        scroller.showHideAnimator.start();
        // Ten main-looper tasks run show-animation frames before the hide is requested.
        for (int frame = 0; frame < 10; frame++) {
            main.runOneTask();
        }
        float shown = (Float) scroller.showHideAnimator.getAnimatedValue();
        new LoopRunnable(5, scroller).run(); // the hide goes on from where the show stands
        assertEquals(3, scroller.animationState);
        assertEquals(shown, (Float) scroller.showHideAnimator.getAnimatedValue(), 0.0f);
        assertEquals(500, scroller.showHideAnimator.getDuration());
        main.idle();
        assertEquals(0.0f, (Float) scroller.showHideAnimator.getAnimatedValue(), 0.0f);
        post(5, scroller); // state 3: nothing
        assertFalse(scroller.showHideAnimator.isRunning());
        scroller.animationState = 2;
        // State 2 also starts the hide and moves to state 3.
        new LoopRunnable(5, scroller).run();
        assertEquals(3, scroller.animationState);
        assertTrue(scroller.showHideAnimator.isRunning());
    }

    @Test
    public void itemAnimationsRunOnlyWhenNonePendingAndThrowOnItems() {
        RecyclerView recyclerView = new RecyclerView();
        // With no item animator set, the run must return without effect.
        post(6, recyclerView);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.mItemAnimator = animator;
        // An animator with nothing pending also returns quietly.
        post(6, recyclerView);
        // Each path with items throws by the first commit's design (their types were pruned).
        animator.pendingRemovals.add(new Object());
        // With only a removal pending, the run throws on that item.
        assertThrows(ClassCastException.class, new LoopRunnable(6, recyclerView)::run);
        animator.pendingRemovals.clear();
        animator.pendingMoves.add(new Object());
        assertThrows(NullPointerException.class, new LoopRunnable(6, recyclerView)::run);
        animator.pendingChanges.add(new Object());
        assertThrows(NullPointerException.class, new LoopRunnable(6, recyclerView)::run);
        animator.pendingAdditions.add(new Object());
        assertThrows(ClassCastException.class, new LoopRunnable(6, recyclerView)::run);
    }

    @Test
    public void staggeredGridChecksForGaps() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager();
        manager.spanStarts = new int[]{0, 40};
        // With span starts 0 and 40, the check ends by requesting a layout.
        post(7, manager);
        assertTrue(manager.layoutRequested);
    }

    @Test
    public void hoverRunnableIsClearedAndStateRefreshed() {
        DropDownListView list = new DropDownListView(RuntimeEnvironment.getApplication());
        StateListDrawable background = new StateListDrawable();
        ColorDrawable pressed = new ColorDrawable(1);
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        background.addState(new int[0], new ColorDrawable(2));
        list.setBackground(background);
        // With the field set before pressing, the list defers its pressed drawable state.
        list.resolveHoverRunnable = new LoopRunnable(9, list);
        list.setPressed(true);
        assertFalse(background.getCurrent() == pressed); // held back while the hover runnable is pending
        handler.post(list.resolveHoverRunnable);
        main.idle();
        // The run clears the field and then refreshes the drawable state, so the pressed drawable
        // shows.
        assertNull(list.resolveHoverRunnable);
        assertSame(pressed, background.getCurrent());
    }

    @Test
    public void toolbarOpensItsOverflowMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        MenuPresenter presenter = new MenuPresenter();
        presenter.menuView = anchor;
        Toolbar toolbar = new Toolbar();
        post(10, toolbar); // no menu view: nothing
        toolbar.mMenuView = new ActionMenuView();
        post(10, toolbar); // no presenter: nothing
        toolbar.mMenuView.mPresenter = presenter;
        post(10, toolbar);
        assertTrue(presenter.overflowPopup.isShowing());
        assertNull(presenter.postedOpenRunnable);
    }

    @Test
    public void deferredActionIsExecuted() {
        AtomicReference<String> ran = new AtomicReference<>();
        // post drains the looper, so the action has run before the assertion.
        post(11, new DeferredAction(() -> ran.set("ran")));
        assertEquals("ran", ran.get());
    }
}
