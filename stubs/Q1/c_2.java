// Stand-in for Flutter's BinaryMessenger reply: what f3.z_2 answers through.
package Q1;

public interface c_2 {
    void r(Object reply);
}
