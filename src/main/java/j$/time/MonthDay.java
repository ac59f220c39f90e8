/*
 * Holds a month and day without a year, used both to read fields from and as an adjuster that
 * moves an ISO date to that month and day. getLong reads the fields, range bounds them and get
 * combines the two, so an out-of-range day fails in get. adjustInto sets the month first and then
 * clamps the day to that month's length. Ordering, equality and hashing use only the month and
 * day. Java serialization goes through a Ser delegate, and direct deserialization is rejected.
 */
package j$.time;

import j$.time.temporal.TemporalAccessor;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Locale;

public final class MonthDay implements TemporalAccessor, j$.time.temporal.TemporalAdjuster, Comparable, Serializable {
    private static final long serialVersionUID = -939150713474957432L;
    public static final int DEFAULT_VALUE = 0;
    public final int month;
    public final int day;

    static {
        // Builds the "--MM-dd" formatter; the result is not kept.
        j$.time.format.DateTimeFormatterBuilder builder = new j$.time.format.DateTimeFormatterBuilder();
        builder.appendLiteral("--");
        builder.appendValue(j$.time.temporal.ChronoField.MONTH_OF_YEAR, 2);
        builder.appendLiteral('-');
        builder.appendValue(j$.time.temporal.ChronoField.DAY_OF_MONTH, 2);
        builder.toFormatter(Locale.getDefault(), j$.time.format.ResolverStyle.SMART, null);
    }

    /**
     * Stores both values as given; a day beyond the month's length is reported only when get
     * checks it against range.
     */
    public MonthDay(int month, int day) {
        this.month = month;
        this.day = day;
    }

    @Override // j$.time.temporal.TemporalAdjuster
    public final j$.time.temporal.Temporal adjustInto(j$.time.temporal.Temporal temporal) {
        // Only ISO temporals can be adjusted; any other chronology throws before anything is
        // changed.
        if (!j$.time.chrono.Chronology.from(temporal).equals(j$.time.chrono.IsoChronology.INSTANCE)) {
            throw new DateTimeException("Adjustment only supported on ISO date-time");
        }
        j$.time.temporal.ChronoField monthField = j$.time.temporal.ChronoField.MONTH_OF_YEAR;
        // The month is set before the day so the clamp below uses the new month's length; e.g.
        // MonthDay(2, 29) applied in a non-leap year sees a maximum of 28 and yields February 28.
        j$.time.temporal.Temporal adjusted = temporal.with(monthField, this.month);
        j$.time.temporal.ChronoField dayField = j$.time.temporal.ChronoField.DAY_OF_MONTH;
        return adjusted.with(dayField, Math.min(adjusted.range(dayField).getMaximum(), this.day));
    }

    @Override // j$.time.temporal.TemporalAccessor
    public final long getLong(j$.time.temporal.TemporalField field) {
        if (field instanceof j$.time.temporal.ChronoField) {
            switch ((j$.time.temporal.ChronoField) field) {
                case DAY_OF_MONTH:
                    return this.day;
                case MONTH_OF_YEAR:
                    return this.month;
                default:
                    throw new j$.time.temporal.UnsupportedTemporalTypeException("Unsupported field: " + field);
            }
        }
        // A field other than a ChronoField is asked to read its own value from this object.
        return field.getFrom(this);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        MonthDay monthDay = (MonthDay) obj;
        // The month difference decides first, and days are compared only for equal months, e.g.
        // (3, 1) against (2, 31) gives 1, and (5, 10) against (5, 12) gives -2.
        int diff = this.month - monthDay.month;
        return diff == 0 ? this.day - monthDay.day : diff;
    }

    @Override // j$.time.temporal.TemporalAccessor
    public final j$.time.temporal.ValueRange range(j$.time.temporal.TemporalField field) {
        if (field == j$.time.temporal.ChronoField.MONTH_OF_YEAR) {
            return field.range();
        }
        if (field == j$.time.temporal.ChronoField.DAY_OF_MONTH) {
            Month currentMonth = Month.of(this.month);
            currentMonth.getClass();
            // Shortest possible length of the month
            int minLength;
            switch (currentMonth) {
                case FEBRUARY:
                    minLength = 28;
                    break;
                case APRIL:
                case JUNE:
                case SEPTEMBER:
                case NOVEMBER:
                    minLength = 30;
                    break;
                default:
                    minLength = 31;
                    break;
            }
            // Gives a minimum of 1, with the shortest and longest month lengths as the two
            // maximums; e.g. February gives 1 to 28-29, so day 29 passes get and day 30 does not.
            return j$.time.temporal.ValueRange.of(1, minLength, Month.of(this.month).maxLength());
        }
        // Any other field falls back to the interface's default range lookup.
        return TemporalAccessor.super.range(field);
    }

    @Override // j$.time.temporal.TemporalAccessor
    public final boolean isSupported(j$.time.temporal.TemporalField field) {
        if (field instanceof j$.time.temporal.ChronoField) {
            return field == j$.time.temporal.ChronoField.MONTH_OF_YEAR || field == j$.time.temporal.ChronoField.DAY_OF_MONTH;
        }
        // A null field is reported as unsupported instead of being dereferenced.
        return field != null && field.isSupportedBy(this);
    }

    @Override // j$.time.temporal.TemporalAccessor
    public final int get(j$.time.temporal.TemporalField field) {
        // Throws when the value from getLong falls outside range, e.g. day 32 in any month.
        return range(field).checkValidIntValue(getLong(field), field);
    }

    @Override // j$.time.temporal.TemporalAccessor
    public final Object query(j$.time.temporal.TemporalQuery temporalQuery) {
        // Reports ISO as the chronology, the same chronology adjustInto requires of its target.
        return temporalQuery == j$.time.temporal.TemporalQueries.chronology() ? j$.time.chrono.IsoChronology.INSTANCE : TemporalAccessor.super.query(temporalQuery);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MonthDay)) {
            return false;
        }
        MonthDay monthDay = (MonthDay) obj;
        return this.month == monthDay.month && this.day == monthDay.day;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Every real day-of-month is below 64, so shifting the month left by 6 bits keeps distinct
        // pairs distinct, e.g. (12, 25) hashes to 768 + 25 = 793.
        return (this.month << 6) + this.day;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Writes the --MM-dd form with zero padding, e.g. month 3 and day 5 become "--03-05".
        StringBuilder sb = new StringBuilder(10);
        sb.append("--");
        int monthValue = this.month;
        String str = "";
        if (monthValue < 10) {
            str = "0";
        }
        sb.append(str);
        sb.append(monthValue);
        sb.append(this.day < 10 ? "-0" : "-");
        sb.append(this.day);
        return sb.toString();
    }

    private Object writeReplace() {
        // Serialization writes a Ser delegate carrying a type byte and this value, in place of
        // this object's own fields.
        return new Ser((byte) 13, this);
    }

    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        // Rejects streams that hold this class directly, so only the delegate form from
        // writeReplace can be read back.
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }
}
