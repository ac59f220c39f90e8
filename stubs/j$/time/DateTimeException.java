// Stand-in for the desugared java.time.DateTimeException: the error MonthDay and its helpers throw.
package j$.time;

public class DateTimeException extends RuntimeException {
    public DateTimeException(String message) {
        super(message);
    }
}
