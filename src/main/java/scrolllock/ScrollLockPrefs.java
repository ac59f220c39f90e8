/*
 * Holds the scroll lock's daily accounting in shared preferences under keys prefixed with flutter.
 * prepare resets the used time and drops the baseline whenever the calendar day changes.
 * allowedUsageMs turns the stored quota, listening progress and grant settings into a budget in
 * milliseconds, and formatNumber renders a number for display.
 */
package scrolllock;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The scroll lock's day, allowance and numbers, read from the Flutter side's shared preferences.
 */
public final class ScrollLockPrefs {
    private ScrollLockPrefs() {
    }

    /**
     * Starts a new day when the stored day is not today: the used time goes back to 0 and the
     * listening baseline is dropped, so it reads as -1 again.
     */
    public static void prepare(SharedPreferences prefs) {
        // The day is a local date written with US-locale digits, so plain string equality compares
        // days; with no stored day the first call also resets.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (!today.equals(prefs.getString("flutter.scroll_lock_day", null))) {
            prefs.edit()
                    .putString("flutter.scroll_lock_day", today)
                    .putLong("flutter.scroll_lock_used_ms", 0L)
                    .remove("flutter.scroll_lock_baseline_ms")
                    .apply();
        }
    }

    /**
     * The daily quota in ms, plus the granted minutes for each whole listening requirement met
     * since the baseline. Nothing is earned while no baseline is stored (-1).
     */
    public static long allowedUsageMs(SharedPreferences prefs) {
        long allowedMs = prefs.getLong("flutter.scroll_lock_daily_min", 30L) * 60000;
        long baselineMs = prefs.getLong("flutter.scroll_lock_baseline_ms", -1L);
        long cycleMs = prefs.getLong("flutter.scroll_lock_listen_req_min", 10L) * 60000;
        if (baselineMs >= 0 && cycleMs > 0) {
            long sinceBaseline = prefs.getLong("flutter.scroll_lock_listened_ms", 0L) - baselineMs;
            if (sinceBaseline > 0) {
                // Integer division drops partial cycles. With the defaults 30, 10 and 15 minutes
                // and 25 minutes listened past the baseline, 1,500,000 / 600,000 gives 2 cycles,
                // so the budget is 30 + 2 × 15 = 60 minutes, or 3,600,000 ms.
                allowedMs += sinceBaseline / cycleMs * prefs.getLong("flutter.scroll_lock_grant_min", 15L) * 60000;
            }
        }
        return allowedMs;
    }

    /**
     * The number in Persian digits (U+06F0 to U+06F9).
     */
    public static String formatNumber(long number) {
        StringBuilder sb = new StringBuilder(Long.toString(number));
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (c >= '0' && c <= '9') {
                // Only ASCII digits change and a minus sign stays, so -12 becomes '-' followed by
                // U+06F1 and U+06F2.
                sb.setCharAt(i, (char) ('\u06f0' + (c - '0')));
            }
        }
        return sb.toString();
    }
}
