// Stand-in for the desugared java.time.format.DateTimeFormatterBuilder, handing on to java.time's builder.
package j$.time.format;

import j$.time.temporal.ChronoField;
import java.time.chrono.Chronology;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class DateTimeFormatterBuilder {
    private final java.time.format.DateTimeFormatterBuilder builder = new java.time.format.DateTimeFormatterBuilder();

    public DateTimeFormatterBuilder appendLiteral(String literal) {
        builder.appendLiteral(literal);
        return this;
    }

    public DateTimeFormatterBuilder appendLiteral(char literal) {
        builder.appendLiteral(literal);
        return this;
    }

    public DateTimeFormatterBuilder appendValue(ChronoField field, int width) {
        builder.appendValue(java.time.temporal.ChronoField.valueOf(field.name()), width);
        return this;
    }

    /**
     * Gives java.time's DateTimeFormatter, unlike the desugared builder, whose toFormatter returns
     * the desugared formatter type.
     */
    public DateTimeFormatter toFormatter(Locale locale, ResolverStyle resolverStyle, Chronology chronology) {
        return builder.toFormatter(locale)
                .withResolverStyle(java.time.format.ResolverStyle.valueOf(resolverStyle.name()))
                .withChronology(chronology);
    }
}
