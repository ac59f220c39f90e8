// Stand-in for WorkManager's TaskExecutor: only its coroutine dispatcher.
package executors;

import kotlinx.coroutines.CoroutineDispatcher;

public class TaskExecutor {
    public final CoroutineDispatcher taskDispatcher;

    public TaskExecutor(CoroutineDispatcher taskDispatcher) {
        this.taskDispatcher = taskDispatcher;
    }
}
