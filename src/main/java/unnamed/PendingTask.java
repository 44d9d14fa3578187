/*
 * Holds a runnable; tests expect action 1 to run it only once.
 */
package unnamed;

public final class PendingTask {
    public Runnable runnable;

    public PendingTask(Runnable runnable) {
        this.runnable = runnable;
    }
}
