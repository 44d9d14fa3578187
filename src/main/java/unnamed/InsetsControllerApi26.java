/*
 * Adds nothing to InsetsControllerApi30; the mode alone picks the route.
 */
package unnamed;

import android.view.Window;

public final class InsetsControllerApi26 extends InsetsControllerApi30 {
    public InsetsControllerApi26(Window window, DecorViewHolder holder, int mode) {
        super(window, holder, mode);
    }
}
