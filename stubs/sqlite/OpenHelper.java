// Stand-in for SupportSQLiteOpenHelper: hands out the writable database.
package sqlite;

public class OpenHelper {
    private final WritableDatabase writableDatabase;

    public OpenHelper(WritableDatabase writableDatabase) {
        this.writableDatabase = writableDatabase;
    }

    public WritableDatabase getWritableDatabase() {
        return writableDatabase;
    }
}
