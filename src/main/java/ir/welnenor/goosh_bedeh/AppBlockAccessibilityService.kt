/*
 * Times how long the user stays in an app that is both in the catalog and selected in the shared
 * preferences, and sends the user home to a lock screen once the stored usage total reaches the
 * allowed quota. The tracking state is kept in blockedApp and blockStartMs. stopTracking adds the
 * elapsed time to the preference total and cancels the pending timeout task. A receiver for
 * screen-off broadcasts is registered on connect and unregistered on destroy.
 */
package ir.welnenor.goosh_bedeh

import app.lockscreen.LockableApp
import app.lockscreen.LockableAppCatalog
import scrolllock.ScrollLockPrefs
import app.receivers.ScreenOffReceiver
import app.tasks.LoopRunnable

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager

class AppBlockAccessibilityService : AccessibilityService() {

    /**
     * Posted 10 seconds after tracking starts, and removed by stopTracking.
     */
    val timeoutTask =
        LoopRunnable(
            12,
            this
        )

    @JvmField
    var blockedApp: LockableApp? = null

    @JvmField
    var blockStartMs: Long = 0L

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    val screenOffReceiver = ScreenOffReceiver(
        4,
        this
    )

    fun stopTracking() {
        // Add the time spent in the tracked app to the used total
        if (blockedApp != null) {
            val now   = SystemClock.elapsedRealtime()
            // This is the file and key prefix used by Flutter's shared_preferences plugin, so both
            // sides read the same values.
            val prefs = getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            // Example: with a stored total of 60000, blockStartMs of 1000 and now of 31000, the
            // stored total becomes 90000.
            prefs.edit()
                .putLong("flutter.scroll_lock_used_ms", prefs.getLong("flutter.scroll_lock_used_ms", 0L) + (now - blockStartMs))
                .apply()
        }
        blockedApp = null
        handler.removeCallbacks(timeoutTask)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        // Only window-state changes count, so events inside an app, such as scrolling, do not
        // restart timing.
        if (event == null || event.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return

        val pkg = event.packageName?.toString() ?: return

        // System UI and keyboards return early without calling stopTracking, so opening the shade
        // or a keyboard over a tracked app keeps its session.
        if (pkg == "com.android.systemui") return

        // If the keyboard list cannot be read, the set is empty and no package is skipped as a
        // keyboard.
        val inputMethodPkgs = runCatching {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.enabledInputMethodList
                .map { it.packageName }.toSet()
        }.getOrDefault(emptySet())
        if (pkg in inputMethodPkgs) return

        val prefs = getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        val lockedApp = LockableAppCatalog.apps.firstOrNull { pkg in it.packages }

        if (lockedApp != null && prefs.getBoolean("flutter.scroll_lock_enabled", false)) {
            // Selected ids form a comma list, and empty pieces from a blank or trailing comma are
            // dropped.
            val appIds = (prefs.getString("flutter.scroll_lock_apps", "") ?: "")
                .split(',').filter { it.isNotEmpty() }.toSet()

            if (lockedApp.id in appIds) {
                ScrollLockPrefs.prepare(prefs)

                if (blockedApp?.id == lockedApp.id) return // still in same blocked app — keep timer

                stopTracking()

                // This point is reached only when entering a selected app from a different one, so
                // switching between two selected apps closes the first session before the quota
                // check.
                if (isQuotaExhausted(prefs)) {
                    performGlobalAction(GLOBAL_ACTION_HOME)
                    startActivity(
                        Intent(this, LockActivity::class.java)
                            .putExtra("app_name", lockedApp.name)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    )
                } else {
                    blockedApp = lockedApp
                    blockStartMs = SystemClock.elapsedRealtime()
                    handler.postDelayed(timeoutTask, 10000L)
                }
                // Returning here means the final stopTracking only runs for packages that are not
                // tracked.
                return
            }
        }

        stopTracking()
    }

    override fun onDestroy() {
        stopTracking()
        // unregisterReceiver throws if the receiver was never registered, for example when
        // onServiceConnected did not run.
        runCatching { unregisterReceiver(screenOffReceiver) }
        super.onDestroy()
    }


    override fun onInterrupt() {
        stopTracking()
    }

    override fun onServiceConnected() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        registerReceiver(screenOffReceiver, filter)
    }

    companion object {
        /**
         * Returns true when the used time has reached the daily quota. The first time
         * this happens, the current listened time is stored as the baseline.
         */
        @JvmStatic
        fun isQuotaExhausted(prefs: SharedPreferences): Boolean {
            // Example: with 300000 used and 600000 allowed, this returns false and the baseline is
            // left unchanged.
            if (prefs.getLong("flutter.scroll_lock_used_ms", 0L) < ScrollLockPrefs.allowedUsageMs(prefs)) return false

            // Set the baseline only if none is stored yet.
            if (prefs.getLong("flutter.scroll_lock_baseline_ms", -1L) < 0L) {
                // A stored value of -1 means no baseline exists, so the baseline is written only
                // once until something resets it.
                prefs.edit().putLong(
                    "flutter.scroll_lock_baseline_ms",
                    prefs.getLong("flutter.scroll_lock_listened_ms", 0L)
                ).apply()
            }
            return true
        }
    }


}
