// Stand-in for the desugared java.time.chrono.Chronology: only from(temporal), a temporal's chronology.
package j$.time.chrono;

import j$.time.temporal.TemporalAccessor;
import j$.time.temporal.TemporalQueries;

public interface Chronology {
    // The temporal's chronology, ISO when it names none.
    static java.time.chrono.Chronology from(TemporalAccessor temporal) {
        java.time.chrono.Chronology chronology = (java.time.chrono.Chronology) temporal.query(TemporalQueries.chronology());
        return chronology != null ? chronology : IsoChronology.INSTANCE;
    }
}
