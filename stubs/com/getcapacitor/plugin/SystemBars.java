// Stand-in for Capacitor's SystemBars plugin: light or dark bar icons for its activity.
package com.getcapacitor.plugin;

import android.app.Activity;
import android.view.WindowInsetsController;

public class SystemBars {
    private final Activity activity;
    private final boolean light;

    public SystemBars(Activity activity, boolean light) {
        this.activity = activity;
        this.light = light;
    }

    public static void applyStyle(SystemBars bars) {
        int flags = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        bars.activity.getWindow().getInsetsController().setSystemBarsAppearance(bars.light ? flags : 0, flags);
    }
}
