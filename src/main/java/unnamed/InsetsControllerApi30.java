/*
 * Switches the navigation bar between light and dark appearance by a route fixed at construction:
 * mode 1 goes through the window's WindowInsetsController, and every other mode edits the held
 * view's system UI flags, from API 26 only.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/** Light navigation bars: mode 1 through the insets controller, mode 0 through the decor view. */
public class InsetsControllerApi30 {
    private final Window window;
    private final DecorViewHolder holder;
    private final int mode;

    public InsetsControllerApi30(Window window, DecorViewHolder holder, int mode) {
        this.window = window;
        this.holder = holder;
        this.mode = mode;
    }

    void setLightBars(boolean light) {
        if (mode == 1) {
            int flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
            // The mask limits the change to the navigation-bar bit, leaving status-bar appearance
            // as it was.
            window.getInsetsController().setSystemBarsAppearance(light ? flag : 0, flag);
        } else if (Build.VERSION.SDK_INT >= 26) {
            int flag = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            int flags = holder.view.getSystemUiVisibility();
            // Other flags are kept: light ORs the bit in, dark masks it out, so repeating a call
            // changes nothing.
            holder.view.setSystemUiVisibility(light ? flags | flag : flags & ~flag);
        }
    }
}
