// Stand-in for the desugared java.time's string helper: a(String, Object) joins the two, as MonthDay's messages need.
package j$.time;

public final class d_2 {
    public static String a(String text, Object value) {
        return text + value;
    }
}
