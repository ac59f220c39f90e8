/*
 * Hosts the Flutter UI, records an optional "launch_action" extra and registers two method
 * channels on the engine's Dart executor. onCreate reads the extra from the starting intent, and
 * onNewIntent overwrites it only when the new intent carries one, so launchAction keeps the last
 * non-null value seen. The channels named by the scroll-lock and share keys each get a
 * MethodCallHandler bound to this activity, with the values 0 and 1.
 */
package ir.welnenor.goosh_bedeh;

import app.lockscreen.MethodCallHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import android.content.Intent;
import android.os.Bundle;

public final class MainActivity extends FlutterActivity {
    private static final String EXTRA_LAUNCH_ACTION = "launch_action";

    public static final int DEFAULT_VALUE = 0;

    public final String KEY_COOKIES = "goosh/cookies";

    public final String KEY_SHARE_PAYLOAD = "goosh/share";

    public final String KEY_SCROLL_LOCK_ENABLED = "goosh/scroll_lock";

    public String launchAction;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Null when the activity starts without an intent or without the extra.
        this.launchAction = intent != null ? intent.getStringExtra(EXTRA_LAUNCH_ACTION) : null;
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        // Dart code must open channels with exactly these names; calls on any other name find no
        // handler here.
        new MethodChannel(flutterEngine.getDartExecutor(), KEY_SCROLL_LOCK_ENABLED).setMethodCallHandler(new MethodCallHandler(this, 0));
        new MethodChannel(flutterEngine.getDartExecutor(), KEY_SHARE_PAYLOAD).setMethodCallHandler(new MethodCallHandler(this, 1));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra(EXTRA_LAUNCH_ACTION);
        if (stringExtra != null) {
            this.launchAction = stringExtra;
        }
    }
}
