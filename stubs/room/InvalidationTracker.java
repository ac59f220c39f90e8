// Stand-in for Room's InvalidationTracker: only what LoopRunnable's refresh (kind 8) reads.
package room;

import archcollections.SafeIterableMap;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.SqlStatement;

public class InvalidationTracker {
    public final RoomDatabase database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    public final SafeIterableMap observerMap = new SafeIterableMap();
    public SqlStatement cleanupStatement;

    public InvalidationTracker(RoomDatabase database) {
        this.database = database;
    }

    // On first use creates the modification log and compiles the statement that clears its flags.
    // A closed database throws IllegalStateException here, which the refresh logs.
    public boolean ensureInitialization() {
        if (cleanupStatement == null) {
            database.sqlite.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log"
                    + " (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            cleanupStatement = new SqlStatement(database.sqlite.compileStatement(
                    "UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1"));
        }
        // Always true here, whereas Room's version returns false for a closed or uninitialized
        // database instead of throwing.
        return true;
    }
}
