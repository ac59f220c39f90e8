// Stand-in for kotlinx.coroutines' LimitedDispatcher at parallelism 1: one DispatchRunnable 8 worker drains the queue.
package internals;

import app.tasks.DispatchRunnable;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

import java.util.ArrayDeque;

public class LimitedDispatcher extends CoroutineDispatcher {
    public final CoroutineDispatcher dispatcher;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean workerRunning;

    /**
     * Unlike kotlinx.coroutines' LimitedDispatcher, which also takes a parallelism, this stub
     * allows only one worker at a time.
     */
    public LimitedDispatcher(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        Runnable first;
        synchronized (queue) {
            queue.add(block);
            if (workerRunning) {
                return;
            }
            workerRunning = true;
            first = queue.poll();
        }
        dispatcher.dispatch(this, new DispatchRunnable(first, 8, this));
    }

    /** The next queued task; null releases the worker. */
    public Runnable nextTask() {
        synchronized (queue) {
            Runnable next = queue.poll();
            workerRunning = next != null;
            return next;
        }
    }
}
