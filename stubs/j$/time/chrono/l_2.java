// Stand-in for the desugared java.time.chrono.Chronology's from(temporal): r gives a temporal's chronology.
package j$.time.chrono;

import j$.time.temporal.TemporalAccessor;
import j$.time.temporal.r_2;
import java.time.chrono.Chronology;

public final class l_2 {
    // The temporal's chronology, ISO when it names none.
    public static Chronology r(TemporalAccessor temporal) {
        Chronology chronology = (Chronology) temporal.query(r_2.b);
        return chronology != null ? chronology : IsoChronology.INSTANCE;
    }
}
