/*
 * Tests MonthDay's field access, ordering, text form, serialization and date adjustment.
 * DateTemporal lets a java.time.LocalDate serve as the Temporal given to adjustInto, translating
 * each ChronoField by name and optionally reporting a chronology; adjust unwraps the result.
 * errorPaths covers a refused chronology, unsupported fields, stored values out of range and a
 * hand-written serial stream.
 */
package j$.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import j$.time.chrono.IsoChronology;
import j$.time.temporal.ChronoField;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAccessor;
import j$.time.temporal.TemporalField;
import j$.time.temporal.UnsupportedTemporalTypeException;
import j$.time.temporal.ValueRange;
import j$.time.temporal.TemporalQueries;
import j$.time.temporal.TemporalQuery;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamConstants;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.chrono.Chronology;
import java.time.chrono.ThaiBuddhistChronology;
import org.junit.Test;

public class MonthDayTest {
    // A caller's date: a java.time.LocalDate that names the given chronology (none when null).
    private static final class DateTemporal implements Temporal {
        final LocalDate date;
        final Chronology named;

        DateTemporal(LocalDate date, Chronology named) {
            this.date = date;
            this.named = named;
        }

        /**
         * Maps a field by its enum constant name, so only ChronoField values work; any other
         * TemporalField fails the cast.
         */
        private static java.time.temporal.ChronoField java(TemporalField field) {
            return java.time.temporal.ChronoField.valueOf(((ChronoField) field).name());
        }

        public boolean isSupported(TemporalField field) { return date.isSupported(java(field)); }
        public long getLong(TemporalField field) { return date.getLong(java(field)); }
        public int get(TemporalField field) { return date.get(java(field)); }

        public ValueRange range(TemporalField field) {
            java.time.temporal.ValueRange range = date.range(java(field));
            // Rebuilds the range with minimum 1 from the LocalDate's smallest maximum and maximum;
            // for a day of month in February 2023 this gives 1, 28, 28.
            return ValueRange.of(1, range.getSmallestMaximum(), range.getMaximum());
        }

        public Temporal with(TemporalField field, long value) {
            // The new wrapper keeps the named chronology, so later steps of the adjustment still
            // see it.
            return new DateTemporal(date.with(java(field), value), named);
        }

        public Object query(TemporalQuery query) {
            // Only the chronology query is overridden, and only when a chronology was named; with
            // null the interface's default answer applies.
            return query == TemporalQueries.chronology() && named != null ? named : Temporal.super.query(query);
        }
    }

    private static LocalDate adjust(MonthDay monthDay, LocalDate date, Chronology named) {
        return ((DateTemporal) monthDay.adjustInto(new DateTemporal(date, named))).date;
    }

    @Test
    public void adjustIntoSetsMonthThenClampedDay() {
        // March 31 from February 10: the month is set first, so day 31 then fits March.
        assertEquals(LocalDate.of(2023, 3, 31), adjust(new MonthDay(3, 31), LocalDate.of(2023, 2, 10), null));
        // Moving January 31, 2023 to February leaves the 28th, and the stored 29 is clamped to 28.
        assertEquals(LocalDate.of(2023, 2, 28), adjust(new MonthDay(2, 29), LocalDate.of(2023, 1, 31), null));
        // In 2024 the 29th fits February, and naming the ISO chronology is accepted.
        assertEquals(LocalDate.of(2024, 2, 29), adjust(new MonthDay(2, 29), LocalDate.of(2024, 7, 1), IsoChronology.INSTANCE));
    }

    @Test
    public void fieldsAnswerForMonthAndDay() {
        MonthDay monthDay = new MonthDay(2, 29);
        assertEquals(2L, monthDay.getLong(ChronoField.MONTH_OF_YEAR));
        assertEquals(29, monthDay.get(ChronoField.DAY_OF_MONTH));
        assertTrue(monthDay.isSupported(ChronoField.MONTH_OF_YEAR) && monthDay.isSupported(ChronoField.DAY_OF_MONTH));
        assertEquals(12L, monthDay.range(ChronoField.MONTH_OF_YEAR).getMaximum());
        // February's maximum is 29 whatever the year, since a MonthDay has no year.
        assertEquals(29L, monthDay.range(ChronoField.DAY_OF_MONTH).getMaximum());
        assertEquals(30L, new MonthDay(4, 1).range(ChronoField.DAY_OF_MONTH).getMaximum());
        assertEquals(31L, new MonthDay(12, 1).range(ChronoField.DAY_OF_MONTH).getMaximum());
        // A field of another kind reads the value itself: here month * 100 + day.
        TemporalField monthDayNumber = new TemporalField() {
            // For 2/29 this gives 2 * 100 + 29 = 229, read through MonthDay's own getLong.
            public long getFrom(TemporalAccessor t) { return t.getLong(ChronoField.MONTH_OF_YEAR) * 100 + t.getLong(ChronoField.DAY_OF_MONTH); }
            public ValueRange range() { return ValueRange.of(1, 1231, 1231); }
            public boolean isSupportedBy(TemporalAccessor t) { return t.isSupported(ChronoField.DAY_OF_MONTH); }
        };
        assertEquals(229, monthDay.get(monthDayNumber));
        assertTrue(monthDay.isSupported(monthDayNumber));
        // A null field is reported unsupported instead of throwing.
        assertFalse(monthDay.isSupported(null));
    }

