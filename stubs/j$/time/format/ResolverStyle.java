// Stand-in for the desugared java.time.format.ResolverStyle: SMART, which MonthDay's formatter uses.
package j$.time.format;

public enum ResolverStyle {
    /**
     * The library also has STRICT and LENIENT.
     */
    SMART
}
