// Stand-in for WorkManagerImpl: only the processor ForegroundDispatcher reaches through it.
package processing;

public class WorkManager {
    public final Processor processor;

    public WorkManager(Processor processor) {
        this.processor = processor;
    }
}
