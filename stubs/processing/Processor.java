// Stand-in for WorkManager's Processor: its lock and the wrappers of running work.
package processing;

import java.util.HashMap;

public class Processor {
    public final Object lock = new Object();
    public final HashMap<String, WorkerWrapper> runningWorkers = new HashMap<>();

    public WorkerWrapper getWorkerWrapper(String workSpecId) {
        return runningWorkers.get(workSpecId);
    }
}
