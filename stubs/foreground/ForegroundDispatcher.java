// Stand-in for WorkManager's SystemForegroundDispatcher: what DispatchRunnable 3 reads; the listener of its tracking.
package foreground;

import executors.TaskExecutor;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.StateFlow;

import processing.Processor;
import processing.WorkManager;

import workspec.WorkSpec;

import java.util.HashMap;
import java.util.Set;

public class ForegroundDispatcher {
    public final Object lock = new Object();
    public final WorkManager workManager;
    public final TaskExecutor taskExecutor;
    /** The constraints currently met. */
    public final StateFlow<Set<String>> constraintsTracker;
    public final HashMap<Object, WorkSpec> workSpecById = new HashMap<>();
    public final HashMap<Object, Job> trackedWorkSpecs = new HashMap<>();

    public ForegroundDispatcher(WorkManager workManager, TaskExecutor taskExecutor,
            StateFlow<Set<String>> constraintsTracker) {
        this.workManager = workManager;
        this.taskExecutor = taskExecutor;
        this.constraintsTracker = constraintsTracker;
    }

    /** Stops the running work once its constraints are no longer met. */
    public void onConstraintsStateChanged(WorkSpec workSpec, boolean met) {
        Processor processor = workManager.processor;
        if (!met) {
            synchronized (processor.lock) {
                // The library stops the foreground work through WorkManager, which interrupts the
                // worker; this stub only drops the entry.
                processor.runningWorkers.remove(workSpec.id);
            }
        }
    }
}
