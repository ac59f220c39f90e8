// Stand-in for the desugared java.time.temporal.UnsupportedTemporalTypeException.
package j$.time.temporal;

import j$.time.DateTimeException;

public class UnsupportedTemporalTypeException extends DateTimeException {
    public UnsupportedTemporalTypeException(String message) {
        super(message);
    }
}
