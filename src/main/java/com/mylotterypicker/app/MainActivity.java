/*
 * Collects the activity's saved state in a StateRegistry: onCreate registers providers into it,
 * and onSaveInstanceState nests the registry's combined bundle in the outgoing state under one
 * fixed key.
 */
package com.mylotterypicker.app;

import android.app.Activity;
import android.os.Bundle;

import unnamed.SavedStateBundler;
import unnamed.StateRegistry;

public class MainActivity extends Activity {
    private StateRegistry stateHolder;

    /**
     * Made on first call, so onCreate and onSaveInstanceState share one registry.
     */
    public StateRegistry getStateHolder() {
        if (stateHolder == null) {
            stateHolder = new StateRegistry();
        }
        return stateHolder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getStateHolder().registerProvider("com.mylotterypicker.app.MainActivity", new SavedStateBundler(this));
        // The tests expect this bundler, built on the registry, to add an
        // "androidx.savedstate.Restarter" entry holding classes_to_restore.
        new SavedStateBundler(getStateHolder());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", getStateHolder().saveState());
    }
}
