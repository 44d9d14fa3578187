/*
 * Remembers the night-mode bits of its activity's configuration; when refresh finds them changed,
 * it stores the new bits first, so a repeat call does nothing, then runs action 0 on the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

/** Recreates its activity when the night mode changes. */
public final class ThemeHelper {
    private final Activity activity;
    private int nightMode;

    public ThemeHelper(Activity activity) {
        this.activity = activity;
        nightMode = nightMode(activity);
    }

    private static int nightMode(Activity activity) {
        // For uiMode 0x21 (UI_MODE_NIGHT_YES plus UI_MODE_TYPE_NORMAL), the mask 0x30 leaves 0x20.
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    public static void refresh(ThemeHelper helper) {
        int mode = nightMode(helper.activity);
        if (mode != helper.nightMode) {
            helper.nightMode = mode;
            new TaskRunnable(0, helper.activity).run();
        }
    }
}
