// Stand-in for WorkManager's WorkConstraintsTrackerKt: listen, a coroutine telling the listener whether the spec's constraints are met.
package constraints;

import foreground.ForegroundDispatcher;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.StateFlow;

import workspec.WorkSpec;

import java.util.Set;

public class ConstraintTracking {
    /** The returned Job collects the met constraints until it is cancelled. */
    public static Job listen(StateFlow<Set<String>> tracker, WorkSpec workSpec, CoroutineDispatcher dispatcher,
            ForegroundDispatcher listener) {
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> tracker.collect((met, c) -> {
                    // The library's tracker reports a ConstraintsState per spec; this stub works
                    // out met from constraint names.
                    listener.onConstraintsStateChanged(workSpec, met.containsAll(workSpec.constraints));
                    return Unit.INSTANCE;
                }, continuation));
    }
}
