/*
 * Carries the view whose system UI visibility flags InsetsControllerApi30 edits outside mode 1.
 */
package unnamed;

import android.view.View;

public final class DecorViewHolder {
    final View view;

    public DecorViewHolder(View view) {
        this.view = view;
    }
}
