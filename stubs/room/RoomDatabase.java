// Stand-in for Room's RoomDatabase: the close lock, the open helper and query over android's SQLiteDatabase.
package room;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import internals.SqlQuery;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import sqlite.OpenHelper;
import sqlite.WritableDatabase;

public class RoomDatabase {
    final SQLiteDatabase sqlite;
    private final OpenHelper openHelper;
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();

    public RoomDatabase(SQLiteDatabase sqlite) {
        this.sqlite = sqlite;
        this.openHelper = new OpenHelper(new WritableDatabase(sqlite));
    }

    public OpenHelper getOpenHelper() {
        return openHelper;
    }

    public Cursor query(SqlQuery query) {
        // Skips Room's check that throws for main-thread queries unless those are allowed.
        return sqlite.rawQuery(query.sql, null);
    }
}
