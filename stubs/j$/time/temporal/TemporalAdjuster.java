// Stand-in for the desugared java.time.temporal.TemporalAdjuster, which MonthDay implements.
package j$.time.temporal;

public interface TemporalAdjuster {
    Temporal adjustInto(Temporal temporal);
}
