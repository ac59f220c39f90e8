// Stand-in for WorkManager's Logger: get and debug, writing to android.util.Log.
package logging;

import android.util.Log;

public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    /**
     * Always writes the message, whereas WorkManager's logger skips debug output unless its
     * minimum logging level allows it.
     */
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
