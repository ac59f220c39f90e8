// Stand-in for WorkManager's DelayedWorkTracker: its TAG and the scheduler DispatchRunnable 2 hands work to.
package scheduling;

public class DelayedWorkTracker {
    /**
     * Lacks the WM- prefix that WorkManager's tagWithPrefix adds to this tag.
     */
    public static final String TAG = "DelayedWorkTracker";

    public final Scheduler scheduler;

    public DelayedWorkTracker(Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
