package app.lockscreen;

import D2.e_2;

import Y2.n_2;
import Y2.o_2;
import Y2.p_2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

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

/**
 * Answers calls on two channels selected by kind. An unknown method name falls through to the
 * reply at the end of its branch.
 */
public final class MethodCallHandler implements o_2 {
    // 0: app control channel, otherwise: share channel
    public final int kind;
    public final MainActivity activity;

    public MethodCallHandler(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // Y2.o_2
    public final void onMethodCall(n_2 n_2Var, p_2 p_2Var) {
        Object a6;
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                String str = n_2Var.a;
                if (str != null) {
                    switch (str) {
                        case "takeLaunchAction":
                            ((e_2) p_2Var).a(mainActivity.launchAction);
                            // Cleared after reading so each launch action is delivered once; later
                            // calls return null until a new one is set.
                            mainActivity.launchAction = null;
                            return;
                        case "serviceEnabled":
                            boolean enabled = false;
                            // The setting is a colon-separated list of component names; null is
                            // treated as not enabled.
                            String string = Settings.Secure.getString(mainActivity.getContentResolver(), "enabled_accessibility_services");
                            if (string != null) {
                                List list = StringsKt.split(string, new char[]{':'}, false, 0);
                                if (!list.isEmpty()) {
                                    for (String service : (List<String>) list) {
                                        // An entry matches in either the fully qualified form or
                                        // the short form, e.g.
                                        // "<package>/.AppBlockAccessibilityService".
                                        if (StringsKt.equals(service, mainActivity.getPackageName() + "/" + AppBlockAccessibilityService.class.getName(), true) || StringsKt.equals(service, mainActivity.getPackageName() + "/.AppBlockAccessibilityService", true)) {
                                            enabled = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            Boolean valueOf = Boolean.valueOf(enabled);
                            ((e_2) p_2Var).a(valueOf);
                            return;
                        case "openAccessibility":
                            mainActivity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                            ((e_2) p_2Var).a(null);
                            return;
                        case "openBattery":
                            Intent intent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                            // Not every device offers this screen, so a failure is kept in a6
                            // instead of aborting the call.
                            try {
                                mainActivity.startActivity(intent);
                                a6 = Unit.INSTANCE;
                            } catch (Throwable th) {
                                a6 = ResultKt.createFailure(th);
                            }
                            // Fall back to the app details screen if the battery settings could not be opened
                            if (a6 instanceof Result.Failure) {
                                mainActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + mainActivity.getPackageName())));
                            }
                            ((e_2) p_2Var).a(null);
                            return;
                        case "installedApps":
                            Iterable<LockableApp> iterable = LockableAppCatalog.apps;
                            ArrayList arrayList = new ArrayList();
                            for (LockableApp lockableApp : iterable) {
                                List list = lockableApp.packages;
                                if (!list.isEmpty()) {
                                    for (String str2 : (List<String>) list) {
                                        try {
                                            // The first package found marks the app installed. The
                                            // break keeps an app with two installed packages from
                                            // being listed twice.
                                            mainActivity.getPackageManager().getPackageInfo(str2, 0);
                                            arrayList.add(lockableApp);
                                            break;
                                        } catch (PackageManager.NameNotFoundException unused) {
                                        }
                                    }
                                }
                            }
                            ArrayList<LockableApp> arrayList2 = arrayList;
                            // Only id and name are sent over the channel; package names stay on
                            // this side.
                            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                            for (LockableApp lockableApp2 : arrayList2) {
                                arrayList3.add(MapsKt.mapOf(new Pair[]{new Pair("id", lockableApp2.id), new Pair("name", lockableApp2.name)}));
                            }
                            ((e_2) p_2Var).a(arrayList3);
                            return;
                        default:
                            break;
                    }
                }
                ((e_2) p_2Var).b();
                return;
            default:
                if (Intrinsics.areEqual(n_2Var.a, "shareText")) {
                    String str3 = (String) n_2Var.a("text");
                    // Subject is optional and is added to the intent only when present.
                    String str4 = (String) n_2Var.a("subject");
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("text/plain");
                    intent2.putExtra("android.intent.extra.TEXT", str3);
                    if (str4 != null) {
                        intent2.putExtra("android.intent.extra.SUBJECT", str4);
                    }
                    // True means only that the chooser was started, not that anything was shared.
                    mainActivity.startActivity(Intent.createChooser(intent2, "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc"));
                    Boolean bool = Boolean.TRUE;
                    ((e_2) p_2Var).a(bool);
                    return;
                }
                ((e_2) p_2Var).b();
                return;
        }
    }
}
