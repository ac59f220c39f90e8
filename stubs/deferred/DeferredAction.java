// Stand-in for a deferred action: execute runs the action it was made with (LoopRunnable 11).
package deferred;

public class DeferredAction {
    private final Runnable action;

    public DeferredAction(Runnable action) {
        this.action = action;
    }

    public void execute() {
        action.run();
    }
}
