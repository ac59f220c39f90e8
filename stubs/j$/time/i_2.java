// Stand-in for the desugared java.time.temporal.TemporalQuery: the query type MonthDay.query takes.
package j$.time;

import j$.time.temporal.TemporalAccessor;

public interface i_2 {
    Object queryFrom(TemporalAccessor temporal);
}
