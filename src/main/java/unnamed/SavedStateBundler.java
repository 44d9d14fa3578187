/*
 * Supplies a Bundle when saved state is gathered, in a mode fixed by the constructor: type 0 holds
 * a MainActivity, while type 1 holds an insertion-ordered set and registers itself with the
 * StateRegistry under the restarter key.
 */
package unnamed;

import android.os.Bundle;

import com.mylotterypicker.app.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class SavedStateBundler implements SavedStateProvider {
    public final int type;
    public final Object target;

    public SavedStateBundler(MainActivity activity) {
        this.type = 0;
        target = activity;
    }

    public SavedStateBundler(StateRegistry registry) {
        type = 1;
        target = new LinkedHashSet();
        registry.registerProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        switch (type) {
            case 0:
                Bundle bundle = new Bundle();
                ((MainActivity) target).getStateHolder();
                return bundle;
            default:
                Bundle bundle2 = new Bundle();
                // The set is copied into a new list, so the bundle keeps insertion order and later
                // changes to the set do not reach it.
                bundle2.putStringArrayList("classes_to_restore", new ArrayList((LinkedHashSet) target));
                return bundle2;
        }
    }
}
