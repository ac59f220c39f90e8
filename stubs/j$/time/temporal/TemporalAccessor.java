// Stand-in for the desugared java.time.temporal.TemporalAccessor: what MonthDay implements and overrides.
package j$.time.temporal;

public interface TemporalAccessor {
    boolean isSupported(TemporalField field);

    long getLong(TemporalField field);

    int get(TemporalField field);

    default ValueRange range(TemporalField field) {
        // The library sends non-ChronoField fields to rangeRefinedBy; here every field uses
        // range().
        if (isSupported(field)) {
            return field.range();
        }
        throw new UnsupportedTemporalTypeException("Unsupported field: " + field);
    }

    // An accessor names no chronology unless it answers the chronology query itself.
    default Object query(TemporalQuery query) {
        return query == TemporalQueries.chronology() ? null : query.queryFrom(this);
    }
}
