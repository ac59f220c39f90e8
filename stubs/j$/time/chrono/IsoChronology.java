// Stand-in for the desugared java.time.chrono.IsoChronology: INSTANCE is java.time's ISO chronology.
package j$.time.chrono;

import java.time.chrono.Chronology;

public final class IsoChronology {
    public static final Chronology INSTANCE = java.time.chrono.IsoChronology.INSTANCE;
}
