/*
 * Checks the method channels MainActivity answers, calling them through the engine's DartExecutor
 * as the Dart side would. launch builds the activity with an optional launch_action extra. answer
 * requires the call to be answered and implemented, then returns its result, and nextStarted pops
 * the next activity the application started. Robolectric shadows stand in for the package manager,
 * secure settings and started activities, so each test prepares them before calling the channel.
 */
package ir.welnenor.goosh_bedeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityChannelsTest {
    /**
     * Channel carrying the scroll-lock methods; shareText lives on the separate goosh/share
     * channel.
     */
    private static final String CONTROL = "goosh/scroll_lock";
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> launch(String action) {
        Intent intent = new Intent(app, MainActivity.class);
        if (action != null) {
            intent.putExtra("launch_action", action);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Fails the test unless a handler took the call and implements the method, so a null result
     * here means the method itself returned null.
     */
    private static Object answer(MainActivity activity, String channel, String method, Object args) {
        DartExecutor.Answer result = activity.getFlutterEngine().getDartExecutor().call(channel, method, args);
        assertTrue(result.answered);
        assertFalse(result.notImplemented);
        return result.answer;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void takeLaunchActionAnswersTheLatestActionOnce() {
        ActivityController<MainActivity> controller = launch("open_free");
        MainActivity activity = controller.get();
        assertEquals("open_free", answer(activity, CONTROL, "takeLaunchAction", null));
        // The action is handed out once, so a second call gets null.
        assertNull(answer(activity, CONTROL, "takeLaunchAction", null));

        // A later intent that carries an action replaces the pending one.
        controller.newIntent(new Intent().putExtra("launch_action", "open_lock"));
        // An intent without the extra does not clear the pending action, so open_lock is still
        // answered.
        controller.newIntent(new Intent());
        assertEquals("open_lock", answer(activity, CONTROL, "takeLaunchAction", null));
    }

    @Test
    public void serviceEnabledMatchesFullAndShortForms() {
        MainActivity activity = launch(null).get();
        String pkg = activity.getPackageName();
        // Both the full component name and the short form with a leading dot count, each placed
        // after another service in the colon-separated list.
        for (String entry : new String[]{pkg + "/" + AppBlockAccessibilityService.class.getName(), pkg + "/.AppBlockAccessibilityService"}) {
            Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services", "com.other/.Service:" + entry);
            assertEquals(true, answer(activity, CONTROL, "serviceEnabled", null));
        }
    }

    @Test
    public void openAccessibilityOpensItsSettings() {
        MainActivity activity = launch(null).get();
        assertNull(answer(activity, CONTROL, "openAccessibility", null));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void openBatteryOpensBatteryOptimisationSettings() {
        MainActivity activity = launch(null).get();
        assertNull(answer(activity, CONTROL, "openBattery", null));
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void installedAppsListsInstalledCatalogAppsOnceInOrder() {
        // Both org.telegram packages are installed, and com.example.other is outside the catalog.
        for (String pkg : new String[]{"ir.nasim", "org.telegram.messenger.web", "org.telegram.messenger", "com.example.other"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        List<?> apps = (List<?>) answer(launch(null).get(), CONTROL, "installedApps", null);
        // Two entries come from four packages: the two org.telegram packages give one telegram
        // entry and the unknown package gives none.
        assertEquals(2, apps.size());
        assertEquals(Arrays.asList("telegram", "\u062a\u0644\u06af\u0631\u0627\u0645"), Arrays.asList(((Map<?, ?>) apps.get(0)).get("id"), ((Map<?, ?>) apps.get(0)).get("name")));
        // telegram comes before bale although ir.nasim was installed first, so the order follows
        // the catalog, not the install order.
        assertEquals("bale", ((Map<?, ?>) apps.get(1)).get("id"));
        // Each entry holds only id and name.
        assertEquals(2, ((Map<?, ?>) apps.get(1)).size());
    }

    @Test
    public void shareTextStartsAChooserOverThePlainText() {
        MainActivity activity = launch(null).get();
        Map<String, String> args = new java.util.HashMap<>();
        args.put("text", "hello");
        // shareText answers true and starts a chooser whose EXTRA_INTENT is the plain-text send.
        assertEquals(true, answer(activity, "goosh/share", "shareText", args));
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
        // A subject extra is added only when the arguments carry one.
        assertFalse(send.hasExtra(Intent.EXTRA_SUBJECT));

        // The same map now holds both keys for the second call.
        args.put("subject", "news");
        answer(activity, "goosh/share", "shareText", args);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("news", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void errorPaths() {
        MainActivity activity = launch(null).get();
        // An unknown method on either channel, and a method of the other channel, answer "not implemented".
        assertTrue(activity.getFlutterEngine().getDartExecutor().call(CONTROL, "nope", null).notImplemented);
        assertTrue(activity.getFlutterEngine().getDartExecutor().call(CONTROL, "shareText", null).notImplemented);
        assertTrue(activity.getFlutterEngine().getDartExecutor().call("goosh/share", "takeLaunchAction", null).notImplemented);
        // The cookies channel has no handler.
        assertTrue(activity.getFlutterEngine().getDartExecutor().call(activity.KEY_COOKIES, "takeLaunchAction", null).notImplemented);

        // An unset setting, or one that lists only other services, is not enabled.
        assertEquals(false, answer(activity, CONTROL, "serviceEnabled", null));
        // The short form must carry this app's package; the same class name under another package
        // does not match.
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services", "com.other/.AppBlockAccessibilityService");
        assertEquals(false, answer(activity, CONTROL, "serviceEnabled", null));

        // Without a battery optimisation screen, the app's details screen opens instead.
        ResolveInfo details = new ResolveInfo();
        details.activityInfo = new ActivityInfo();
        details.activityInfo.packageName = "com.android.settings";
        details.activityInfo.name = "AppDetails";
        Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(android.net.Uri.parse("package:" + activity.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(detailsIntent, details);
        // With activity checking on, Robolectric refuses to start intents that nothing resolves.
        // The battery optimisation screen therefore fails, and only the details intent registered
        // above can open.
        shadowOf(app).checkActivities(true);
        assertNull(answer(activity, CONTROL, "openBattery", null));
        Intent opened = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // The fallback points at this app through a package: URI.
        assertEquals("package:" + activity.getPackageName(), opened.getDataString());
    }
}
