// Stand-in for WorkManager's SerialExecutorImpl: runs its tasks one at a time on the underlying executor.
package executors;

import app.tasks.DispatchRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    public final Object lock = new Object();
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            tasks.add(new DispatchRunnable(this, 4, command));
            if (active == null) {
                scheduleNext();
            }
        }
    }

    /** Called under lock: posts the next queued task, if any. */
    public void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
