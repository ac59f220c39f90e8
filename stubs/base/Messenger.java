// Stand-in for the Flutter engine's binary messenger: keeps each channel's method-call handler by name, and
// call() delivers a method call as the Dart side would, returning the result that the handler answered.
package base;

import D2.e_2;
import Y2.n_2;
import Y2.o_2;

import java.util.HashMap;
import java.util.Map;

public class Messenger {
    public final Map<String, o_2> handlers = new HashMap<>();

    public e_2 call(String channel, String method, Object arguments) {
        e_2 result = new e_2();
        o_2 handler = handlers.get(channel);
        if (handler == null) {
            result.b();
        } else {
            handler.onMethodCall(new n_2(method, arguments), result);
        }
        return result;
    }
}
