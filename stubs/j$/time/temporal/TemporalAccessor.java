// Stand-in for the desugared java.time.temporal.TemporalAccessor: what MonthDay implements and overrides.
package j$.time.temporal;

import j$.time.d_2;
import j$.time.i_2;

public interface TemporalAccessor {
    boolean isSupported(TemporalField field);

    long getLong(TemporalField field);

    int get(TemporalField field);

    default ValueRange range(TemporalField field) {
        if (isSupported(field)) {
            return field.range();
        }
        throw new UnsupportedTemporalTypeException(d_2.a("Unsupported field: ", field));
    }

    // An accessor names no chronology unless it answers the chronology query itself.
    default Object query(i_2 query) {
        return query == r_2.b ? null : query.queryFrom(this);
    }
}
