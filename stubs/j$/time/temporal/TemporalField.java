// Stand-in for the desugared java.time.temporal.TemporalField: what MonthDay asks of a field.
package j$.time.temporal;

public interface TemporalField {
    long getFrom(TemporalAccessor temporal);

    ValueRange range();

    boolean isSupportedBy(TemporalAccessor temporal);
}
