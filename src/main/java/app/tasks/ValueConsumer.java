/*
 * A single abstract method, so a lambda or method reference can implement it.
 */
package app.tasks;

/**
 * Takes one value handed on by DispatchRunnable's kind 1.
 */
public interface ValueConsumer {
    void accept(Object value);
}
