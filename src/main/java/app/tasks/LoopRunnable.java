/*
 * Runs one of fourteen deferred or repeating actions chosen by kind: kinds 0 to 12 each have a
 * case, and any other kind runs the lock-screen refresh. Several cases repeat by posting this same
 * instance again: player progress polling, auto-scroll animation frames, the blocked-app usage
 * tick every 10 seconds and the lock-screen refresh every 5 seconds. Case 8 opens a transaction,
 * calls checkUpdatedTables inside it and then notifies observers with the table ids it returns.
 * The usage tick and the lock screen share counters in one shared-preferences file: the tick adds
 * to the used milliseconds, and the lock screen compares that total with the allowance.
 */
package app.tasks;

import android.accessibilityservice.AccessibilityService;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.lockscreen.LockableApp;

import archcollections.IteratorWithAdditions;
import archcollections.MapIterator;
import archcollections.SafeIterableMap;

import archexecutor.ArchTaskExecutor;

import autoscroll.AutoScrollHelper;
import autoscroll.ClampedScroller;

import deferred.DeferredAction;

import kotlin.collections.EmptySet;

import fontrequests.TypefaceRequest;

import internals.SqlQuery;

import kotlin.jvm.internal.Intrinsics;

import ir.welnenor.goosh_bedeh.AppBlockAccessibilityService;
import ir.welnenor.goosh_bedeh.LockActivity;

import kotlin.io.CloseableKt;
import kotlinhelpers.KotlinHelpers;

import media.BinderTask;

import outline.Outlines;

import playback.Player;

import playercontrols.PlayerControls;

import recycler.DefaultItemAnimator;
import recycler.FastScroller;
import recycler.ItemAnimator;

import room.InvalidationTracker;
import room.ObserverWrapper;

import scrolllock.ScrollLockPrefs;

import setbuilders.SetBuilder;

import sqlite.SqlStatement;
import sqlite.WritableDatabase;

import widgets.DropDownListView;
import widgets.MenuPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

public final class LoopRunnable implements Runnable {
    /**
     * Picks the branch in run and is fixed at construction.
     */
    public final int kind;
    /**
     * Cast by each case to the type that case needs, so it must match the kind.
     */
    public final Object target;

