// Stand-in for the desugared java.time.temporal.TemporalQuery: the query type MonthDay.query takes.
package j$.time.temporal;

public interface TemporalQuery {
    Object queryFrom(TemporalAccessor temporal);
}