    @Test
    public void ordersAndComparesByMonthThenDay() {
        MonthDay monthDay = new MonthDay(3, 15);
        assertTrue(monthDay.compareTo(new MonthDay(4, 1)) < 0);
        assertTrue(monthDay.compareTo(new MonthDay(3, 14)) > 0);
        assertEquals(0, monthDay.compareTo(new MonthDay(3, 15)));
        assertEquals(new MonthDay(3, 15), monthDay);
        assertNotEquals(new MonthDay(3, 16), monthDay);
        assertNotEquals("--03-15", monthDay);
        // Pins the exact hash: equal month-days must keep producing it, and April 15 must give
        // another.
        assertEquals(207, monthDay.hashCode());
        assertNotEquals(new MonthDay(4, 15).hashCode(), monthDay.hashCode());
    }

    @Test
    public void toStringAndQuery() {
        assertEquals("--03-05", new MonthDay(3, 5).toString());
        assertEquals("--12-25", new MonthDay(12, 25).toString());
        // The chronology answered is java.time's IsoChronology instance, not the j$ one used in
        // adjustInto.
        assertSame(java.time.chrono.IsoChronology.INSTANCE, new MonthDay(3, 5).query(TemporalQueries.chronology()));
        assertEquals(3, new MonthDay(3, 5).query(t -> t.get(ChronoField.MONTH_OF_YEAR)));
    }

    @Test
    public void serializesThroughSer() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new MonthDay(11, 30));
        }
        // The stream names j$.time.Ser, so the object is written through that delegate.
        assertTrue(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1).contains("j$.time.Ser"));
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(new MonthDay(11, 30), back);
    }

    @Test
    public void errorPaths() throws Exception {
        // Another chronology is refused.
        DateTimeException refused = assertThrows(DateTimeException.class,
                () -> adjust(new MonthDay(3, 5), LocalDate.of(2023, 1, 1), ThaiBuddhistChronology.INSTANCE));
        assertEquals("Adjustment only supported on ISO date-time", refused.getMessage());
        // Another ChronoField is unsupported, named in the message.
        MonthDay monthDay = new MonthDay(3, 5);
        assertFalse(monthDay.isSupported(ChronoField.YEAR));
        assertEquals("Unsupported field: YEAR",
                assertThrows(UnsupportedTemporalTypeException.class, () -> monthDay.getLong(ChronoField.YEAR)).getMessage());
        assertThrows(UnsupportedTemporalTypeException.class, () -> monthDay.range(ChronoField.YEAR));
        assertThrows(UnsupportedTemporalTypeException.class, () -> monthDay.get(ChronoField.YEAR));
        // A stored day past the month's range, or a month past 12, fails when read.
        String message = assertThrows(DateTimeException.class, () -> new MonthDay(2, 30).get(ChronoField.DAY_OF_MONTH)).getMessage();
        // The constructor stores 30 for February unchecked; the read fails with a message giving
        // the valid range and the value.
        assertTrue(message, message.contains("1 - 28/29") && message.endsWith(": 30"));
        // A month past 12 fails as soon as its day range is asked for.
        assertThrows(DateTimeException.class, () -> new MonthDay(13, 1).range(ChronoField.DAY_OF_MONTH));
        // A MonthDay written directly (not through Ser) is refused.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Builds a stream by hand per the Java object stream format. It holds a MonthDay class
        // descriptor with no fields, no superclass and no data, so readObject reaches MonthDay's
        // own deserialization check.
        out.writeShort(ObjectStreamConstants.STREAM_MAGIC);
        out.writeShort(ObjectStreamConstants.STREAM_VERSION);
        out.writeByte(ObjectStreamConstants.TC_OBJECT);
        out.writeByte(ObjectStreamConstants.TC_CLASSDESC);
        out.writeUTF("j$.time.MonthDay");
        out.writeLong(-939150713474957432L);
        out.writeByte(ObjectStreamConstants.SC_SERIALIZABLE);
        out.writeShort(0);
        out.writeByte(ObjectStreamConstants.TC_ENDBLOCKDATA);
        out.writeByte(ObjectStreamConstants.TC_NULL);
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // MonthDay refuses to be read directly and names the serialization delegate it requires.
        assertEquals("Deserialization via serialization delegate",
                assertThrows(InvalidObjectException.class, in::readObject).getMessage());
    }
}
