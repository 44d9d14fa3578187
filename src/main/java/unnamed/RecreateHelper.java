/*
 * Resolves once, at class load, the private Activity fields and ActivityThread methods that
 * LifecycleCallback uses to stop an activity by its token, plus a relaunch method looked up only
 * on API 26 and 27. A lookup that fails for any reason leaves its member null instead of throwing,
 * so callers check for null, as LifecycleCallback does before choosing the three-argument stop.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** Activity and ActivityThread members that recreate reaches by reflection, null where missing. */
public final class RecreateHelper {
    /**
     * Bound to the main looper, so posted work runs on the main thread whichever thread posts it.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());
    static final Field tokenField = field("mToken");
    static final Field mainThreadField = field("mMainThread");
    static final Method performStop3Params = method("performStopActivity", IBinder.class, boolean.class, String.class);
    static final Method performStop2Params = method("performStopActivity", IBinder.class, boolean.class);
    static final Method method = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class,
                    boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        try {
            // Matches exact parameter types, so the two performStopActivity overloads resolve
            // separately and either may be null.
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
