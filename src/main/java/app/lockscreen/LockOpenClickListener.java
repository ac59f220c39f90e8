/*
 * Returns from the lock screen to the main app: a click starts MainActivity with the "open_free"
 * launch action and then closes the lock screen.
 */
package app.lockscreen;

import android.content.Intent;
import android.view.View;

import ir.welnenor.goosh_bedeh.LockActivity;
import ir.welnenor.goosh_bedeh.MainActivity;

public final class LockOpenClickListener implements View.OnClickListener {
    public final LockActivity activity;

    public LockOpenClickListener(LockActivity lockActivity) {
        this.activity = lockActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LockActivity lockActivity = this.activity;
        // SINGLE_TOP sends this intent to a MainActivity already on top instead of stacking a
        // second copy.
        lockActivity.startActivity(new Intent(lockActivity, MainActivity.class).putExtra("launch_action", "open_free").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        lockActivity.finish();
    }
}
