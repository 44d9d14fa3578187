/*
 * Keeps named providers in registration order and merges their bundles into a new Bundle on each
 * saveState call, one entry per key; no providers give an empty bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StateRegistry {
    private final Map<String, SavedStateProvider> providers = new LinkedHashMap<>();

    public void registerProvider(String key, SavedStateProvider provider) {
        // Re-registering a key replaces the provider but keeps the key's first position in
        // LinkedHashMap order.
        providers.put(key, provider);
    }

    public Bundle saveState() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, SavedStateProvider> entry : providers.entrySet()) {
            bundle.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        return bundle;
    }
}
