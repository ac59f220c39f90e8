// Stand-in for WorkManager's WorkerWrapper: the work spec it runs.
package processing;

import workspec.WorkSpec;

public class WorkerWrapper {
    public final WorkSpec workSpec;

    public WorkerWrapper(WorkSpec workSpec) {
        this.workSpec = workSpec;
    }
}
