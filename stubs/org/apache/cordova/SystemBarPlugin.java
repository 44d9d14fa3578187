// Stand-in for Cordova's SystemBarPlugin: the members that TaskRunnable reads.
package org.apache.cordova;

import android.content.res.Configuration;
import android.graphics.Color;

public class SystemBarPlugin {
    public final CordovaInterface cordova;
    public final CordovaPreferences preferences;
    /** A status bar colour set by code, -1 for none. */
    public int statusBarColor = -1;
    /** True where the app draws behind the bars. */
    public boolean edgeToEdge;

    public SystemBarPlugin(CordovaInterface cordova, CordovaPreferences preferences) {
        this.cordova = cordova;
        this.preferences = preferences;
    }

    /** The window colour for the current night mode. */
    public int getUiModeColor() {
        int night = cordova.getActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? Color.BLACK : Color.WHITE;
    }

    public static boolean isLightColor(int color) {
        return Color.luminance(color) > 0.5f;
    }

    public void setStatusBarColor(int color) {
        cordova.getActivity().getWindow().setStatusBarColor(color);
    }
}
