// Stand-in for the desugared java.time.temporal.Temporal: c(value, field) gives a copy with the field set.
package j$.time.temporal;

public interface Temporal extends TemporalAccessor {
    Temporal c(long value, TemporalField field);
}
