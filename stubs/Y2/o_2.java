// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package Y2;

public interface o_2 {
    void onMethodCall(n_2 call, p_2 result);
}
