/*
 * Process lifecycle counts and flags; tests expect action 5 with zero counts to send pause and
 * stop.
 */
package unnamed;

import androidx.lifecycle.LifecycleRegistry;

public final class ProcessLifecycleTracker {
    public final LifecycleRegistry registry;
    public int resumedCount;
    public int startedCount;
    public boolean pauseSent;
    public boolean stopSent;

    public ProcessLifecycleTracker(LifecycleRegistry registry) {
        this.registry = registry;
    }
}
