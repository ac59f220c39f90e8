// Stand-in for the desugared java.time.temporal.ChronoField: MonthDay's two fields and YEAR, ranges from java.time.
package j$.time.temporal;

public enum ChronoField implements TemporalField {
    MONTH_OF_YEAR, DAY_OF_MONTH, YEAR;

    @Override
    public long getFrom(TemporalAccessor temporal) {
        return temporal.getLong(this);
    }

    @Override
    public ValueRange range() {
        return new ValueRange(java.time.temporal.ChronoField.valueOf(name()).range());
    }

    @Override
    public boolean isSupportedBy(TemporalAccessor temporal) {
        return temporal.isSupported(this);
    }
}
