/*
 * Runs MainActivity as a program rather than checking it. It installs two catalog packages in the
 * shadow package manager and opens the activity with the open_free action the lock screen's button
 * sends. It then calls takeLaunchAction, installedApps and shareText through the engine's
 * DartExecutor and prints each answer without checking whether the call was answered or
 * implemented.
 */
package ir.welnenor.goosh_bedeh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in Robolectric, its host here (mvn -q -Pstart test; kept out of the default
 * run): opens MainActivity as the lock screen's button does, then calls its channels as the Dart
 * side would and prints each answer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // The device has two of the catalog's apps installed.
        for (String pkg : new String[]{"org.telegram.messenger.web", "ir.nasim"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Same extra that LockActivityTest shows the lock button putting on its intent.
        Intent intent = new Intent(app, MainActivity.class).putExtra("launch_action", "open_free");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        System.out.println("takeLaunchAction -> " + activity.getFlutterEngine().getDartExecutor().call(activity.KEY_SCROLL_LOCK_ENABLED, "takeLaunchAction", null).answer);
        System.out.println("installedApps -> " + activity.getFlutterEngine().getDartExecutor().call(activity.KEY_SCROLL_LOCK_ENABLED, "installedApps", null).answer);
        Map<String, Object> args = new HashMap<>();
        args.put("text", "\u06cc\u0647 \u062e\u0644\u0627\u0635\u0647 \u06af\u0648\u0634 \u0628\u062f\u0647");
        // The chooser that shareText starts is popped and printed beside the answer.
        System.out.println("shareText -> " + activity.getFlutterEngine().getDartExecutor().call(activity.KEY_SHARE_PAYLOAD, "shareText", args).answer
                + " (started " + shadowOf(app).getNextStartedActivity() + ")");
    }
}
