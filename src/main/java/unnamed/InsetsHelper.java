/*
 * Sets or clears only the light-status-bar bit: both calls pass that bit as the mask, setLight
 * also as the value and setDark 0.
 */
package unnamed;

import android.view.WindowInsetsController;

/** Light status bars carry dark icons. */
public final class InsetsHelper {
    static void setLight(WindowInsetsController controller) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        controller.setSystemBarsAppearance(flag, flag);
    }

    static void setDark(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
