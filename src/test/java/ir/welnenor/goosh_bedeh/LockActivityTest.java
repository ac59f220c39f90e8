/*
 * Drives LockActivity under Robolectric and checks what it shows and what it starts. The open
 * helper builds and sets up the activity, with or without an app_name extra. The refresh test
 * writes scroll-lock values into the shared preferences the activity reads, advances the main
 * looper so the activity redraws its title, progress text, bar and hint, and then pauses it to
 * stop the redraws. The button test finds the button by its position in the layout and checks the
 * intent it starts.
 */
package ir.welnenor.goosh_bedeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static scrolllock.ScrollLockPrefs.formatNumber;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import scrolllock.ScrollLockPrefs;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
    /**
     * Suffix appended after every formatted minute count in the expected texts; its leading space
     * is part of it.
     */
    private static final String MINUTES = " \u062f\u0642\u06cc\u0642\u0647";
    /**
     * The same preferences file the scroll-lock code reads, so values committed here reach the
     * activity.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0);

    private static ActivityController<LockActivity> open(String appName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockActivity.class);
        // With null the intent carries no app_name, which exercises the activity's default name;
        // setup() runs create, start and resume.
        return Robolectric.buildActivity(LockActivity.class, appName == null ? intent : intent.putExtra("app_name", appName)).setup();
    }

    @Test
    public void appNameFromIntentDefaultAndNewIntent() {
        assertEquals("\u0627\u067e", open(null).get().appName);
        ActivityController<LockActivity> controller = open("Tel");
        assertEquals("Tel", controller.get().appName);
        // An intent without the extra keeps the current name instead of falling back to the
        // default.
        controller.newIntent(new Intent());
        assertEquals("Tel", controller.get().appName);
        controller.newIntent(new Intent().putExtra("app_name", "You"));
        assertEquals("You", controller.get().appName);
    }

    @Test
    public void refreshesEveryFiveSecondsWhileResumed() {
        // Brings the stored day up to today before the values are written; prefsRules shows that a
        // same-day prepare keeps the used time and baseline, so the values below stay in force.
        ScrollLockPrefs.prepare(prefs);
        // Used time is 30 minutes against the default 30-minute quota, and 5 minutes have been
        // listened since the 1000 ms baseline. That is half of the 10-minute requirement, hence "5
        // of 10" and progress 50.
        prefs.edit().putLong("flutter.scroll_lock_used_ms", 30 * 60000L)
                .putLong("flutter.scroll_lock_baseline_ms", 1000L)
                .putLong("flutter.scroll_lock_listened_ms", 1000L + 5 * 60000L).commit();
        ActivityController<LockActivity> controller = open("Tel");
        LockActivity activity = controller.get();
        // Runs what the activity posted on resume, so the first refresh is on screen before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u0648\u0642\u062a Tel \u062a\u0645\u0648\u0645 \u0634\u062f", activity.titleView.getText().toString());
        assertEquals(formatNumber(5) + " \u0627\u0632 " + formatNumber(10) + MINUTES, activity.progressText.getText().toString());
        assertEquals(50, activity.progressBar.getProgress());
        assertEquals("\u0647\u0631 " + formatNumber(10) + MINUTES + " \u06af\u0648\u0634 \u062f\u0627\u062f\u0646\u060c "
                + formatNumber(15) + MINUTES + " \u0648\u0642\u062a \u0645\u06cc\u200c\u062f\u0647.", activity.hintView.getText().toString());

        // 12 minutes listened earn 15 more than was used: the extra time text.
        prefs.edit().putLong("flutter.scroll_lock_listened_ms", 1000L + 12 * 60000L).commit();
        // Five seconds is one refresh period. Twelve minutes since the baseline hold one whole 10,
        // and the remainder of 2 of 10 gives progress 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("\u0648\u0642\u062a \u0627\u0636\u0627\u0641\u0647 \u06af\u0631\u0641\u062a\u06cc", activity.titleView.getText().toString());
        assertEquals(formatNumber(2) + " \u0627\u0632 " + formatNumber(10) + MINUTES, activity.progressText.getText().toString());
        assertEquals(20, activity.progressBar.getProgress());
        assertEquals("\u0645\u06cc\u200c\u062a\u0648\u0646\u06cc \u0628\u0631\u06af\u0631\u062f\u06cc\u061b " + formatNumber(15)
                + MINUTES + "\u200c\u06cc \u062f\u06cc\u06af\u0647 \u0648\u0642\u062a \u062f\u0627\u0631\u06cc.", activity.hintView.getText().toString());

        controller.pause();
        // Pausing removes the pending finishRunnable, so the 7-minute value written next is never
        // shown: ten seconds later the bar still reads 20.
        assertFalse(activity.mainHandler.hasCallbacks(activity.finishRunnable));
        prefs.edit().putLong("flutter.scroll_lock_listened_ms", 1000L + 7 * 60000L).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(20, activity.progressBar.getProgress());
    }

    @Test
    public void buttonOpensMainActivityFreeAndCloses() {
        LockActivity activity = open("Tel").get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The fifth child of the activity's root layout is the button, so reordering the layout's
        // children breaks this lookup.
        layout.getChildAt(4).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("open_free", started.getStringExtra("launch_action"));
        // Besides starting MainActivity, the click finishes the lock screen.
        assertTrue(activity.isFinishing());
    }
}
