// Stand-in for the desugared java.time.Month: of(int) and maxLength(), its longest length, read from java.time.Month.
package j$.time;

import j$.time.temporal.ChronoField;

public enum Month {
    JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

    public static Month of(int month) {
        ChronoField field = ChronoField.MONTH_OF_YEAR;
        return values()[field.range().checkValidIntValue(month, field) - 1];
    }

    public int maxLength() {
        return java.time.Month.of(ordinal() + 1).maxLength();
    }
}
