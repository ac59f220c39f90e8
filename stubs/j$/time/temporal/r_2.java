// Stand-in for the desugared java.time.temporal.TemporalQueries: b is the chronology query.
package j$.time.temporal;

import j$.time.i_2;

public final class r_2 {
    public static final i_2 b = temporal -> temporal.query(r_2.b);
}