    public LoopRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Reads the ids of invalidated tables and clears their flags.
    public SetBuilder checkUpdatedTables() {
        // Meant to run inside the transaction case 8 opens, so reading the rows and resetting
        // their flags happen atomically. Each row's first column is collected as a table id.
        InvalidationTracker tracker = (InvalidationTracker) target;
        SetBuilder tableIds = new SetBuilder();
        Cursor cursor = tracker.database.query(new SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 2));
        try {
            while (cursor.moveToNext()) {
                tableIds.add(cursor.getInt(0));
            }
        } catch (Throwable th) {
            // On failure the cursor is closed with the thrown error attached and the error is
            // rethrown. On success it is closed on the plain path after the loop.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(cursor, th);
            }
        }
        cursor.close();
        SetBuilder invalidated = KotlinHelpers.build(tableIds);
        // The cleanup statement runs only when at least one table was invalidated. A null
        // statement then throws IllegalStateException, which case 8 catches and turns into an
        // empty set.
        if (!invalidated.backing.isEmpty()) {
            if (((InvalidationTracker) target).cleanupStatement == null) {
                throw new IllegalStateException("Required value was null.");
            }
            SqlStatement statement = ((InvalidationTracker) target).cleanupStatement;
            if (statement == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            statement.executeUpdateDelete();
            return invalidated;
        }
        return invalidated;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Object callback = ((TypefaceRequest) target).callback;
                return;
            }
            case 1: {
                PlayerControls controls = (PlayerControls) target;
                // Polling stops for good once the player is null.
                Handler handler = controls.progressHandler;
                Player player = controls.player;
                if (player != null) {
                    // Controls are refreshed only when the position moved since the last refresh.
                    if (player.getCurrentPosition() != controls.lastPosition) {
                        controls.refresh();
                    }
                    int state = controls.player.getPlaybackState();
                    // Repost delay depends on playback state: state 2 polls every 200 ms, and
                    // state 3 polls every 500 ms while playing and 1000 ms otherwise. Any other
                    // state stops the loop.
                    if (state != 2) {
                        if (state == 3) {
                            if (controls.player.isPlaying()) {
                                handler.postDelayed(this, 500L);
                            } else {
                                handler.postDelayed(this, 1000L);
                            }
                        }
                    } else {
                        handler.postDelayed(this, 200L);
                    }
                }
                return;
            }
            case 2: {
                AutoScrollHelper helper = (AutoScrollHelper) target;
                DropDownListView view = helper.target;
                ClampedScroller scroller = helper.scroller;
                // Nothing happens unless the helper is animating; each frame posts the next one
                // until animation stops.
                if (helper.animating) {
                    if (helper.needsReset) {
                        // A reset restarts the scroller clock at the current time, with no stop
                        // time yet and the stop value at 0.5.
                        helper.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = currentAnimationTimeMillis;
                        scroller.stopTime = -1L;
                        scroller.deltaTime = currentAnimationTimeMillis;
                        scroller.stopValue = 0.5f;
                    }
                    // The loop continues while no stop time is set, or until the ramp-down period
                    // after the stop time has passed. After that, animating is cleared and no
                    // further frame is posted.
                    if (scroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.effectiveRampDown) {
                        if (!helper.shouldAnimate()) {
                            helper.animating = false;
                        } else {
                            if (helper.needsCancel) {
                                // The cancel event is sent once, so the list drops any touch it
                                // was tracking before scrolling takes over.
                                helper.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                                view.onTouchEvent(obtain);
                                obtain.recycle();
                            }
                            long lastTime = scroller.deltaTime;
                            // A zero delta time means the scroller was never started; a reset sets
                            // it to the current time.
                            if (lastTime == 0) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.getValueAt(currentAnimationTimeMillis2);
                            long elapsed = currentAnimationTimeMillis2 - scroller.deltaTime;
                            scroller.deltaTime = currentAnimationTimeMillis2;
                            // The factor 4v(1 - v) peaks at 1 when v is 0.5. For example, 16 ms
                            // elapsed, v = 0.5 and a target velocity of 0.2 give 16 × 1 × 0.2 =
                            // 3.2, which truncates to a 3-pixel scroll.
                            int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.targetVelocityY);
                            helper.listView.scrollListBy(delta);
                            view.postOnAnimation(this);
                        }
                    } else {
                        helper.animating = false;
                    }
                }
                return;
            }
            case 3: {
                BinderTask task = (BinderTask) target;
                // The connection is keyed by the binder of the callback's messenger, so this drops
                // exactly that client.
                task.service.connections.remove(((Messenger) task.callbacks.messenger).getBinder());
                return;
            }
            case 4: {
                Object pendingData;
                // The pending value is taken and reset to NOT_SET under the data lock, so a value
                // posted later is seen as a new post rather than merged with this one.
                synchronized (((LiveData) target).mDataLock) {
                    pendingData = ((LiveData) target).mPendingData;
                    ((LiveData) target).mPendingData = LiveData.NOT_SET;
                }
                LiveData liveData = (LiveData) target;
                liveData.getClass();
                ArchTaskExecutor.getInstance().delegate.getClass();
                // Setting the value is allowed only on the main looper's thread; any other thread
                // throws.
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    throw new IllegalStateException("Cannot invoke setValue on a background thread");
                }
                liveData.mData = pendingData;
                // A set made while a dispatch is already running only marks that dispatch
                // invalidated, and the outer do-while loop then dispatches again with the newest
                // value.
                if (liveData.mDispatchingValue) {
                    liveData.mDispatchInvalidated = true;
                } else {
                    liveData.mDispatchingValue = true;
                    do {
                        liveData.mDispatchInvalidated = false;
                        SafeIterableMap observers = liveData.mObservers;
                        observers.getClass();
                        IteratorWithAdditions iterator = new IteratorWithAdditions(observers);
                        observers.iterators.put(iterator, Boolean.FALSE);
                        if (iterator.hasNext()) {
                            ((Map.Entry) iterator.next()).getValue().getClass();
                            throw new ClassCastException();
                        }
                    } while (liveData.mDispatchInvalidated);
                    liveData.mDispatchingValue = false;
                }
                return;
            }
            case 5: {
                FastScroller fastScroller = (FastScroller) target;
                ValueAnimator valueAnimator = fastScroller.showHideAnimator;
                int state = fastScroller.animationState;
                // State 1 first cancels the running animator. States 1 and 2 then fade from the
                // current animated value to 0 over 500 ms and mark state 3. Any other state leaves
                // the scroller alone.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                fastScroller.animationState = 3;
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            }
            case 6: {
                ItemAnimator itemAnimator = ((RecyclerView) target).mItemAnimator;
                // Runs only when the recycler has an item animator, and does work only when at
                // least one of the four pending lists is non-empty.
                if (itemAnimator != null) {
                    DefaultItemAnimator animator = (DefaultItemAnimator) itemAnimator;
                    ArrayList pendingRemovals = animator.pendingRemovals;
                    ArrayList additionsList = animator.additionsList;
                    ArrayList changesList = animator.changesList;
                    ArrayList movesList = animator.movesList;
                    boolean removalsEmpty = pendingRemovals.isEmpty();
                    ArrayList pendingMoves = animator.pendingMoves;
                    boolean movesEmpty = pendingMoves.isEmpty();
                    ArrayList pendingChanges = animator.pendingChanges;
                    boolean changesEmpty = pendingChanges.isEmpty();
                    ArrayList pendingAdditions = animator.pendingAdditions;
                    boolean additionsEmpty = pendingAdditions.isEmpty();
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        Iterator iterator = pendingRemovals.iterator();
                        if (iterator.hasNext()) {
                            iterator.next().getClass();
                            throw new ClassCastException();
                        }
                        pendingRemovals.clear();
                        // Pending moves are copied into a batch that is added to the moves list,
                        // and the pending list is cleared. An empty batch is then removed from the
                        // moves list again; changes and additions follow the same pattern.
                        if (!movesEmpty) {
                            ArrayList moves = new ArrayList<>();
                            moves.addAll(pendingMoves);
                            movesList.add(moves);
                            pendingMoves.clear();
                            if (!removalsEmpty) {
                                Outlines.consume(moves.get(0));
                                throw null;
                            }
                            Iterator movesIterator = moves.iterator();
                            if (movesIterator.hasNext()) {
                                Outlines.consume(movesIterator.next());
                                throw null;
                            }
                            moves.clear();
                            movesList.remove(moves);
                        }
                        if (!changesEmpty) {
                            ArrayList changes = new ArrayList<>();
                            changes.addAll(pendingChanges);
                            changesList.add(changes);
                            pendingChanges.clear();
                            if (!removalsEmpty) {
                                Outlines.consume(changes.get(0));
                                throw null;
                            }
                            if (changes.size() > 0) {
                                Outlines.consume(changes.get(0));
                                throw null;
                            }
                            changes.clear();
                            changesList.remove(changes);
                        }
                        if (!additionsEmpty) {
                            ArrayList additions = new ArrayList<>();
                            additions.addAll(pendingAdditions);
                            additionsList.add(additions);
                            pendingAdditions.clear();
                            if (!removalsEmpty || !movesEmpty || !changesEmpty) {
                                Math.max(!movesEmpty ? animator.moveDuration : 0L, !changesEmpty ? animator.changeDuration : 0L);
                                throw Outlines.failAt(0, additions);
                            }
                            Iterator additionsIterator = additions.iterator();
                            if (additionsIterator.hasNext()) {
                                additionsIterator.next().getClass();
                                throw new ClassCastException();
                            }
                            additions.clear();
                            additionsList.remove(additions);
                        }
                    }
                }
                return;
            }
            case 7:
                ((StaggeredGridLayoutManager) target).checkForGaps();
                return;
            case 8: {
                // Refresh invalidated tables and notify the registered observers.
                Lock readLock = ((InvalidationTracker) target).database.closeLock.readLock();
                // The close lock's read lock is held during the refresh so the database is not
                // closed midway. The finally block releases it on every path.
                readLock.lock();
                Set invalidatedTables;
                refresh: {
                    try {
                        // A refresh happens only when initialization succeeds, the pending flag is
                        // atomically switched from true to false, and the writable database has no
                        // open transaction. The flag switch merges several requests into one
                        // refresh. If any check fails, the method returns without notifying
                        // observers.
                        if (((InvalidationTracker) target).ensureInitialization()
                                && ((InvalidationTracker) target).pendingRefresh.compareAndSet(true, false)
                                && !((InvalidationTracker) target).database.getOpenHelper().getWritableDatabase().inTransaction()) {
                            WritableDatabase db = ((InvalidationTracker) target).database.getOpenHelper().getWritableDatabase();
                            // A non-exclusive transaction wraps reading the log and clearing its
                            // flags, which checkUpdatedTables requires.
                            db.beginTransactionNonExclusive();
                            try {
                                invalidatedTables = checkUpdatedTables();
                                db.setTransactionSuccessful();
                            } finally {
                                db.endTransaction();
                            }
                            break refresh;
                        }
                    } catch (IllegalStateException e) {
                        // A closed or failing database is only logged. The empty set that results
                        // means no observer is notified.
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                        invalidatedTables = EmptySet.INSTANCE;
                        break refresh;
                    } catch (SQLiteException e8) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e8);
                        invalidatedTables = EmptySet.INSTANCE;
                        break refresh;
                    } finally {
                        readLock.unlock();
                    }
                    return;
                }
                // Observers are notified one by one while the observer map is locked, and each
                // receives the same set of table ids.
                if (!invalidatedTables.isEmpty()) {
                    InvalidationTracker tracker = (InvalidationTracker) target;
                    synchronized (tracker.observerMap) {
                        Iterator iterator = tracker.observerMap.iterator();
                        while (true) {
                            MapIterator entries = (MapIterator) iterator;
                            if (!entries.hasNext()) {
                                return;
                            }
                            ((ObserverWrapper) ((Map.Entry) entries.next()).getValue()).notifyByTableInvalidStatus(invalidatedTables);
                        }
                    }
                }
                return;
            }
            case 9: {
                DropDownListView listView = (DropDownListView) target;
                // Clearing the reference lets a new hover runnable be posted before the drawable
                // state is refreshed.
                listView.resolveHoverRunnable = null;
                listView.drawableStateChanged();
                return;
            }
            case 10: {
                ActionMenuView actionMenuView = ((Toolbar) target).mMenuView;
                // Does nothing if the toolbar has no menu view or the menu view has no presenter.
                if (actionMenuView != null) {
                    MenuPresenter presenter = actionMenuView.mPresenter;
                    if (presenter != null) {
                        presenter.showOverflowMenu();
                    }
                }
                return;
            }
            case 11:
                ((DeferredAction) target).execute();
                return;
            case 12: {
                AppBlockAccessibilityService appBlockAccessibilityService = (AppBlockAccessibilityService) target;
                LockableApp blockedApp = appBlockAccessibilityService.blockedApp;
                if (blockedApp != null) {
                    // Uses elapsedRealtime, so time spent asleep still counts toward usage.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    SharedPreferences sharedPref = appBlockAccessibilityService.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
                    ScrollLockPrefs.prepare(sharedPref);
                    SharedPreferences.Editor edit = sharedPref.edit();
                    long usedMs = sharedPref.getLong("flutter.scroll_lock_used_ms", 0L);
                    // Adds the time since the last tick to the stored total, then moves the start
                    // mark to now so the next tick counts only new time. For example, 60000 ms
                    // used, a start mark of 100000 and now at 110000 store 70000.
                    edit.putLong("flutter.scroll_lock_used_ms", elapsedRealtime - appBlockAccessibilityService.blockStartMs + usedMs).apply();
                    appBlockAccessibilityService.blockStartMs = elapsedRealtime;
                    if (AppBlockAccessibilityService.isQuotaExhausted(sharedPref)) {
                        appBlockAccessibilityService.stopTracking();
                        appBlockAccessibilityService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);
                        // Sends the user home and opens the lock screen with the app's name.
                        // NEW_TASK is needed to start an activity from a service context, and
                        // CLEAR_TOP reuses a lock screen that is already open.
                        appBlockAccessibilityService.startActivity(new Intent(appBlockAccessibilityService, LockActivity.class)
                                .putExtra("app_name", blockedApp.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                    // blockedApp is read again after the quota step, so the tick stops repeating
                    // once it has become null.
                    if (appBlockAccessibilityService.blockedApp != null) {
                        appBlockAccessibilityService.handler.postDelayed(this, 10000L);
                    }
                }
                return;
            }
            default: {
                LockActivity lockActivity = (LockActivity) target;
                SharedPreferences sharedPref2 = lockActivity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
                ScrollLockPrefs.prepare(sharedPref2);
                // The required minutes and the cycle length come from the same key, both
                // defaulting to 10 minutes.
                long requiredMin = sharedPref2.getLong("flutter.scroll_lock_listen_req_min", 10L);
                long grantMin = sharedPref2.getLong("flutter.scroll_lock_grant_min", 15L);
                long listenedMin = 0;
                long baselineMs = sharedPref2.getLong("flutter.scroll_lock_baseline_ms", -1L);
                long cycleMs = sharedPref2.getLong("flutter.scroll_lock_listen_req_min", 10L) * 60000;
                // A negative baseline, the default of -1, or a cycle of zero or less leaves the
                // listened minutes at 0.
                if (baselineMs >= 0 && cycleMs > 0) {
                    long sinceBaseline = sharedPref2.getLong("flutter.scroll_lock_listened_ms", 0L) - baselineMs;
                    if (sinceBaseline > 0) {
                        // Only progress within the current cycle counts. For example, a baseline
                        // of 0, 1500000 ms listened and a 600000 ms cycle leave a remainder of
                        // 300000 ms, which is 5 minutes.
                        listenedMin = (sinceBaseline % cycleMs) / 60000;
                    }
                }
                // Selects between two fixed texts for both the title and the hint.
                boolean hasExtraTime = sharedPref2.getLong("flutter.scroll_lock_used_ms", 0L) < ScrollLockPrefs.allowedUsageMs(sharedPref2);
                TextView title = lockActivity.titleView;
                // Each view must be set before this runs; a missing one throws an
                // uninitialized-property exception.
                if (title == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("title");
                    throw null;
                }
                title.setText(hasExtraTime
                        ? "\u0648\u0642\u062a \u0627\u0636\u0627\u0641\u0647 \u06af\u0631\u0641\u062a\u06cc"
                        : "\u0648\u0642\u062a " + lockActivity.appName + " \u062a\u0645\u0648\u0645 \u0634\u062f");
                TextView progressText = lockActivity.progressText;
                if (progressText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressText");
                    throw null;
                }
                progressText.setText(ScrollLockPrefs.formatNumber(listenedMin) + " \u0627\u0632 "
                        + ScrollLockPrefs.formatNumber(requiredMin) + " \u062f\u0642\u06cc\u0642\u0647");
                ProgressBar bar = lockActivity.progressBar;
                if (bar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bar");
                    throw null;
                }
                // Integer percent, truncated: 5 of 10 minutes gives 50. A required value of zero
                // shows 0 instead of dividing by zero.
                bar.setProgress(requiredMin > 0L ? (int) (listenedMin * 100 / requiredMin) : 0);
                TextView hint = lockActivity.hintView;
                if (hint == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hint");
                    throw null;
                }
                hint.setText(hasExtraTime
                        ? "\u0645\u06cc\u200c\u062a\u0648\u0646\u06cc \u0628\u0631\u06af\u0631\u062f\u06cc\u061b "
                        + ScrollLockPrefs.formatNumber(grantMin)
                        + " \u062f\u0642\u06cc\u0642\u0647\u200c\u06cc \u062f\u06cc\u06af\u0647 \u0648\u0642\u062a \u062f\u0627\u0631\u06cc."
                        : "\u0647\u0631 " + ScrollLockPrefs.formatNumber(requiredMin)
                        + " \u062f\u0642\u06cc\u0642\u0647 \u06af\u0648\u0634 \u062f\u0627\u062f\u0646\u060c "
                        + ScrollLockPrefs.formatNumber(grantMin)
                        + " \u062f\u0642\u06cc\u0642\u0647 \u0648\u0642\u062a \u0645\u06cc\u200c\u062f\u0647.");
                // Reposts itself every time, so the screen keeps refreshing every 5 seconds while
                // the handler holds this runnable.
                lockActivity.mainHandler.postDelayed(this, 5000L);
                return;
            }
        }
    }

    /**
     * Always builds kind 0 with the request as target.
     */
    public LoopRunnable(TypefaceRequest request, int flag) {
        this.kind = 0;
        this.target = request;
    }
}
