/*
 * Dispatches each received broadcast by the kind fixed at construction. The context and intent are
 * never read, so every broadcast this receiver is registered for leads to the same action.
 */
package app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.welnenor.goosh_bedeh.AppBlockAccessibilityService;

/**
 * A receiver whose kind picks what it does with target. Kind 4: the screen went off, so the
 * target service stops tracking.
 */
public final class ScreenOffReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public ScreenOffReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other kinds fall through, and target is cast only in this branch.
        if (kind == 4) {
            ((AppBlockAccessibilityService) target).stopTracking();
        }
    }
}
