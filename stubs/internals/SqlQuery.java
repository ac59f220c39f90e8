// Stand-in for Room's SimpleSQLiteQuery: SQL text run with no bound arguments.
package internals;

public class SqlQuery {
    public final String sql;
    // Kotlin's default-argument mask: 2 leaves the bind arguments out, so none are bound.
    public final int flags;

    public SqlQuery(String sql, int flags) {
        this.sql = sql;
        this.flags = flags;
    }
}
