// Stand-in for SupportSQLiteDatabase: the transaction calls over android's SQLiteDatabase.
package sqlite;

import android.database.sqlite.SQLiteDatabase;

public class WritableDatabase {
    private final SQLiteDatabase database;

    public WritableDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public boolean inTransaction() {
        return database.inTransaction();
    }

    public void beginTransactionNonExclusive() {
        database.beginTransactionNonExclusive();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }
}
