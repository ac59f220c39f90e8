/*
 * Tests the refresh that reads changed tables from the modification log table and reports them to
 * observers. flagTables seeds an observer and the log rows, and flagged counts the rows still
 * marked. Each test sets pendingRefresh to request a run.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import room.InvalidationTracker;
import room.ObserverWrapper;
import room.RoomDatabase;

// LoopRunnable kind 8: Room's invalidation refresh over a real SQLite database.
@RunWith(RobolectricTestRunner.class)
public class InvalidationTrackerTest {
    /**
     * create(null) opens an in-memory database that is discarded once closed.
     */
    private final SQLiteDatabase sqlite = SQLiteDatabase.create(null);
    private final InvalidationTracker tracker = new InvalidationTracker(new RoomDatabase(sqlite));
    private final List<Set<Integer>> notified = new ArrayList<>();

    // An observer of tables 1 and 2; tables 1 and 3 are flagged as changed, table 2 is not.
    private void flagTables() {
        tracker.observerMap.putIfAbsent("observer", new ObserverWrapper(Set.of(1, 2), notified::add));
        // Initialization must come before the inserts, which write to the log table.
        tracker.ensureInitialization();
        for (int[] row : new int[][] {{1, 1}, {2, 0}, {3, 1}}) {
            sqlite.execSQL("INSERT INTO room_table_modification_log (table_id, invalidated) VALUES (?, ?)",
                    new Object[] {row[0], row[1]});
        }
    }

    private long flagged() {
        return DatabaseUtils.longForQuery(sqlite,
                "SELECT COUNT(*) FROM room_table_modification_log WHERE invalidated = ?", new String[] {"1"});
    }

    @Test
    public void refreshNotifiesObserversAndClearsFlags() {
        flagTables();
        tracker.pendingRefresh.set(true);
        new LoopRunnable(8, tracker).run();
        // Only table 1 is both flagged and observed, since table 3 has no observer and table 2 was
        // not flagged. The observer therefore gets {1} once, and every flag is reset.
        assertEquals(List.of(Set.of(1)), notified);
        assertEquals(0, flagged());
        assertFalse(tracker.pendingRefresh.get());
        sqlite.close();
    }

    @Test
    public void noRefreshWithoutPendingInTransactionOrWhenClosed() {
        flagTables();
        // No refresh pending: nothing is read.
        new LoopRunnable(8, tracker).run();
        // Already in a transaction: the request is used up, yet nothing is read.
        tracker.pendingRefresh.set(true);
        sqlite.beginTransaction();
        new LoopRunnable(8, tracker).run();
        sqlite.endTransaction();
        assertFalse(tracker.pendingRefresh.get());
        // Both flags from flagTables survive the two skipped runs.
        assertEquals(2, flagged());
        // Closed database: logged, counted as no change, and the read lock is released.
        sqlite.close();
        tracker.pendingRefresh.set(true);
        new LoopRunnable(8, tracker).run();
        // The closed database's IllegalStateException is caught and logged under the ROOM tag
        // instead of leaving run.
        ShadowLog.LogItem log = ShadowLog.getLogsForTag("ROOM").get(0);
        assertEquals("Cannot run invalidation tracker. Is the db closed?", log.msg);
        assertTrue(log.throwable instanceof IllegalStateException);
        assertEquals(0, tracker.database.closeLock.getReadLockCount());
        // None of the three skipped cases reached an observer.
        assertTrue(notified.isEmpty());
    }
}
