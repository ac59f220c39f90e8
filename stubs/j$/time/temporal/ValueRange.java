// Stand-in for the desugared java.time.temporal.ValueRange, over a java.time.temporal.ValueRange.
package j$.time.temporal;

import j$.time.DateTimeException;

public final class ValueRange {
    // The largest maximum.
    public final long d;
    private final java.time.temporal.ValueRange range;

    ValueRange(java.time.temporal.ValueRange range) {
        this.range = range;
        this.d = range.getMaximum();
    }

    // Minimum 1, maximum from maxSmallest to maxLargest.
    public static ValueRange g(long maxSmallest, long maxLargest) {
        return new ValueRange(java.time.temporal.ValueRange.of(1, maxSmallest, maxLargest));
    }

    public int checkValidIntValue(long value, TemporalField field) {
        if (!range.isValidIntValue(value)) {
            throw new DateTimeException("Invalid value for " + field + " (valid values " + range + "): " + value);
        }
        return (int) value;
    }
}
