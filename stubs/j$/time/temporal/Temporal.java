// Stand-in for the desugared java.time.temporal.Temporal: with(field, value) gives a copy with the field set.
package j$.time.temporal;

public interface Temporal extends TemporalAccessor {
    Temporal with(TemporalField field, long newValue);
}
