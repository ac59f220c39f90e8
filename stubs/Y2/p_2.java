// Stand-in for Flutter's MethodChannel.Result: a answers, b answers "not implemented".
package Y2;

public interface p_2 {
    void a(Object result);

    void b();
}
