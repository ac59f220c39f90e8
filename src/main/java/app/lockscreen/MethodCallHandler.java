/*
 * Answers Flutter method-channel calls for one MainActivity, acting as either the app-control
 * handler or the share handler depending on kind. App-control calls hand over and clear the
 * activity's pending launch action, check secure settings for the app's accessibility service,
 * open system settings screens, and list the catalog apps that the package manager can find. The
 * share handler opens a chooser for a plain-text send intent. Calls it does not recognise get
 * notImplemented.
 */
package app.lockscreen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import ir.welnenor.goosh_bedeh.AppBlockAccessibilityService;
import ir.welnenor.goosh_bedeh.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MethodCallHandler implements MethodChannel.MethodCallHandler {
    // 0: app control channel, otherwise: share channel
    public final int kind;
    public final MainActivity activity;

    public MethodCallHandler(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Object opened;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                if (call.method != null) {
                    switch (call.method) {
                        case "takeLaunchAction":
                            // Read once: the pending action is returned and then cleared, so a
                            // second call gets null until a new launch action is set.
                            result.success(mainActivity.launchAction);
                            mainActivity.launchAction = null;
                            return;
                        case "serviceEnabled":
                            boolean enabled = false;
                            // The setting holds enabled services as colon-separated component
                            // names. A null value leaves enabled false.
                            String string = Settings.Secure.getString(mainActivity.getContentResolver(), "enabled_accessibility_services");
                            if (string != null) {
                                List list = StringsKt.split(string, new char[]{':'}, false, 0);
                                if (!list.isEmpty()) {
                                    for (String service : (List<String>) list) {
                                        // Compared case-insensitively against both the fully
                                        // qualified class name and the short
                                        // ".AppBlockAccessibilityService" form, because a
                                        // component can be written either way.
                                        if (StringsKt.equals(service, mainActivity.getPackageName() + "/" + AppBlockAccessibilityService.class.getName(), true) || StringsKt.equals(service, mainActivity.getPackageName() + "/.AppBlockAccessibilityService", true)) {
                                            enabled = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            result.success(enabled);
                            return;
                        case "openAccessibility":
                            mainActivity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                            result.success(null);
                            return;
                        case "openBattery":
                            Intent intent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                            // Not every device offers this screen, so a failure is kept in opened
                            // instead of aborting the call.
                            try {
                                mainActivity.startActivity(intent);
                                opened = Unit.INSTANCE;
                            } catch (Throwable th) {
                                opened = ResultKt.createFailure(th);
                            }
                            // Fall back to the app details screen if the battery settings could not be opened
                            if (opened instanceof Result.Failure) {
                                // The app details screen is addressed by a "package:" URI built
                                // from this app's own package name.
                                mainActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + mainActivity.getPackageName())));
                            }
                            result.success(null);
                            return;
                        case "installedApps":
                            ArrayList<LockableApp> installed = new ArrayList<>();
                            // Keeps catalog order. An app is added at most once because the inner
                            // loop breaks on the first package that resolves. For example, with
                            // two package names where only the second is installed, the first
                            // lookup throws and is ignored, the second succeeds, and the app is
                            // added once.
                            for (LockableApp lockableApp : LockableAppCatalog.apps) {
                                List list = lockableApp.packages;
                                if (!list.isEmpty()) {
                                    for (String packageName : (List<String>) list) {
                                        try {
                                            // A lookup for a package that is not installed throws
                                            // NameNotFoundException. That exception is caught
                                            // below so the next name is tried.
                                            mainActivity.getPackageManager().getPackageInfo(packageName, 0);
                                            installed.add(lockableApp);
                                            break;
                                        } catch (PackageManager.NameNotFoundException unused) {
                                        }
                                    }
                                }
                            }
                            // Turns each installed app into a map holding only id and name, which
                            // the channel's standard codec can send. The package names are not
                            // sent.
                            ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(installed, 10));
                            for (LockableApp lockableApp2 : installed) {
                                entries.add(MapsKt.mapOf(new Pair[]{new Pair("id", lockableApp2.id), new Pair("name", lockableApp2.name)}));
                            }
                            result.success(entries);
                            return;
                        default:
                            break;
                    }
                }
                // Reached for a null method name or any name not handled above.
                result.notImplemented();
                return;
            default:
                // Any kind other than 0 answers only shareText.
                if (Intrinsics.areEqual(call.method, "shareText")) {
                    // If text is missing, the TEXT extra is set to null. If subject is missing,
                    // the SUBJECT extra is left out entirely.
                    String text = call.argument("text");
                    String subject = call.argument("subject");
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("text/plain");
                    intent2.putExtra("android.intent.extra.TEXT", text);
                    if (subject != null) {
                        intent2.putExtra("android.intent.extra.SUBJECT", subject);
                    }
                    // Wrapping the intent in a chooser makes the system show the app picker with
                    // this title each time, instead of using a default handler.
                    mainActivity.startActivity(Intent.createChooser(intent2, "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc"));
                    // TRUE means only that the chooser was started, not that anything was actually
                    // shared.
                    result.success(Boolean.TRUE);
                    return;
                }
                result.notImplemented();
                return;
        }
    }
}
