// Stand-in for Flutter's BinaryMessenger message handler: what f3.z_2 implements.
package Y2;

public interface b_2 {
    void c(Object message, Q1.c_2 reply);
}
