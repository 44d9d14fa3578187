/*
 * Drives the package's classes under Robolectric through a MainActivity set up fresh for each
 * test, mostly by running TaskRunnable actions and checking their effects: recreation, saved
 * state, emoji loading from a local font provider, lifecycle events, soft input and bar colours.
 * Emoji tests share EmojiTracker's static fields.
 */
package unnamed;

import static android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.FontRequest;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.getcapacitor.plugin.SystemBars;
import com.mylotterypicker.app.MainActivity;

import fontprovider.FontProvider;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.SystemBarPlugin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final int LIGHT = APPEARANCE_LIGHT_STATUS_BARS | APPEARANCE_LIGHT_NAVIGATION_BARS;
    /**
     * Arbitrary certificate bytes, used both as the provider package's signature and in the
     * FontRequest so the two match.
     */
    private static final byte[] CERT = {1, 2, 3};
    /**
     * setup() takes the activity through create, start and resume; JUnit builds a new instance per
     * test, so each test gets its own activity.
     */
    private final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
    private final Activity activity = app.get();
    private final Window window = activity.getWindow();

    @Test
    public void savesActivityState() {
        Bundle out = new Bundle();
        app.saveInstanceState(out);
        Bundle state = out.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        // Expects an empty bundle from the activity's provider and a classes_to_restore list in
        // the Restarter entry.
        assertTrue(state.getBundle("com.mylotterypicker.app.MainActivity").isEmpty());
        assertTrue(state.getBundle("androidx.savedstate.Restarter").containsKey("classes_to_restore"));
    }

    @Test
    public void savesClassesToRestoreInOrder() {
        StateRegistry registry = new StateRegistry();
        // The bundler's target is the set of class names it saves; adding b.B before a.A checks
        // that insertion order survives into the list.
        Set<String> classes = (Set<String>) new SavedStateBundler(registry).target;
        classes.add("b.B");
        classes.add("a.A");
        Bundle state = registry.saveState().getBundle("androidx.savedstate.Restarter");
        assertEquals(Arrays.asList("b.B", "a.A"), state.getStringArrayList("classes_to_restore"));
    }

    private boolean recreatedBy(int action, Object target) {
        Activity before = app.get();
        new TaskRunnable(action, target).run();
        // Idling runs whatever the action posted to the main looper before comparing.
        shadowOf(Looper.getMainLooper()).idle();
        return app.get() != before;
    }

    @Test
    public void recreatesUnlessFinishing() {
        assertTrue(recreatedBy(0, activity));
        app.get().finish();
        assertFalse(recreatedBy(0, app.get()));
    }

    @Test
    public void runsPendingTaskOnce() {
        int[] runs = {0};
        PendingTask task = new PendingTask(() -> runs[0]++);
        new TaskRunnable(1, task).run();
        new TaskRunnable(1, task).run();
        assertEquals(1, runs[0]);
    }

    @Test
    public void recreatesOnNightModeChangeOnly() {
        ThemeHelper theme = new ThemeHelper(activity);
        assertFalse(recreatedBy(2, theme));
        // XOR with the mask flips night mode: 0x11 (UI_MODE_NIGHT_NO) becomes 0x21
        // (UI_MODE_NIGHT_YES).
        activity.getResources().getConfiguration().uiMode ^= Configuration.UI_MODE_NIGHT_MASK;
        assertTrue(recreatedBy(2, theme));
    }

    /** A table directory with one table of this tag, holding a 'meta' table's 'Emji' entry 7, 8, 9. */
    private static byte[] font(int tag) {
        // Traced layout: numTables 1 at 4; the record at 12 gives offset 28 and length 31; the
        // meta header at 28 has one map at 44 with offset 28 and length 3, so the slice is bytes
        // 56 to 58, holding 7, 8, 9, in 59 bytes.
        ByteBuffer font = ByteBuffer.allocate(59);
        font.putInt(0x00010000).putShort((short) 1).position(12);
        font.putInt(tag).putInt(0).putInt(28).putInt(31).putInt(1).putInt(0).putInt(0).putInt(1);
        return font.putInt(0x456D6A69).putInt(28).putInt(3).put(new byte[] {7, 8, 9}).array();
    }

    /** Does the device's part: the provider app, its signature and its fonts. */
    private void track(String query) throws Exception {
        // Installs the provider package with CERT as its signature, so it matches the
        // FontRequest's certificate.
        PackageInfo info = new PackageInfo();
        info.packageName = "fontprovider";
        info.providers = new ProviderInfo[] {new ProviderInfo()};
        info.providers[0].authority = "fonts.test";
        info.providers[0].packageName = info.packageName;
        info.signatures = new Signature[] {new Signature(CERT)};
        shadowOf(activity.getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(FontProvider.class, "fonts.test");
        File fonts = new File(activity.getFilesDir(), "fonts");
        fonts.mkdirs();
        // One file carries the tag readMetadata looks for and one another tag, so "plain" yields a
        // font without metadata.
        Files.write(new File(fonts, "emoji").toPath(), font(0x6D657461));
        Files.write(new File(fonts, "plain").toPath(), font(0x68656164));
        // Clears what an earlier load left, since refresh skips loading while metadata is set.
        EmojiTracker.metadata = null;
        new EmojiTracker(activity, new FontRequest("fonts.test", "fontprovider", query, List.of(List.of(CERT))));
    }

    @Test
    public void loadsEmojiMetadata() throws Exception {
        track("emoji");
        new TaskRunnable(3, EmojiTracker.loader).run();
        assertNotNull(EmojiTracker.metadata.typeface);
        // ByteBuffer.equals compares the remaining bytes, so the slice must hold exactly 7, 8, 9.
        assertEquals(ByteBuffer.wrap(new byte[] {7, 8, 9}), EmojiTracker.metadata.metadata);
    }

    @Test
    public void failsOnMissingFontOrMetadata() throws Exception {
        // No "missing" file exists, so the provider answers with RESULT_CODE_FONT_NOT_FOUND for
        // the only font.
        track("missing");
        EmojiTracker.refresh();
        assertTrue(EmojiTracker.error.getMessage().contains("(1)"));
        track("plain");
        EmojiTracker.refresh();
        assertTrue(EmojiTracker.error.getMessage().contains("metadata"));
        assertNull(EmojiTracker.metadata);
    }

    @Test
    public void refreshesOnlyForWaitingSpans() throws Exception {
        track("emoji");
        EmojiSpanHolder holder = new EmojiSpanHolder();
        // With no spans waiting, action 4 must leave the metadata unloaded.
        new TaskRunnable(4, holder).run();
        assertNull(EmojiTracker.metadata);
        holder.spans.add(new Object());
        new TaskRunnable(4, holder).run();
        assertNotNull(EmojiTracker.metadata);
    }

    @Test
    public void sendsPauseThenStopWhenNothingRuns() {
        // createUnsafe skips the main-thread checks; a fresh registry starts in INITIALIZED.
        ProcessLifecycleTracker tracker = new ProcessLifecycleTracker(LifecycleRegistry.createUnsafe(() -> null));
        new TaskRunnable(5, tracker).run();
        assertEquals(Lifecycle.State.CREATED, tracker.registry.getCurrentState());
        assertTrue(tracker.pauseSent && tracker.stopSent);
        tracker = new ProcessLifecycleTracker(LifecycleRegistry.createUnsafe(() -> null));
        tracker.resumedCount = 1;
        new TaskRunnable(5, tracker).run();
        // One resumed activity keeps action 5 from moving the registry, so it stays INITIALIZED.
        assertEquals(Lifecycle.State.INITIALIZED, tracker.registry.getCurrentState());
    }

    @Test
    public void showsSoftInput() {
        new TaskRunnable(6, activity.findViewById(android.R.id.content)).run();
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    /** Runs action 7 with one preference; returns the content view's colour. */
    private int applyBars(boolean behind, String name, String value) {
        CordovaPreferences prefs = new CordovaPreferences();
        prefs.set(name, value);
        SystemBarPlugin plugin = new SystemBarPlugin(() -> activity, prefs);
        plugin.edgeToEdge = behind;
        new TaskRunnable(7, plugin).run();
        // Action 7 is expected to give the content view a ColorDrawable background; any other kind
        // fails this cast.
        return ((ColorDrawable) activity.findViewById(android.R.id.content).getBackground()).getColor();
    }

    private int lightBars() {
        return window.getInsetsController().getSystemBarsAppearance() & LIGHT;
    }

    @Test
    public void colorsBarsFromBackgroundColor() {
        // "0xFF102030" takes getInteger's hex path: Long.parseLong gives 4279246896, whose int
        // cast is 0xFF102030, a value Integer.parseInt can't take.
        assertEquals(0xFF102030, applyBars(false, "BackgroundColor", "0xFF102030"));
        assertEquals(0xFF102030, window.getNavigationBarColor());
        assertEquals(0xFF102030, window.getStatusBarColor());
        assertEquals(0, lightBars());
        applyBars(false, "BackgroundColor", "0xFFE0E0E0");
        assertEquals(LIGHT, lightBars());
    }

    @Test
    public void colorsStatusBarAloneOrFallsBack() {
        // A status bar colour alone leaves the navigation bar and content on the white that
        // getUiModeColor gives outside night mode.
        assertEquals(Color.WHITE, applyBars(false, "StatusBarBackgroundColor", "#FF0000"));
        assertEquals(Color.RED, window.getStatusBarColor());
        assertEquals(Color.WHITE, window.getNavigationBarColor());
        // "red" has no 0x prefix, so getInteger throws NumberFormatException; the test still
        // expects the same white.
        assertEquals(Color.WHITE, applyBars(false, "BackgroundColor", "red"));
        assertEquals(Color.TRANSPARENT, applyBars(true, "Other", ""));
    }

    @Test
    public void appliesSystemBarsStyle() {
        // Action 8 applies the bars' style: light true sets both bits, false clears them.
        new TaskRunnable(8, new SystemBars(activity, true)).run();
        assertEquals(LIGHT, lightBars());
        new TaskRunnable(8, new SystemBars(activity, false)).run();
        assertEquals(0, lightBars());
    }
}
