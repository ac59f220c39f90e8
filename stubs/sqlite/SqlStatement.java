// Stand-in for SupportSQLiteStatement: a compiled statement over android's SQLiteStatement.
package sqlite;

import android.database.sqlite.SQLiteStatement;

public class SqlStatement {
    private final SQLiteStatement statement;

    public SqlStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    // Runs the statement and returns the number of rows it changed.
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
