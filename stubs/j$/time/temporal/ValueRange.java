// Stand-in for the desugared java.time.temporal.ValueRange, over a java.time.temporal.ValueRange.
package j$.time.temporal;

import j$.time.DateTimeException;

public final class ValueRange {
    private final java.time.temporal.ValueRange range;

    ValueRange(java.time.temporal.ValueRange range) {
        this.range = range;
    }

    public static ValueRange of(long min, long maxSmallest, long maxLargest) {
        return new ValueRange(java.time.temporal.ValueRange.of(min, maxSmallest, maxLargest));
    }

    // The largest maximum.
    public long getMaximum() {
        return range.getMaximum();
    }

    public int checkValidIntValue(long value, TemporalField field) {
        if (!range.isValidIntValue(value)) {
            throw new DateTimeException("Invalid value for " + field + " (valid values " + range + "): " + value);
        }
        return (int) value;
    }
}
