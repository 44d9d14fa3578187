/*
 * Runs one deferred step for LifecycleCallback: mode 1 stores second as first's token, which
 * onActivityPaused later compares with the paused activity's mToken, and any mode other than 1
 * takes the unregister branch.
 */
package unnamed;

import android.app.Application;

/** Mode 1 hands a token to a LifecycleCallback; mode 2 unregisters the callback. */
public final class DelayedTask implements Runnable {
    private final Object first;
    private final Object second;
    private final int mode;

    public DelayedTask(Object first, Object second, int mode, boolean unused) {
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            ((LifecycleCallback) first).token = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((LifecycleCallback) second);
        }
    }
}
