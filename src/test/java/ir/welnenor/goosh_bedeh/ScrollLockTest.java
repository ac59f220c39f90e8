/*
 * Exercises AppBlockAccessibilityService's time tracking and locking together with ScrollLockPrefs
 * under Robolectric. setUp enables scroll lock with telegram and youtube chosen and connects a
 * fresh service. window sends a window-state event for a package, and pass advances the main
 * looper's clock so the posted timeout task can run. used and ticking read the stored time and
 * whether that task is pending. Tracking starts on a chosen app's window, adds elapsed time to
 * flutter.scroll_lock_used_ms when it ticks or ends, and locks once the allowance is spent.
 */
package ir.welnenor.goosh_bedeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scrolllock.ScrollLockPrefs;

@RunWith(RobolectricTestRunner.class)
public class ScrollLockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    private AppBlockAccessibilityService service;

    @Before
    public void setUp() {
        prefs.edit().putBoolean("flutter.scroll_lock_enabled", true)
                .putString("flutter.scroll_lock_apps", ",telegram,,youtube,").commit();
        service = Robolectric.setupService(AppBlockAccessibilityService.class);
        // The service is connected before any event is sent to it.
        service.onServiceConnected();
    }

    private void window(String pkg) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        service.onAccessibilityEvent(event);
    }

    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private long used() {
        // Returns -1 when nothing is stored, telling an unset value apart from zero.
        return prefs.getLong("flutter.scroll_lock_used_ms", -1L);
    }

    private boolean ticking() {
        // True while the timeout task is posted, meaning a session is being tracked.
        return service.handler.hasCallbacks(service.getTimeoutTask());
    }

    @Test
    public void windowChangesStartKeepAndEndTracking() {
        // The web package maps to the same telegram id; the session starts now and posts its tick.
        window("org.telegram.messenger.web");
        assertEquals("telegram", service.blockedApp.id);
        long start = service.blockStartMs;
        assertEquals(SystemClock.elapsedRealtime(), start);
        assertTrue(ticking());

        pass(3000);
        // Another telegram package, the system UI and the package of an enabled keyboard all keep
        // the current session, with the same app and the same start time.
        window("org.telegram.messenger");
        window("com.android.systemui");
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo("com.example.keyboard", "Ime", "Ime", null)));
        window("com.example.keyboard");
        assertEquals("telegram", service.blockedApp.id);
        assertEquals(start, service.blockStartMs);

        // A different chosen app ends the first session, stores its 3000 ms and starts a new one.
        window("com.google.android.youtube");
        assertEquals(3000L, used());
        assertEquals("youtube", service.blockedApp.id);

        pass(2000);
        window("com.instagram.android"); // in the catalog but not chosen
        // 3000 + 2000 = 5000: an unchosen app ends the session and stops the tick.
        assertEquals(5000L, used());
        assertNull(service.blockedApp);
        assertFalse(ticking());

        window("com.google.android.youtube");
        pass(1000);
        prefs.edit().putBoolean("flutter.scroll_lock_enabled", false).commit();
        // With the switch off, the next event still ends the running session and adds its 1000 ms,
        // but starts none.
        window("com.google.android.youtube");
        assertEquals(6000L, used());
        assertNull(service.blockedApp);
    }

    @Test
    public void tickAddsTimeAndSpentAllowanceLocks() {
        // A 1-minute quota gives an allowance of 60000 ms while no baseline is stored; 7000 ms
        // have been listened so far.
        prefs.edit().putLong("flutter.scroll_lock_daily_min", 1L)
                .putLong("flutter.scroll_lock_listened_ms", 7000L).commit();
        window("org.telegram.messenger");
        pass(10000);
        assertEquals(10000L, used());
        assertTrue(ticking());
        // After 10 s the elapsed time is already in used and blockStartMs is reset to now, so each
        // tick adds only time not yet counted.
        assertEquals(SystemClock.elapsedRealtime(), service.blockStartMs);

        prefs.edit().putLong("flutter.scroll_lock_used_ms", 55000L).commit();
        pass(10000);
        // 55000 + 10000 = 65000 passes the 60000 allowance, so the tick locks: tracking stops and
        // the listened 7000 ms becomes the baseline.
        assertEquals(65000L, used());
        assertNull(service.blockedApp);
        assertFalse(ticking());
        assertEquals(7000L, prefs.getLong("flutter.scroll_lock_baseline_ms", -1L));
        assertLocked(1, "\u062a\u0644\u06af\u0631\u0627\u0645");

        // On the event: locked again, the baseline stays.
        prefs.edit().putLong("flutter.scroll_lock_listened_ms", 9000L).commit();
        window("com.google.android.youtube");
        assertNull(service.blockedApp);
        // 2000 ms listened since the baseline earn nothing, so the event locks again and leaves
        // the baseline alone.
        assertEquals(7000L, prefs.getLong("flutter.scroll_lock_baseline_ms", -1L));
        assertLocked(2, "\u06cc\u0648\u062a\u06cc\u0648\u0628");

        // Ten minutes listened since the baseline earn 15 more: tracking again.
        prefs.edit().putLong("flutter.scroll_lock_listened_ms", 7000L + 600000L).commit();
        window("com.google.android.youtube");
        assertEquals("youtube", service.blockedApp.id);
        // Once unlocked, no lock screen starts, because the allowance of 60000 + 900000 ms is
        // above the 65000 used.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * homes is the total count of global actions so far, and the newest must be HOME. The lock
     * screen is started from the service, which is not an activity, so it needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void assertLocked(int homes, String name) {
        assertEquals(homes, shadowOf(service).getGlobalActionsPerformed().size());
        assertEquals(AccessibilityService.GLOBAL_ACTION_HOME,
                (int) shadowOf(service).getGlobalActionsPerformed().get(homes - 1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(name, started.getStringExtra("app_name"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void screenOffInterruptAndDestroyEndTracking() {
        window("org.telegram.messenger");
        pass(4000);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is delivered on the main looper, so it is idled before reading; the
        // screen-off receiver ends tracking at 4000 ms.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4000L, used());
        assertNull(service.blockedApp);
        assertFalse(ticking());

        window("org.telegram.messenger");
        pass(1000);
        // onInterrupt ends the session too: 4000 + 1000.
        service.onInterrupt();
        assertEquals(5000L, used());
        assertNull(service.blockedApp);

        window("org.telegram.messenger");
        pass(1000);
        service.onDestroy();
        assertEquals(6000L, used());
        assertNull(service.blockedApp);
        assertFalse(ticking());
        // onDestroy also unregisters the screen-off receiver.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
    }

    @Test
    public void prefsRules() {
        // The allowance: the quota alone until a baseline is stored, then 15 min per whole 10 listened.
        assertEquals(30 * 60000L, ScrollLockPrefs.allowedUsageMs(prefs));
        prefs.edit().putLong("flutter.scroll_lock_daily_min", 20L)
                .putLong("flutter.scroll_lock_listened_ms", 25 * 60000L).commit();
        // With no baseline stored, only the 20-minute quota counts.
        assertEquals(20 * 60000L, ScrollLockPrefs.allowedUsageMs(prefs));
        prefs.edit().putLong("flutter.scroll_lock_baseline_ms", 0L).commit();
        // With baseline 0, 25 listened minutes hold two whole 10s: 20 + 2 × 15 = 50.
        assertEquals(50 * 60000L, ScrollLockPrefs.allowedUsageMs(prefs));
        prefs.edit().putLong("flutter.scroll_lock_baseline_ms", 26 * 60000L).commit();
        // A baseline of 26 minutes is past the 25 listened, so nothing is earned.
        assertEquals(20 * 60000L, ScrollLockPrefs.allowedUsageMs(prefs));
        prefs.edit().putLong("flutter.scroll_lock_baseline_ms", 0L)
                .putLong("flutter.scroll_lock_listen_req_min", 0L).commit();
        // A listening requirement of 0 earns nothing either.
        assertEquals(20 * 60000L, ScrollLockPrefs.allowedUsageMs(prefs));

        // The roll-over, through the service: yesterday's spent time and baseline are dropped.
        prefs.edit().putString("flutter.scroll_lock_day", "2000-01-01")
                .putLong("flutter.scroll_lock_used_ms", 99 * 60000L).commit();
        // The stored day is not today, so this event rolls the day over. That is why 99 used
        // minutes no longer lock telegram.
        window("org.telegram.messenger");
        assertEquals("telegram", service.blockedApp.id);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The day is rewritten as today's yyyy-MM-dd, used restarts at 0 and the baseline is
        // removed.
        assertEquals(today, prefs.getString("flutter.scroll_lock_day", null));
        assertEquals(0L, used());
        assertFalse(prefs.contains("flutter.scroll_lock_baseline_ms"));
        prefs.edit().putLong("flutter.scroll_lock_used_ms", 5L).putLong("flutter.scroll_lock_baseline_ms", 3L).commit();
        // The day is current now, so prepare keeps both values.
        ScrollLockPrefs.prepare(prefs);
        assertEquals(5L, used());
        assertEquals(3L, prefs.getLong("flutter.scroll_lock_baseline_ms", -1L));

        // An app list of empty pieces chooses nothing.
        prefs.edit().putString("flutter.scroll_lock_apps", ",,").commit();
        // Ends the telegram session still running from above, so the next event alone shows
        // whether telegram is chosen.
        window("com.other.app");
        window("org.telegram.messenger");
        assertNull(service.blockedApp);

        // formatNumber also handles a negative value and keeps its minus sign in front.
        assertEquals("-\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9\u06f0", ScrollLockPrefs.formatNumber(-1234567890L));
    }
}
