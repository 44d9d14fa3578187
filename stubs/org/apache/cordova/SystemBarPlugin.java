// Stand-in for Cordova's SystemBarPlugin: the members that TaskRunnable reads.
package org.apache.cordova;

import android.content.res.Configuration;
import android.graphics.Color;

public class SystemBarPlugin {
    public final CordovaInterface cordova;
    public final CordovaPreferences a;
    /** A status bar colour set by code, -1 for none. */
    public int e = -1;
    /** True where the app draws behind the bars. */
    public boolean f;

    public SystemBarPlugin(CordovaInterface cordova, CordovaPreferences a) {
        this.cordova = cordova;
        this.a = a;
    }

    /** The window colour for the current night mode. */
    public int b() {
        int night = cordova.getActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? Color.BLACK : Color.WHITE;
    }

    public static boolean c(int color) {
        return Color.luminance(color) > 0.5f;
    }

    public void d(int color) {
        cordova.getActivity().getWindow().setStatusBarColor(color);
    }
}
