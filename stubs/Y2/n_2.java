// Stand-in for Flutter's MethodCall: a, the method's name; a(key), one argument of a map of arguments.
package Y2;

import java.util.Map;

public class n_2 {
    public final String a;
    public final Object arguments;

    public n_2(String method, Object arguments) {
        this.a = method;
        this.arguments = arguments;
    }

    public Object a(String key) {
        return arguments == null ? null : ((Map<?, ?>) arguments).get(key);
    }
}
