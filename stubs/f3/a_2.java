// Stand-in for webview_flutter's error: a code, a message and details, replied as they are.
package f3;

public class a_2 extends RuntimeException {
    public final String m;
    public final String n;
    public final Object o;

    public a_2(String code, String message, Object details) {
        super(message);
        m = code;
        n = message;
        o = details;
    }
}
