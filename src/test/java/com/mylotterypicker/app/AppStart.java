package com.mylotterypicker.app;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app with Robolectric as its Android host (not a test): mvn test -Dtest=AppStart */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        System.out.println("Started: " + app.get().getTitle());
        Bundle state = new Bundle();
        app.saveInstanceState(state);
        System.out.println("Saved state: " + state);
        app.pause().stop().destroy();
    }
}
