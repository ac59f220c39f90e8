// Stand-in for the desugared java.time.temporal.TemporalQueries: chronology(), the chronology query.
package j$.time.temporal;

public final class TemporalQueries {
    private static final TemporalQuery CHRONO = temporal -> temporal.query(TemporalQueries.CHRONO);

    public static TemporalQuery chronology() {
        return CHRONO;
    }
}
