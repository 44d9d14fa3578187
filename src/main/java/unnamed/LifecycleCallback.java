/*
 * Watches one activity through application lifecycle callbacks and, when an activity whose mToken
 * matches the stored token pauses after the watched one was destroyed without ever starting, posts
 * one reflective performStopActivity for that token to the main thread. The token arrives through
 * DelayedTask mode 1; RecreateHelper supplies the reflective members.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Has the old instance of an activity relaunched below API 28 stopped when it pauses unstopped. */
public final class LifecycleCallback implements Application.ActivityLifecycleCallbacks {
    Object token;
    private final Activity activity;
    private boolean started;
    private boolean destroyed;
    private boolean stopQueued;

    public LifecycleCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Sticky: once the watched activity starts, no stop is queued afterwards.
        started |= activity == this.activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        destroyed |= activity == this.activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Read once, so the check and the posted stop use the same token even if DelayedTask sets
        // another later.
        Object current = token;
        try {
            if (destroyed && !started && !stopQueued && current != null
                    && RecreateHelper.tokenField.get(activity) == current) {
                Object thread = RecreateHelper.mainThreadField.get(activity);
                // Set before posting, so a second pause can't queue a second stop.
                stopQueued = true;
                // Front of the queue, so the stop runs before messages already waiting on the main
                // thread; any throwable from it is dropped.
                RecreateHelper.handler.postAtFrontOfQueue(() -> {
                    try {
                        if (RecreateHelper.performStop3Params != null) {
                            RecreateHelper.performStop3Params.invoke(thread, current, false, "recreate");
                        } else {
                            RecreateHelper.performStop2Params.invoke(thread, current, false);
                        }
                    } catch (Throwable ignore) {
                    }
                });
            }
        } catch (IllegalAccessException ignore) {
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
