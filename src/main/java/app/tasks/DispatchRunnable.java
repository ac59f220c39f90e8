/*
 * Runs one of eleven small deferred actions, chosen by kind, on two stored objects: kinds 0 to 9
 * each have a case and any other kind falls to the last one. Each case casts target and argument
 * to the exact types it expects, so whoever builds an instance must pair the kind with matching
 * objects. Most cases finish in one pass. Case 4 always asks its serial executor to schedule the
 * next task. Case 8 drains a queue by replacing target with each next task and may dispatch this
 * same instance again.
 */
package app.tasks;

import android.graphics.Typeface;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.IInterface;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;

import constraints.ConstraintTracking;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.Job;

import executors.SerialExecutor;

import fontcallbacks.TypefaceCallback;

import fontrequests.TypefaceRequest;

import foreground.ForegroundDispatcher;

import kotlinx.coroutines.android.HandlerDispatcher;

import internals.LimitedDispatcher;

import logging.Logger;

import media.FrameworkMediaService;

import mediaservice.MediaServiceImpl;

import processing.Processor;
import processing.WorkerWrapper;

import scheduling.DelayedWorkTracker;

import widgets.MenuPresenter;
import widgets.OverflowPopup;
import widgets.TextHelper;

import workspec.WorkSpec;
import workspec.WorkSpecIds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run; it never changes after construction.
     */
    public final int kind;
    /**
     * Left non-final because case 8 overwrites it with each next queued task, so a re-dispatched
     * run continues with the task still pending.
     */
    public Object target;
    public final Object argument;

    /**
     * Takes the argument first, unlike the three-argument constructor below, which takes the
     * target first; both fill the same three fields.
     */
    public DispatchRunnable(Object argument, Object target, int kind, boolean swapped) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        // The casts inside each case fail with ClassCastException if kind and the stored objects
        // do not match.
        switch (kind) {
            case 0: {
                TypefaceRequest request = (TypefaceRequest) target;
                Typeface typeface = (Typeface) argument;
                // A request without a callback simply drops the loaded typeface.
                TypefaceCallback callback = (TypefaceCallback) request.callback;
                if (callback != null) {
                    callback.onTypefaceLoaded(typeface);
                }
                return;
            }
            case 1:
                ((ValueConsumer) target).accept(argument);
                return;
            case 2: {
                Logger logger = Logger.get();
                String tag = DelayedWorkTracker.TAG;
                WorkSpec workSpec = (WorkSpec) target;
                // Logs first, then hands the work spec to the scheduler held by the delayed
                // tracker passed as argument.
                logger.debug(tag, "Scheduling work " + workSpec.id);
                ((DelayedWorkTracker) argument).scheduler.schedule(workSpec);
                return;
            }
            case 3: {
                // The spec is read under the processor lock, but registration happens later under
                // a separate dispatcher lock, so the two locks are never held at once.
                Processor processor = ((ForegroundDispatcher) argument).workManager.processor;
                String workSpecId = (String) target;
                Object processorLock = processor.lock;
                WorkSpec workSpec;
                synchronized (processorLock) {
                    WorkerWrapper wrapper = processor.getWorkerWrapper(workSpecId);
                    if (wrapper != null) {
                        workSpec = wrapper.workSpec;
                    } else {
                        workSpec = null;
                    }
                }
                // Work the processor no longer knows, or that has no constraints, is not tracked
                // at all.
                if (workSpec != null && workSpec.hasConstraints()) {
                    Object dispatcherLock = ((ForegroundDispatcher) argument).lock;
                    synchronized (dispatcherLock) {
                        ((ForegroundDispatcher) argument).workSpecById.put(WorkSpecIds.generationalId(workSpec), workSpec);
                        ForegroundDispatcher dispatcher = (ForegroundDispatcher) argument;
                        Job job = ConstraintTracking.listen(dispatcher.constraintsTracker, workSpec,
                                (CoroutineDispatcher) dispatcher.taskExecutor.taskDispatcher, dispatcher);
                        ((ForegroundDispatcher) argument).trackedWorkSpecs.put(WorkSpecIds.generationalId(workSpec), job);
                    }
                }
                return;
            }
            case 4:
                // The finally block makes the executor schedule its next task even when this one
                // throws, so one failing task does not stall the serial queue.
                try {
                    ((Runnable) argument).run();
                } finally {
                    synchronized (((SerialExecutor) target).lock) {
                        ((SerialExecutor) target).scheduleNext();
                    }
                }
                return;
            case 5: {
                MediaServiceImpl service = (MediaServiceImpl) argument;
                MediaSessionCompat.Token token = (MediaSessionCompat.Token) target;
                ArrayList extrasList = (ArrayList) service.rootExtrasList;
                // Bundles gathered before the token existed get the session's extra binder under
                // "extra_session_binder". The list is then cleared, even when there is no binder,
                // so the same bundles are not stamped twice.
                if (!extrasList.isEmpty()) {
                    IInterface extraBinder = token.getExtraBinder();
                    if (extraBinder != null) {
                        int size = extrasList.size();
                        for (int i = 0; i < size; i++) {
                            ((Bundle) extrasList.get(i)).putBinder("extra_session_binder", extraBinder.asBinder());
                        }
                    }
                    extrasList.clear();
                }
                ((FrameworkMediaService) service.frameworkService).setSessionToken((MediaSession.Token) token.mInner);
                return;
            }
            case 6:
                ((CancellableContinuation) argument).resumeUndispatched((CoroutineDispatcher) target, Unit.INSTANCE);
                return;
            case 7:
                ((CancellableContinuation) target).resumeUndispatched((HandlerDispatcher) argument, Unit.INSTANCE);
                return;
            case 8: {
                LimitedDispatcher limitedDispatcher = (LimitedDispatcher) argument;
                CoroutineDispatcher dispatcher = limitedDispatcher.dispatcher;
                // count caps how long one worker stays inside this loop. A task that throws goes
                // to the coroutine exception handler, so the loop keeps going and the remaining
                // tasks still run.
                int count = 0;
                do {
                    try {
                        ((Runnable) target).run();
                    } catch (Throwable th) {
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th);
                    }
                    Runnable next = limitedDispatcher.nextTask();
                    // An empty queue ends the loop without dispatching again.
                    if (next == null) {
                        return;
                    }
                    target = next;
                    // After 16 tasks, hand the worker back to the dispatcher if it asks for it.
                } while (++count < 16 || !dispatcher.isDispatchNeeded(limitedDispatcher));
                // For example, after the sixteenth task the loop ends only if the dispatcher
                // reports that dispatch is needed. Then this instance, now holding the next task
                // as target, is queued again instead of running it here.
                dispatcher.dispatch(limitedDispatcher, this);
                return;
            }
            case 9: {
                OverflowPopup popup = (OverflowPopup) target;
                MenuPresenter presenter = (MenuPresenter) argument;
                View menuView = presenter.menuView;
                // The popup is only shown while the menu view is attached to a window, meaning it
                // has a window token; otherwise the presenter's popup is left untouched.
                if (menuView != null && menuView.getWindowToken() != null) {
                    if (!popup.isShowing()) {
                        if (popup.anchorView != null) {
                            // The popup is only shown when it has an anchor. The presenter records
                            // it as its overflow popup whether it is opened here or was already
                            // showing.
                            popup.showPopup(0, 0, false, false);
                            presenter.overflowPopup = popup;
                        }
                    } else {
                        presenter.overflowPopup = popup;
                    }
                }
                // Cleared in every case, so the presenter can post a new open request later.
                presenter.postedOpenRunnable = null;
                return;
            }
            default: {
                // The helper is held weakly, so a helper that has been collected turns the late
                // font into a no-op.
                TextHelper textHelper = (TextHelper) ((WeakReference) target).get();
                if (textHelper != null) {
                    Typeface typeface = (Typeface) argument;
                    // The typeface is applied only while asyncFontPending is still set, so a font
                    // that arrives after the flag was cleared changes nothing.
                    if (textHelper.asyncFontPending) {
                        textHelper.textView.setTypeface(typeface);
                        textHelper.fontTypeface = typeface;
                    }
                }
                return;
            }
        }
    }

    /**
     * Same as the first constructor, but with the target given before the kind and the argument.
     */
    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
