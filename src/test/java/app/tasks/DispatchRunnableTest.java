/*
 * Exercises each DispatchRunnable kind against the component it drives: typeface delivery, a value
 * consumer, delayed work scheduling, foreground constraint tracking, serial execution, media
 * session tokens, coroutine resumption, a limited dispatcher's worker and an overflow popup. Some
 * tests call run directly. Others post the runnable to the main looper and drain it through
 * Robolectric's shadow, and a few drive a component whose own code posts it. Helpers build a
 * suspended coroutine, a session token and a foreground dispatcher with one running spec.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.session.MediaSession;
import android.os.*;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.widget.TextView;

import executors.*;
import fontrequests.TypefaceRequest;
import foreground.ForegroundDispatcher;
import internals.LimitedDispatcher;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.*;
import kotlinx.coroutines.android.*;
import kotlinx.coroutines.flow.StateFlowKt;
import media.FrameworkMediaService;
import mediaservice.MediaServiceImpl;
import processing.*;
import scheduling.*;
import widgets.*;
import workspec.WorkSpec;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    private final Handler main = new Handler(Looper.getMainLooper());

    private static void idle() {
        // Runs every task now due on the main looper, so posted runnables have taken effect before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MediaSession.Token sessionToken() {
        return new MediaSession(RuntimeEnvironment.getApplication(), "t").getSessionToken();
    }

    /** A coroutine on d, suspended on the cancellable continuation put in out[0] once d runs it. */
    private static Job suspended(CoroutineDispatcher d, CancellableContinuation<?>[] out) {
        // With DEFAULT start the block goes through d's dispatch, so out[0] is filled only after d
        // runs it; with a queue-backed executor the caller must poll and run that task first.
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(d), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> CancellableContinuationKt.suspendCancellableCoroutine(cc -> {
                    out[0] = cc;
                    return Unit.INSTANCE;
                }, c));
    }

    private static ForegroundDispatcher foreground(WorkSpec running) {
        Processor processor = new Processor();
        // The spec is registered as running under its id; kind 3 looks ids up here, so an id
        // missing from this map is ignored.
        processor.runningWorkers.put(running.id, new WorkerWrapper(running));
        return new ForegroundDispatcher(new WorkManager(processor), new TaskExecutor(Dispatchers.getUnconfined()),
                StateFlowKt.MutableStateFlow(Set.of("charging")));
    }

    @Test
    public void kind0HandsTypefaceToTextHelperWhoseDefaultKindAppliesIt() {
        TextView textView = new TextView(RuntimeEnvironment.getApplication());
        TextHelper helper = new TextHelper(textView);
        // Marks the helper as waiting for an async font, which delivery needs before it applies
        // anything.
        helper.asyncFontPending = true;
        TypefaceRequest request = new TypefaceRequest();
        request.callback = helper;
        main.post(new DispatchRunnable(request, 0, Typeface.MONOSPACE));
        idle();
        assertSame(Typeface.MONOSPACE, textView.getTypeface());
        assertSame(Typeface.MONOSPACE, helper.fontTypeface);
    }

    @Test
    public void kind1HandsArgumentToConsumer() {
        List<Object> got = new ArrayList<>();
        // The cast gives the method reference its target type.
        new DispatchRunnable((ValueConsumer) got::add, 1, "value").run();
        assertEquals(List.of("value"), got);
    }

    @Test
    public void kind2LogsAndSchedules() {
        Scheduler scheduler = new Scheduler();
        WorkSpec spec = new WorkSpec("w1", 0, Set.of());
        // Posted 1000 ms ahead, and the clock is advanced exactly one second, so the runnable
        // fires at its due time.
        main.postDelayed(new DispatchRunnable(spec, 2, new DelayedWorkTracker(scheduler)), 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(spec, scheduler.scheduled.peek());
        assertEquals("Scheduling work w1", ShadowLog.getLogsForTag(DelayedWorkTracker.TAG).get(0).msg);
    }

    @Test
    public void kind3TracksConstraintsOfRunningSpec() {
        WorkSpec spec = new WorkSpec("a", 2, Set.of("charging"));
        ForegroundDispatcher dispatcher = foreground(spec);
        // The running spec has a constraint, so kind 3 keys it by the pair ("a", 2) from the spec
        // and starts a tracking job that stays active.
        new DispatchRunnable("a", 3, dispatcher).run();
        assertSame(spec, dispatcher.workSpecById.get(Map.entry("a", 2)));
        assertTrue(dispatcher.trackedWorkSpecs.get(Map.entry("a", 2)).isActive());
    }

    @Test
    public void kind4RunsTaskAndSchedulesNextEvenWhenItThrows() {
        ArrayDeque<Runnable> queue = new ArrayDeque<>();
        // The executor hands its work to this queue instead of a thread, so each step runs by hand
        // and the order can be checked.
        SerialExecutor serial = new SerialExecutor(queue::add);
        List<String> ran = new ArrayList<>();
        serial.execute(() -> {
            throw new IllegalStateException();
        });
        serial.execute(() -> ran.add("second"));
        // The first task's exception leaves run, yet the next task must already be in the queue
        // for the following poll.
        assertThrows(IllegalStateException.class, queue.poll()::run);
        queue.poll().run();
        assertEquals(List.of("second"), ran);
        assertTrue(queue.isEmpty());
    }

    @Test
    public void kind5PatchesQueuedExtrasAndSetsSessionToken() {
        MediaSession.Token framework = sessionToken();
        Binder binder = new Binder();
        MediaServiceImpl service = new MediaServiceImpl(new FrameworkMediaService());
        Bundle a = new Bundle();
        Bundle b = new Bundle();
        service.rootExtrasList.addAll(List.of(a, b));
        // The compat token pairs the framework token with a lambda returning the binder. Kind 5
        // writes that binder into every queued root-extras bundle, empties the queue and gives the
        // service the framework token.
        main.post(new DispatchRunnable(new MediaSessionCompat.Token(framework, () -> binder), 5, service));
        idle();
        assertSame(binder, a.getBinder("extra_session_binder"));
        assertSame(binder, b.getBinder("extra_session_binder"));
        assertTrue(service.rootExtrasList.isEmpty());
        assertSame(framework, service.frameworkService.getSessionToken());
    }

    @Test
    public void kinds6And7ResumeUndispatched() throws Exception {
        ArrayDeque<Runnable> queue = new ArrayDeque<>();
        CoroutineDispatcher executorDispatcher = ExecutorsKt.from(queue::add);
        CancellableContinuation<?>[] cont = new CancellableContinuation<?>[1];
        Job job = suspended(executorDispatcher, cont);
        // This first task starts the coroutine, which suspends and stores its continuation;
        // cont[0] is null until then.
        queue.poll().run();
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // Run from a scheduler thread rather than the dispatcher's queue; get blocks until the
        // runnable has finished, so the job's state is settled before the asserts.
        scheduler.schedule(new DispatchRunnable(cont[0], executorDispatcher, 6, false), 1, TimeUnit.MILLISECONDS).get();
        scheduler.shutdown();
        assertTrue(job.isCompleted());
        assertTrue(queue.isEmpty()); // resumed in place, not dispatched

        HandlerDispatcher handlerDispatcher = HandlerDispatcherKt.from(main);
        job = suspended(handlerDispatcher, cont);
        idle();
        main.postDelayed(new DispatchRunnable(cont[0], 7, handlerDispatcher), 100);
        // runOneTask advances to the 100 ms runnable and runs only it, so the job must complete
        // without any further posted task.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(job.isCompleted());
    }

    @Test
    public void kind8RunsQueueReportsThrowsAndYieldsAfter16() {
        ArrayDeque<Runnable> queue = new ArrayDeque<>();
        LimitedDispatcher limited = new LimitedDispatcher(ExecutorsKt.from(queue::add));
        List<Integer> ran = new ArrayList<>();
        List<Throwable> reported = new ArrayList<>();
        RuntimeException boom = new RuntimeException();
        limited.dispatch(EmptyCoroutineContext.INSTANCE, () -> {
            throw boom;
        });
        // Tasks 2 to 17 join the throwing task 1 before any worker runs, making seventeen queued
        // tasks.
        for (int i = 2; i <= 17; i++) {
            int n = i;
            limited.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.add(n));
        }
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler old = thread.getUncaughtExceptionHandler();
        // The worker reports a task's exception to the current thread's uncaught-exception handler
        // and goes on, so a capturing handler is installed and restored in finally.
        thread.setUncaughtExceptionHandler((t, e) -> reported.add(e));
        try {
            queue.poll().run();
        } finally {
            thread.setUncaughtExceptionHandler(old);
        }
        assertEquals(List.of(boom), reported);
        assertEquals(15, ran.size()); // tasks 1..16 ran, the worker went back with the 17th
        // The worker re-queued after sixteen tasks runs the 17th and leaves nothing behind.
        queue.poll().run();
        assertEquals(Integer.valueOf(17), ran.get(15));
        assertTrue(queue.isEmpty());
    }

    @Test
    public void kind9ShowsOverflowWhileAttachedAndAlwaysClearsPostedRunnable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View menuView = new View(activity);
        activity.setContentView(menuView);
        MenuPresenter presenter = new MenuPresenter();
        presenter.menuView = menuView;
        presenter.showOverflowMenu();
        idle();
        // The posted open ran while the view was attached, so the popup shows and the posted
        // reference is cleared.
        assertTrue(presenter.overflowPopup.isShowing());
        assertNull(presenter.postedOpenRunnable);
        presenter.overflowPopup.dismiss();

        // Detached before the posted open runs: not shown, still cleared.
        MenuPresenter detached = new MenuPresenter();
        detached.menuView = menuView;
        detached.showOverflowMenu();
        // The posted runnable's target exposes the popup it will open, so that popup can be
        // checked after detaching.
        OverflowPopup popup = (OverflowPopup) ((DispatchRunnable) detached.postedOpenRunnable).target;
        // Replacing the content view detaches menuView before the queued open runs.
        activity.setContentView(new View(activity));
        idle();
        assertFalse(popup.isShowing());
        assertNull(detached.overflowPopup);
        assertNull(detached.postedOpenRunnable);
    }

    @Test
    public void untrackedSpecsAndTokenWithoutBinderOrExtras() {
        ForegroundDispatcher dispatcher = foreground(new WorkSpec("b", 0, Set.of()));
        new DispatchRunnable("b", 3, dispatcher).run(); // running, no constraints
        new DispatchRunnable("c", 3, dispatcher).run(); // not running
        assertTrue(dispatcher.workSpecById.isEmpty());
        assertTrue(dispatcher.trackedWorkSpecs.isEmpty());

        MediaSession.Token framework = sessionToken();
        MediaServiceImpl service = new MediaServiceImpl(new FrameworkMediaService());
        Bundle extras = new Bundle();
        service.rootExtrasList.add(extras);
        // With a null binder supplier the bundle gets no binder, yet the queue is still emptied
        // and the token still set.
        new DispatchRunnable(new MediaSessionCompat.Token(framework, null), 5, service).run();
        assertNull(extras.getBinder("extra_session_binder"));
        assertTrue(service.rootExtrasList.isEmpty());
        assertSame(framework, service.frameworkService.getSessionToken());
        MediaServiceImpl empty = new MediaServiceImpl(new FrameworkMediaService());
        // An empty extras queue still lets the framework token be set.
        new DispatchRunnable(new MediaSessionCompat.Token(framework, Binder::new), 5, empty).run();
        assertSame(framework, empty.frameworkService.getSessionToken());
    }

    @Test
    public void typefaceDroppedWithoutCallbackOrWaitingHelper() {
        // A request without a callback drops the typeface without failing.
        new DispatchRunnable(new TypefaceRequest(), 0, Typeface.MONOSPACE).run();
        TextView textView = new TextView(RuntimeEnvironment.getApplication());
        TextHelper notWaiting = new TextHelper(textView);
        // Kind 10 reaches the helper through a weak reference and applies the font only to a
        // helper that is waiting for one.
        new DispatchRunnable(new WeakReference<>(notWaiting), 10, Typeface.MONOSPACE).run();
        assertNull(notWaiting.fontTypeface);
        TextHelper gone = new TextHelper(textView);
        gone.asyncFontPending = true;
        WeakReference<TextHelper> ref = new WeakReference<>(gone);
        // A cleared reference behaves like a collected helper, so the font reaches neither the
        // helper nor the view.
        ref.clear();
        new DispatchRunnable(ref, 10, Typeface.MONOSPACE).run();
        assertNull(gone.fontTypeface);
        assertNotSame(Typeface.MONOSPACE, textView.getTypeface());
    }
}
