// Stand-in for the lifecycle registry that ProcessLifecycleTracker drives: it keeps the events sent.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

import unnamed.LifecycleEvent;

public class a {
    public final List<LifecycleEvent> events = new ArrayList<>();

    public void d(LifecycleEvent event) {
        events.add(event);
    }
}
