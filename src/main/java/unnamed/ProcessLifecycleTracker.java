package unnamed;

public final class ProcessLifecycleTracker {
    public final androidx.lifecycle.a registry;
    public int resumedCount;
    public int startedCount;
    public boolean pauseSent;
    public boolean stopSent;

    public ProcessLifecycleTracker(androidx.lifecycle.a registry) {
        this.registry = registry;
    }
}
