/*
 * Runs one of several deferred tasks, picked by the action code, on a target object that is cast
 * to the type that action expects. Action 0 recreates an activity, using reflected fields and
 * methods held in RecreateHelper below API 28. Action 1 runs a pending runnable once, and 3 loads
 * an emoji font and reports to a callback under the loader's lock. Action 5 sends process pause
 * and stop events, 6 shows the soft keyboard, and 7 sets system bar colors and brightness from
 * preferences. The remaining codes refresh theme, emoji or SystemBars styling, and a target of the
 * wrong type makes the cast throw.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.provider.FontsContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.getcapacitor.plugin.SystemBars;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Iterator;

import org.apache.cordova.SystemBarPlugin;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value other than 0 to 7 falls to the default case, which
     * treats target as SystemBars.
     */
    public final int action;
    /**
     * Object the chosen action works on; its runtime type must match the cast in that action's
     * branch.
     */
    public final Object target;

    public TaskRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                Activity activity = (Activity) target;
                // A finishing activity is skipped entirely, with no recreate of any kind.
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = RecreateHelper.handler;
                Method method = RecreateHelper.method;
                int sdk = Build.VERSION.SDK_INT;
                // From API 28 up the platform recreate is used directly, with no reflection at
                // all.
                if (sdk >= 28) {
                    activity.recreate();
                    return;
                }
                // For example, API 26 with a null method skips straight to the plain recreate
                // below, while API 24 enters whatever the method is.
                if (sdk != 26
                        && sdk != 27
                        || method != null) {
                    // The reflection path needs at least one of the two stop methods. With neither,
                    // the plain recreate is used.
                    if (RecreateHelper.performStop3Params != null
                            || RecreateHelper.performStop2Params != null) {
                        try {
                            // Any exception from these reflective reads, including a null field,
                            // is caught below and ends in the plain recreate.
                            Object token = RecreateHelper.tokenField.get(activity);

                            // Without a token or a main thread there is nothing to relaunch
                            // through, so the plain recreate is used.
                            if (token == null) {
                                activity.recreate();
                                return;
                            }
                            Object mainThread = RecreateHelper.mainThreadField.get(activity);

                            if (mainThread == null) {
                                activity.recreate();
                                return;
                            }
                            Application application = activity.getApplication();
                            // The callback is registered before the relaunch starts, and each
                            // finally block below posts an action 2 DelayedTask given the same
                            // application and callback.
                            LifecycleCallback lifecycleCallback = new LifecycleCallback(activity);
                            application.registerActivityLifecycleCallbacks(lifecycleCallback);
                            // Handler.post queues this task behind messages already waiting on the
                            // handler's looper instead of running it now.
                            handler.post(new DelayedTask(lifecycleCallback, token, 1, false));
                            // On API 26 and 27, method is known to be non-null here, because the
                            // outer condition required it for those levels.
                            boolean useMethod = sdk == 26 || sdk == 27;
                            if (useMethod) {
                                try {
                                    // On API 26 and 27 the relaunch goes through the reflected method
                                    method.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                } finally {
                                    // The action 2 task is posted even when invoke throws; that
                                    // exception then reaches the outer catch and the plain
                                    // recreate.
                                    handler.post(new DelayedTask(application, lifecycleCallback, 2, false));
                                }
                            } else {
                                try {
                                    // Below API 26 the relaunch is the plain recreate, still
                                    // wrapped so the action 2 task is posted afterwards.
                                    activity.recreate();
                                } finally {
                                    handler.post(new DelayedTask(application, lifecycleCallback, 2, false));
                                }
                            }
                            // Returning here skips the fallback recreate at the end, so a
                            // successful path relaunches the activity once.
                            return;
                        } catch (Throwable ignore) {
                            // fall back to the activity.recreate();
                        }
                    }
                }
                // Reached below API 26, on API 26 or 27 without the method, when neither stop
                // method exists, or after reflection failed.
                activity.recreate();
                return;
            case 1:
                PendingTask pendingTask = (PendingTask) target;
                // The runnable runs at most once: it is cleared after running, so a second run()
                // does nothing; if it throws, the field stays set.
                if (pendingTask.runnable != null) {
                    pendingTask.runnable.run();
                    pendingTask.runnable = null;
                }
                return;
            case 2:
                ThemeHelper.refresh((ThemeHelper) target);
                return;
            case 3:
                FontLoader fontLoader = (FontLoader) target;
    
                // Returns early when no callback is waiting, checking it under the same lock that
                // guards it elsewhere in this branch.
                synchronized (fontLoader.lock) {
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
    
                try {
                    FontQueryResult result = fontLoader.fetchFontInfo();
                    int code = result.resultCode;
                    if (code == FontsContract.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized (fontLoader.lock) {
                            // Only takes the lock; nothing else is done here.
                        }
                    }
                    // Only RESULT_CODE_OK builds the metadata; any other code, FONT_UNAVAILABLE
                    // included, throws and is reported through onFailed in the catch.
                    if (code == FontsContract.Columns.RESULT_CODE_OK) {
                        EmojiMetadata repo;
                        try {
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");

                            Typeface typeface;
                            LoaderCallback.beginTraceSection("TypefaceCompat.createFromFontInfo");
                            try {
                                // Trace sections nest: this finally ends the inner section, and
                                // the finally after metadata creation ends the outer one.
                                typeface = TypefaceHelper.delegate.createFromFontInfo(
                                        fontLoader.context,
                                        new FontQueryResult[] {result},
                                        Typeface.NORMAL);
                            } finally {
                                Trace.endSection();
                            }
                            MappedByteBuffer buffer = LoaderCallback.openFile(
                                    fontLoader.context, result.uri);

                            // A missing buffer or typeface throws, and the outer catch turns that
                            // into an onFailed call.
                            if (buffer != null && typeface != null) {
                                try {
                                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                    repo = new EmojiMetadata(typeface,
                                            TypefaceCompatDelegate.readMetadata(buffer));
                                } finally {
                                    Trace.endSection();
                                }
                            } else {
                                throw new RuntimeException("Unable to open file.");
                            }
                        } finally {
                            Trace.endSection();
                        }
    
                        // The callback is checked again under the lock, since loading ran outside
                        // it; when it is null the loaded repo is dropped.
                        synchronized (fontLoader.lock) {
                            if (fontLoader.callback != null) {
                                fontLoader.callback.onLoaded(repo);
                            }
                        }
                        // finish() is reached on both the success path and the failure path below.
                        fontLoader.finish();
                        return;
                    } else {
                        throw new RuntimeException("fetchFonts result is not OK. (" + code + ")");
                    }
                } catch (Throwable t) {
                    // Any Throwable from the try ends here, including one thrown by onLoaded
                    // itself, and onFailed goes to the callback if it is still set.
                    synchronized (fontLoader.lock) {
                        if (fontLoader.callback != null) {
                            fontLoader.callback.onFailed(t);
                        }
                    }
                    fontLoader.finish();
                    return;
                }
    
            case 4:
                Iterator iterator = ((EmojiSpanHolder) target).spans.iterator();
                // Only whether spans has at least one entry matters; the element is read and
                // discarded, and refresh runs once whatever the size.
                if (iterator.hasNext()) {
                    iterator.next();
                    EmojiTracker.refresh();
                    return;
                }
                return;
            case 5:
                ProcessLifecycleTracker observer = (ProcessLifecycleTracker) target;
                LifecycleRegistry registry = observer.registry;
                // Pause goes out only when resumedCount is zero, and stop only when startedCount
                // is zero and pause was already sent, so stop never precedes pause here.
                if (observer.resumedCount == 0) {
                    observer.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (observer.startedCount == 0 && observer.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    observer.stopSent = true;
                }
                return;
            case 6:
                // Asks the input method service to show the keyboard for this view, with flags 0.
                View view = (View) target;
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
                return;
            case 7:
                SystemBarPlugin systemBarPlugin = (SystemBarPlugin) target;
                int backgroundColor;
                try {
                    // -1 marks an unset color, so a missing preference and a stored -1 both lead
                    // to transparent with edgeToEdge, or to getUiModeColor() without it.
                    backgroundColor = systemBarPlugin.preferences.getInteger("BackgroundColor", -1);
                } catch (NumberFormatException e) {
                    Log.e("SystemBarPlugin", "Invalid background color argument. Example valid string: '0x00000000'");
                    backgroundColor = -1;
                }
                if (backgroundColor == -1) {
                    if (systemBarPlugin.edgeToEdge) {
                        backgroundColor = Color.TRANSPARENT;
                    } else {
                        backgroundColor = systemBarPlugin.getUiModeColor();
                    }
                }
                Window window = systemBarPlugin.cordova.getActivity().getWindow();
                View rootView = systemBarPlugin.cordova.getActivity().findViewById(android.R.id.content);
                // When the content view is absent, only the window and its bars are styled.
                if (rootView != null) {
                    rootView.setBackgroundColor(backgroundColor);
                }

                boolean isLight;
                // A transparent background says nothing about brightness, so the light or dark
                // choice is made from getUiModeColor() instead.
                if (backgroundColor == Color.TRANSPARENT) {
                    isLight = SystemBarPlugin.isLightColor(systemBarPlugin.getUiModeColor());
                } else {
                    isLight = SystemBarPlugin.isLightColor(backgroundColor);
                }
                int sdkVersion = Build.VERSION.SDK_INT;
                // On API 30 and up the insets controller also gets the light or dark setting
                // directly, besides setLightBars below.
                if (sdkVersion >= 30) {
                    WindowInsetsController windowInsetsController = window.getInsetsController();
                    if (windowInsetsController != null) {
                        if (isLight) {
                            InsetsHelper.setLight(windowInsetsController);
                        } else {
                            InsetsHelper.setDark(windowInsetsController);
                        }
                    }
                }
                View decorView = window.getDecorView();
                // The controller class follows the API level; levels below 26 reuse
                // InsetsControllerApi30 with a last argument of 0.
                DecorViewHolder decorViewHolder = new DecorViewHolder(decorView);
                (sdkVersion >= 35 ? new InsetsControllerApi35(window, decorViewHolder, 1)
                        : sdkVersion >= 30 ? new InsetsControllerApi30(window, decorViewHolder, 1)
                        : sdkVersion >= 26 ? new InsetsControllerApi26(window, decorViewHolder, 0)
                        : new InsetsControllerApi30(window, decorViewHolder, 0)).setLightBars(isLight);
                // Below API 26 the navigation bar is set to black rather than the chosen
                // background color.
                if (sdkVersion >= 26) {
                    window.setNavigationBarColor(backgroundColor);
                } else {
                    window.setNavigationBarColor(Color.BLACK);
                }
                int finalStatusBackgroundColor;
                // Status bar color priority: statusBarColor when not -1, then StatusBarBackgroundColor,
                // then the color already chosen from BackgroundColor, then transparent or
                // getUiModeColor() depending on edgeToEdge.
                if (systemBarPlugin.statusBarColor != -1) {
                    finalStatusBackgroundColor = systemBarPlugin.statusBarColor;
                } else if (systemBarPlugin.preferences.getString("StatusBarBackgroundColor", null) != null) {
                    String hexColor = systemBarPlugin.preferences.getString("StatusBarBackgroundColor", null);
                    finalStatusBackgroundColor = -1;
                    // An empty or unparsable value leaves -1 and falls back to getUiModeColor().
                    // Opaque white parses to -1 and falls back the same way.
                    if (!hexColor.isEmpty()) {
                        try {
                            finalStatusBackgroundColor = Color.parseColor(hexColor);
                        } catch (IllegalArgumentException e) {
                            Log.e("SystemBarPlugin", "Invalid color hex code. Valid format: #RRGGBB or #AARRGGBB");
                        }
                    }
                    if (finalStatusBackgroundColor == -1) {
                        finalStatusBackgroundColor = systemBarPlugin.getUiModeColor();
                    }
                } else if (systemBarPlugin.preferences.getString("BackgroundColor", null) != null) {
                    // Reached when StatusBarBackgroundColor is unset but BackgroundColor exists as
                    // a string, so the status bar matches the color chosen above.
                    finalStatusBackgroundColor = backgroundColor;
                } else {
                    if (systemBarPlugin.edgeToEdge) {
                        finalStatusBackgroundColor = Color.TRANSPARENT;
                    } else {
                        finalStatusBackgroundColor = systemBarPlugin.getUiModeColor();
                    }
                }
                // setStatusBarColor receives the result of whichever priority branch matched
                // first.
                systemBarPlugin.setStatusBarColor(finalStatusBackgroundColor);
                return;
            default:
                SystemBars.applyStyle((SystemBars) target);
        }
    }
}
