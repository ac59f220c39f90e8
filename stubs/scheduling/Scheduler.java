// Stand-in for WorkManager's Scheduler: schedule queues the work spec for running.
package scheduling;

import workspec.WorkSpec;

import java.util.ArrayDeque;

public class Scheduler {
    public final ArrayDeque<WorkSpec> scheduled = new ArrayDeque<>();

    public synchronized void schedule(WorkSpec workSpec) {
        scheduled.add(workSpec);
    }
}
